/*
 * Simple holder that pairs a string tag with an integer, both set through the constructor.
 */
package com.lanvavio.car8891.optimization.notification;

public class Operator {

    public Operator(String tag, int num) {
        mTag = tag;
        mNum = num;
    }

    String mTag;
    int mNum;
}
