/*
 * Holds a tag string paired with a count.
 */
package com.lanvavio.car8891.optimization.notification;

public class Message {

    String mTag;
    int mCount;

    public Message(String tag, int count) {
        this.mTag = tag;
        this.mCount = count;
    }
}
