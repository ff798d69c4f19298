/*
 * Holds one member-menu cell: the shown adapters read display as an icon drawable id or as a
 * number, and also use its text, badge count, target uri and optional click listener.
 */
package com.lanvavio.car8891.optimization.member;

import android.net.Uri;
import android.view.View;

public class MemberItem {
    int type, display, count;
    String text;
    Uri uri;
    View.OnClickListener listener;

    public MemberItem(int type, int display, int count, String text, Uri uri, View.OnClickListener listener) {
        this.type = type;
        this.display = display;
        this.text = text;
        this.uri = uri;
        this.count = count;
        this.listener = listener;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
