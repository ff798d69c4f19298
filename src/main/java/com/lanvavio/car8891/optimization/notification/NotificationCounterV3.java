package com.lanvavio.car8891.optimization.notification;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** 按標籤(IM、NOTIFICATION、APPEAL、AUDIT…)計數未讀數，在主線程通知訂閱者 */
public class NotificationCounterV3 {
    private static final NotificationCounterV3 sInstance = new NotificationCounterV3();

    private final Map<String, NCounter> mCounters = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static NotificationCounterV3 getInstance() {
        return sInstance;
    }

    private synchronized NCounter counter(String tag) {
        NCounter counter = mCounters.get(tag);
        if (counter == null) {
            counter = new NCounter(0);
            mCounters.put(tag, counter);
        }
        return counter;
    }

    public void register(String tag, int count) {
        NCounter counter = counter(tag);
        synchronized (this) {
            counter.mCounter = Math.max(count, 0);
        }
        publish(tag, counter);
    }

    public void plusOne(String tag) {
        NCounter counter = counter(tag);
        synchronized (this) {
            counter.mCounter++;
        }
        publish(tag, counter);
    }

    public void minusOne(String tag) {
        NCounter counter = counter(tag);
        synchronized (this) {
            counter.mCounter = Math.max(counter.mCounter - 1, 0);
        }
        publish(tag, counter);
    }

    public void addObserver(NObserver observer) {
        for (String tag : observer.mTags) {
            NCounter counter = counter(tag);
            counter.mObservable.addObserver(observer);
            observer.update(counter.mObservable, new Message(tag, counter.mCounter));
        }
    }

    public void addGroupObserver(NObserver observer) {
        addObserver(observer);
    }

    public void removeObserver(NObserver observer) {
        for (String tag : observer.mTags) {
            counter(tag).mObservable.deleteObserver(observer);
        }
    }

    private void publish(final String tag, final NCounter counter) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                counter.mObservable.notifyObservers(new Message(tag, counter.mCounter));
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mMainHandler.post(task);
        }
    }
}
