// Stand-in for NetEase IM SDK's CustomMessageConfig: whether a custom message is kept in the history and pushed.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enableHistory = true;
    public boolean enablePush = true;
}
