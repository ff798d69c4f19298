/*
 * CoordinatorLayout behavior that restyles a bar of three icons as a list scrolls. layoutDependsOn
 * finds a RecyclerView inside the sibling tagged "dependency" and attaches one scroll listener.
 * Each scroll stores the negated layout-manager offset, capped at totalDistance, and calls
 * changeViews when that value changed. changeViews turns the distance into an alpha that falls
 * from 1 to 0 over the first 75%, with one icon set and no background, then rises from 0 to 1 over
 * the rest, with another icon set on a white background.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ScrollerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.alibaba.android.vlayout.VirtualLayoutManager;

public class TitleBehavior extends CoordinatorLayout.Behavior<View> {
    private ScrollerCompat scroller;
    /**
     * Zero at the top and negative while scrolled, never below -totalDistance; written by the
     * scroll listener and read by changeViews.
     */
    private int scrollDistance;
    private static int TOTAL_DISTANCE = 800;
    /**
     * Fraction of totalDistance where the first band ends: 0.75 * 800 = 600.
     */
    private static float FACTOR = 0.75f;
    public TitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        scroller = ScrollerCompat.create(context, new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                // Quintic ease-out, (t - 1)^5 + 1, which maps 0 to 0 and 1 to 1; t = 0.5 gives 1 -
                // 0.03125 = 0.96875, so most of the motion happens early.
                t -= 1.0f;
                return t * t * t * t * t + 1.0f;
            }
        });
    }

    private int totalDistance = TOTAL_DISTANCE;

    /**
     * CoordinatorLayout may call layoutDependsOn many times; this flag keeps a single scroll
     * listener attached.
     */
    private boolean listenerAdded = false;
    @Override
    public boolean layoutDependsOn(final CoordinatorLayout parent, final View child, View dependency) { // 关键方法
        if (listenerAdded == false && "dependency".equals(dependency.getTag()) ) {
            RecyclerView recyclerView = (RecyclerView) dependency.findViewById(2131364442);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    VirtualLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
                    // Kept so the redraw below is skipped when the offset did not change.
                    int scrollDistanceLast = scrollDistance;

                    scrollDistance = layoutManager.getOffsetToStart();
                    // Example: an offset of 300 gives -300, and an offset of 1000 is capped to 800
                    // and gives -800.
                    scrollDistance = -Math.min(scrollDistance, totalDistance);

                    if (scrollDistanceLast != scrollDistance && scrollDistance < TOTAL_DISTANCE + 1) {

                        TitleBehavior.this.changeViews(child);
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                }
            });

            listenerAdded = true;

            return "dependency".equals(dependency.getTag());
        } else {
            // Once the listener is attached, every later call returns false, including calls for
            // the tagged view.
            return false;
        }


    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        System.out.println("removed");
        super.onDependentViewRemoved(parent, child, dependency);
    }

    /**
     * Icons are looked up on each call; each id must exist in child and be an ImageView, or the
     * casts fail.
     */
    private void changeViews(View child) {
        ImageView firstIcon = (ImageView) child.findViewById(2131361977);
        ImageView secondIcon = (ImageView) child.findViewById(2131362302);
        ImageView thirdIcon = (ImageView) child.findViewById(2131363876);
        // Band one: with -300, 300 / 800 = 0.375 < 0.75, so alpha = 300 / 600 = 0.5, which is then
        // inverted to 1 - 0.5 = 0.5.
        if (Math.abs(scrollDistance) * 1f / totalDistance < FACTOR) {
            float alpah = Math.abs(scrollDistance) * 1f / (totalDistance * FACTOR);
            child.setBackgroundDrawable(null);

            firstIcon.setImageResource(2131231430);
            secondIcon.setImageResource(2131231427);
            thirdIcon.setImageResource(2131231432);
            alpah = 1.0f - alpah;
            ImageLoaderUtil.changeImageColor(firstIcon, 1, 1, 1, alpah);
            ImageLoaderUtil.changeImageColor(secondIcon, 1, 1, 1, alpah);
            ImageLoaderUtil.changeImageColor(thirdIcon, 1, 1, 1, alpah);
        } else if (scrollDistance < totalDistance + 1){
            float alpah = Math.abs(scrollDistance) - totalDistance * FACTOR;

            alpah = alpah / ((1 - FACTOR) * totalDistance);

            child.setBackgroundColor(0xffffffff);
            child.setVisibility(View.VISIBLE);
            ImageLoaderUtil.changeDrawableColor(child.getBackground(), 1, 1, 1, alpah);
            firstIcon.setImageResource(2131231428);
            secondIcon.setImageResource(2131231431);
            thirdIcon.setImageResource(2131231433);

            ImageLoaderUtil.changeDrawableColor(firstIcon.getDrawable(), 1, 1, 1, alpah);
            ImageLoaderUtil.changeDrawableColor(secondIcon.getDrawable(), 1, 1, 1, alpah);
            ImageLoaderUtil.changeDrawableColor(thirdIcon.getDrawable(), 1, 1, 1, alpah);
            // The drawables were tinted in place, so the icons are redrawn explicitly.
            firstIcon.invalidate();
            secondIcon.invalidate();
            thirdIcon.invalidate();
        }

        child.invalidate();

    }
}
