package com.lm.citywheel.wheelcity;

/**
 * Wheel clicked listener interface
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when an item clicked
     * @param wheel the wheel view whose state has changed
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
