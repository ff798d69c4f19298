/*
 * Builds two-intent arrays with the main tab screen first, for starting a target screen on top of
 * a back stack whose bottom is the home screen.
 */
package com.lanvavio.car8891.optimization.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanvavio.car8891.optimization.router.SchemeFilterActivity;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;

/** 建立以首頁為底的返回棧 */
public class TaskStackUtils {
    private static final TaskStackUtils sInstance = new TaskStackUtils();

    public static TaskStackUtils getInstance() {
        return sInstance;
    }

    /**
     * True when the app has at least one task; getAppTasks requires API 21 or later.
     */
    public boolean hasTasks(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && !am.getAppTasks().isEmpty();
    }

    /**
     * The second intent targets SchemeFilterActivity and carries the parsed uri as its data.
     */
    public Intent[] createIntents(Context context, String uri) {
        Intent target = new Intent(context, SchemeFilterActivity.class);
        target.setData(Uri.parse(uri));
        return new Intent[]{new Intent(context, MainTabActivity.class), target};
    }

    /**
     * Same home-first order, but the second intent opens the given class directly.
     */
    public Intent[] createIntents(Context context, Class<?> cls) {
        return new Intent[]{new Intent(context, MainTabActivity.class), new Intent(context, cls)};
    }
}
