// Stand-in for NetEase IM UIKit's P2PMessageActivity (only the class is referenced).
package com.netease.nim.uikit.session.activity;

import android.app.Activity;

public class P2PMessageActivity extends Activity {
}
