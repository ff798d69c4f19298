package com.lanvavio.car8891.optimization.home;

import android.view.View;

/**
 * Asks an implementer to show a guide, passing in the triggering view.
 */
public interface IShowGuide {
    void showGuide(View sender);
}
