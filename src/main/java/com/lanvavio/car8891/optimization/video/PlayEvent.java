/*
 * Adds nothing to ExoEvent; it only passes the given Bundle to the superclass.
 */
package com.lanvavio.car8891.optimization.video;

import android.os.Bundle;

public class PlayEvent extends ExoEvent {

    public PlayEvent(Bundle bundle) {
        super(bundle);
    }
}
