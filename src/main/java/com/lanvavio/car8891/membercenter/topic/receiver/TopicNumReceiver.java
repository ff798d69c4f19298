/*
 * Holds the unread-topic count in one shared instance. notifyObservers stores the new count and
 * passes it to each attached IObserver.
 */
package com.lanvavio.car8891.membercenter.topic.receiver;

import java.util.ArrayList;
import java.util.List;

/** Keeps the unread-topic count and tells the attached observers of each new count. */
public class TopicNumReceiver implements ISubject {
    private static TopicNumReceiver sInstance;
    private final List<IObserver> mObservers = new ArrayList<>();
    private int mUnreadNum;

    public static synchronized TopicNumReceiver getInstance() {
        if (sInstance == null) {
            sInstance = new TopicNumReceiver();
        }
        return sInstance;
    }

    public int getUnreadNum() {
        return mUnreadNum;
    }

    @Override
    public void attach(IObserver observer) {
        // Attaching the same observer twice is ignored, so it is told only once per change.
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    @Override
    public void detach(IObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public void notifyObservers(int type) {
        mUnreadNum = type;
        // Iterating over a copy lets an observer attach or detach during update without breaking
        // the loop.
        for (IObserver observer : new ArrayList<>(mObservers)) {
            observer.update(type);
        }
    }
}
