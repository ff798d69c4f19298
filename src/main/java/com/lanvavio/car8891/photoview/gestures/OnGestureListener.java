/*
 * Receives drag deltas, fling start and velocities, and scale factor with its focus point.
 */
package com.lanvavio.car8891.photoview.gestures;

public interface OnGestureListener {
    public void onDrag(float dx, float dy);

    public void onFling(float startX, float startY, float velocityX,
                        float velocityY);

    public void onScale(float scaleFactor, float focusX, float focusY);

}
