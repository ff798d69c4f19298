/*
 * Shows a HintDialog with the given message, hint text and callback, through a static helper.
 */
package com.lanvavio.car8891.utils;

import android.content.Context;

import com.car.view.ui.scrollview.HintDialog;

public class DialogUtil {
    public static DialogUtil intance = null;

    public static void HintDialogShow(Context context, String msg, String msg_hint, HintDialog.DeleteCallback deleteCallback) {
        new HintDialog(context, msg, msg_hint, deleteCallback).show();
    }
}
