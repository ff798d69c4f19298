/*
 * An Observable whose notifyObservers always reaches its observers, because it marks itself
 * changed first.
 */
package com.lanvavio.car8891.optimization.notification;

import java.util.Observable;

public class NObservable extends Observable {
    @Override
    public void notifyObservers(Object data) {
        // Without this call, Observable.notifyObservers returns without notifying, since the
        // changed flag starts cleared.
        setChanged();
        super.notifyObservers(data);
    }
}
