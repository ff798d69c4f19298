package com.lanvavio.car8891.optimization.shop;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lanvavio.car8891.optimization.router.SchemeFilterActivity;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens a tc:// link as the program does (SchemeFilterActivity hands it to the router) and gives the screen it starts. */
public final class Links {
    public static Intent follow(Intent link) throws Exception {
        // ARouter keeps the first test's Application and handler in statics; point them at this test's.
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        set(router, "mContext", RuntimeEnvironment.getApplication());
        set(router, "mHandler", new Handler(Looper.getMainLooper()));
        Robolectric.buildActivity(SchemeFilterActivity.class, link).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
