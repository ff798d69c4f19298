package com.lanvavio.car8891.optimization.shop;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.router.SchemeFilterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens a tc:// link as the program does (SchemeFilterActivity hands it to the router) and gives the screen it starts. */
public final class Links {
    public static Intent follow(Intent link) throws Exception {
        Stand.routerHere();
        Robolectric.buildActivity(SchemeFilterActivity.class, link).setup();
        Intent[] next = new Intent[1];
        Stand.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
