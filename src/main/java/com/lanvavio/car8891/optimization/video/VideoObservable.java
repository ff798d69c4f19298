/*
 * Pushes a position to observers; setChanged must precede notifyObservers.
 */
package com.lanvavio.car8891.optimization.video;

import java.util.Observable;

class VideoObservable extends Observable {

    public void playVideo(int position) {
        setChanged();
        notifyObservers(position);
    }
}
