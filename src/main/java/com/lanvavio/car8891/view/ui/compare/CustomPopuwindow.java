/*
 * A PopupWindow subclass whose only member passes the context on to PopupWindow.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.content.Context;
import android.widget.PopupWindow;

public class CustomPopuwindow extends PopupWindow {

    public CustomPopuwindow(Context context) {
        super(context);
    }
}
