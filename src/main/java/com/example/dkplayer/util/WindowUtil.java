package com.example.dkplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class WindowUtil {

    /**
     * The activity a view's context belongs to, or null when there is none.
     */
    public static Activity scanForActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
