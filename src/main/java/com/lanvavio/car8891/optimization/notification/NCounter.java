/*
 * Pairs a starting count with its own NObservable, which marks itself changed whenever it
 * notifies.
 */
package com.lanvavio.car8891.optimization.notification;

import java.util.Observable;

public class NCounter {

    int mCounter;
    Observable mObservable;

    public NCounter (int counter) {
        mCounter = counter;
        mObservable = new NObservable();
    }
}
