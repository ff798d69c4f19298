/*
 * A ScrollView that takes over a touch gesture only while the drag moves at least as far
 * vertically as horizontally, leaving mostly horizontal drags to its child views. A gesture
 * detector inside onInterceptTouchEvent updates the shared canScroll flag, and lifting the finger
 * resets it for the next gesture.
 */
package com.car.view.ui.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewP extends ScrollView {
    public ScrollViewP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private GestureDetector mGestureDetector = new GestureDetector(new YScrollDetector());
    // Return false if we're scrolling in the x direction
    private boolean canScroll = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            canScroll = true;
        }
        // The detector is only fed events when the ScrollView itself would intercept, because &&
        // short-circuits, and its result comes from onScroll's verdict.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            try {
                if (canScroll) {
                    // Once a move is judged horizontal (e.g. distanceX 10, distanceY 3), the flag
                    // stays false for the rest of the gesture until ACTION_UP.
                    if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                        canScroll = true;
                    } else {
                        canScroll = false;
                    }
                }
            } catch (Exception e) {
            }
            return canScroll;
        }
    }
}
