/*
 * Flattens a view tree, depth-first in child order, into one string a test can compare at once.
 */
package com.lanvavio.car8891.optimization.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The texts a row shows, joined with "|". */
final class DetailTexts {
    static String of(View v) {
        // An empty text still adds its "|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(of(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
