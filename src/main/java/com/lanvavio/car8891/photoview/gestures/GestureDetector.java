/*
 * Contract for a touch handler that consumes MotionEvents, reports scaling or dragging, and
 * forwards results.
 */
package com.lanvavio.car8891.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();
    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
