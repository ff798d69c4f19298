/*
 * Reads and saves one int flag in the private preferences file "tc.sync".
 */
package com.lanvavio.car8891.membercentre.shared;

import android.content.Context;

/** 設備數據同步標記：-1表示已同步，1表示有待同步的數據 */
public class TCSyncPre {
    private static final String NAME = "tc.sync";
    private static final String KEY = "sync_flag";

    /**
     * Returns 0 when no flag has ever been saved, which differs from both documented states.
     */
    public static int getSyncFlag(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(KEY, 0);
    }

    public static void saveSyncFlag(Context context, int flag) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(KEY, flag).commit();
    }
}
