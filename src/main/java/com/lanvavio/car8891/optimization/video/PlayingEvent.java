/*
 * Adds resolution and video duration to the inherited bundle, and getBundle appends
 * first_frame_speed, the seconds from timeStamp to the moment getBundle is called; 2345 ms gives
 * "2.345".
 */
package com.lanvavio.car8891.optimization.video;

import android.os.Bundle;

import java.util.Locale;

public class PlayingEvent extends ExoEvent {
    public PlayingEvent(Bundle bundle) {
        super(bundle);
    }

    public void setResolution(String resolution) {
        bundle.putString("resolution", resolution);
    }

    public void setVideoDuration(long duration) {
        bundle.putString("video_duration", String.format(Locale.TAIWAN, "%.3f", duration / 1000F));
    }

    @Override
    Bundle getBundle() {
        final Bundle bundle = super.getBundle();
        bundle.putString("first_frame_speed", String.format(Locale.TAIWAN, "%.3f", (System.currentTimeMillis() - timeStamp) / 1000F));
        return bundle;
    }
}
