/*
 * Adds 30 pixels of blank space below every item in a RecyclerView and none on the other sides.
 */
package com.lanvavio.car8891.optimization.shop;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDivider extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // These are raw pixels, not dp, so the gap looks smaller on denser screens.
        outRect.set(0, 0, 0, 30);
    }
}
