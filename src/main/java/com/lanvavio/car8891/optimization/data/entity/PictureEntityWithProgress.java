/*
 * Extends PictureEntity with an int progress and an int state meant to hold LOADING, SUCCESS or
 * FAILURE. A state never set stays 0, which matches none of these constants.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class PictureEntityWithProgress extends PictureEntity{

    private int mProgress;
    private int mState;

    public static final int LOADING = 1;
    public static final int SUCCESS = 2;
    public static final int FAILURE = 3;

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }
}
