/*
 * Draws a drawable divider under list rows that contain a view tagged "bidding". It also reserves
 * the divider's height under every row, whether or not that row is tagged.
 */
package com.lanvavio.car8891.optimization.bidding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends  RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public DividerItemDecoration(Context context, int resId) {
        // The drawable's intrinsic height sets both the reserved gap and the drawn thickness.
        mDivider = ContextCompat.getDrawable(context, resId);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int lefPaddings = parent.getPaddingLeft();
        final int rightPaddings = parent.getWidth() - parent.getPaddingRight();
        // The loop stops one short of the child count, so the last attached child never gets a
        // divider drawn, even when it is tagged.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            final View child = parent.getChildAt(i);
            View v = child.findViewWithTag("bidding");
            if (v != null) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The top edge follows the row's bottom, its bottom margin and its current
                // translation, so the divider moves with animating rows. For example, bottom 200,
                // margin 8 and translationY 4.6 give a top of 213.
                final int topPaddings = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
                final int bottomPaddings = topPaddings + mDivider.getIntrinsicHeight();

                mDivider.setBounds(lefPaddings, topPaddings, rightPaddings, bottomPaddings);
                mDivider.draw(c);
            }

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,RecyclerView parent, RecyclerView.State state) {
        // Space is reserved under every item, so untagged rows leave an empty gap of the same
        // height.
        outRect.set(0,0,0, mDivider.getIntrinsicHeight());
    }
}
