// Stand-in for Jay-Goo RangeSeekBar's thumb: keeps its indicator text.
package com.jaygoo.widget;

public class SeekBar {
    private String indicatorText;

    public void setIndicatorText(String indicatorText) {
        this.indicatorText = indicatorText;
    }

    public String getIndicatorText() {
        return indicatorText;
    }
}
