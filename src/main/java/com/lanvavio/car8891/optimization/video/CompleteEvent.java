/*
 * Adds completion figures to the event bundle under the keys that ExoTracker.trackComplete reads.
 * Durations arrive in milliseconds and are stored as seconds with three decimals, so 1234 becomes
 * "1.234". The fixed locale keeps the decimal point the same on every device.
 */
package com.lanvavio.car8891.optimization.video;

import android.os.Bundle;

import java.util.Locale;

public class CompleteEvent extends ExoEvent {

    public CompleteEvent(Bundle bundle) {
        super(bundle);
    }

    public void setPlayDuration(long duration) {
        bundle.putString("play_duration", String.format(Locale.TAIWAN, "%.3f", duration / 1000f));
    }

    public void setVideoDuration(long duration) {
        bundle.putString("video_duration", String.format(Locale.TAIWAN, "%.3f", duration / 1000f));
    }

    public void setFrameCount(int count) {
        bundle.putInt("frame_count", count);
    }

    public void setFrameDuration(long duration) {
        bundle.putString("frame_duration", String.format(Locale.TAIWAN, "%.3f", duration / 1000f));
    }
}
