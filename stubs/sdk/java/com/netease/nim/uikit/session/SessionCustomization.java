// Stand-in for NetEase IM UIKit's SessionCustomization: the (empty) set of options a conversation screen is opened with.
package com.netease.nim.uikit.session;

import java.io.Serializable;

public class SessionCustomization implements Serializable {
}
