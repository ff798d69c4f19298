// Stand-in for NetEase IM SDK's NimStrings: the texts of its notifications (this stand-in shows none).
package com.netease.nimlib.sdk;

public class NimStrings {
    public static final NimStrings DEFAULT = new NimStrings();
}
