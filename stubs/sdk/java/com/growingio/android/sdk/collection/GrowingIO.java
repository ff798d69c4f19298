// Stand-in for GrowingIO: banner tracking accepted and ignored.
package com.growingio.android.sdk.collection;

import android.view.View;

import java.util.List;

public class GrowingIO {
    public static void trackBanner(View banner, List<String> bannerDescriptions) {
    }
}
