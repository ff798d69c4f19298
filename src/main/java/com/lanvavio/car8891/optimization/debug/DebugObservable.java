/*
 * Lazily created singleton holding a set of DebugObserver instances, so adding the same observer
 * twice has no effect. notifyObservers calls forceLayout on each one, as DebugActivity does after
 * a debug change.
 */
package com.lanvavio.car8891.optimization.debug;

import java.util.HashSet;
import java.util.Set;

public class DebugObservable {

    private Set<DebugObserver> observers;
    public static DebugObservable sInstance;

    private DebugObservable() {
        this.observers = new HashSet<>();
    }

    public static DebugObservable getInstance() {
        if (sInstance == null) {
            sInstance = new DebugObservable();
        }
        return sInstance;
    }

    public void addObserver(DebugObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(DebugObserver observer) {
        observers.remove(observer);
    }

    public void notifyObservers() {
        for (DebugObserver observer : observers) {
            observer.forceLayout();
        }
    }
}
