/*
 * Fills the inherited bundle for a resolution change: a type, the before and after resolutions,
 * and video and play durations converted from milliseconds to seconds with three decimals, so
 * 90500 gives "90.500".
 */
package com.lanvavio.car8891.optimization.video;

import android.os.Bundle;

import java.util.Locale;

public class ResolutionEvent extends ExoEvent {

    public ResolutionEvent(Bundle bundle) {
        super(bundle);
    }

    public void setType(String type) {
        bundle.putString("type", type);
    }

    public void setResolution(String resolution) {
        bundle.putString("after_resolution", resolution);
    }

    public void setBeforeResolution(String resolution) {
        bundle.putString("before_resolution", resolution);
    }

    public void setVideoDuration(long duration) {
        bundle.putString("video_duration", String.format(Locale.TAIWAN, "%.3f", duration / 1000F));
    }

    public void setPlayDuration(long duration) {
        bundle.putString("play_duration", String.format(Locale.TAIWAN, "%.3f", duration / 1000F));
    }


}
