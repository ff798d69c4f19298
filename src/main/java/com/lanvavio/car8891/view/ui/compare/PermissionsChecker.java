/*
 * Holds the application context of the given context, so a passed Activity itself is not kept.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.content.Context;

public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }
}
