package com.lanvavio.car8891.view.ui.tabhost;

import java.util.Observable;

/**
 * Observable whose notifyObservers(arg) reaches observers without callers calling setChanged().
 */
public class IMObservable extends Observable {

    /**
     * Marks this <CODE>Observable</CODE> as changed before notifying,
     * so observers are always notified.
     */
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
