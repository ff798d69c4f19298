/*
 * Holds one analytics event's parameters in its own copy of the given bundle. ExoTracker merges
 * these parameters into its logs and sets completed so that one-shot events log only once.
 */
package com.lanvavio.car8891.optimization.video;

import android.os.Bundle;

public class ExoEvent {
    protected Bundle bundle;
    protected boolean completed;
    protected long timeStamp;

    public ExoEvent(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    Bundle getBundle() {
        return bundle;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
