/*
 * Keeps the latest count reported under each tag and passes the sum across all tags to the
 * abstract update(int).
 */
package com.lanvavio.car8891.optimization.notification;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public abstract class NObserver implements Observer {

    private Map<String, Integer> mMap;
    String[] mTags;

    public NObserver(String[] tags) {
        mTags = tags;
        mMap = new HashMap<>();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Serializes concurrent update calls, so each sum is taken from a consistent map.
        synchronized (this) {
            Message msg = (Message) arg;
            // A repeated tag replaces its old count instead of adding to it: a=2 then b=3 gives 5,
            // and a later a=0 gives 3.
            mMap.put(msg.mTag, msg.mCount);
            int count = 0;
            for (Map.Entry<String, Integer> entry : mMap.entrySet()) {
                count += entry.getValue();
            }
            update(count);
        }
    }

    public abstract void update(int count);
}
