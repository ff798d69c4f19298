/*
 * Holds the failure text under error_reason, which ExoTracker.trackError copies into each
 * video_error log.
 */
package com.lanvavio.car8891.optimization.video;

import android.os.Bundle;

public class ErrorEvent extends ExoEvent {

    public ErrorEvent(Bundle bundle) {
        super(bundle);
    }

    public void setErrorReason(String reason) {
        bundle.putString("error_reason", reason);
    }
}
