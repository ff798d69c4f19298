/*
 * Counts down a fixed duration with CountDownTimer and keeps the remaining milliseconds, so
 * counting can be paused and resumed and the rest split into days, hours, minutes and seconds.
 * start always restarts from the full duration. pause cancels the timer and keeps mRemainder, and
 * resume builds a new timer from mRemainder. State enforces that order. Each tick and the finish
 * are forwarded to the optional OnTickListener.
 */
package com.lm.exoplayer;

import android.os.CountDownTimer;

public class Hourglass {

    private final long mDuration;
    private long mInterval = 1000;

    /**
     * Updated only on each tick, every mInterval of 1000 ms. After a pause it therefore holds the
     * value from the last tick, not the exact moment of pausing.
     */
    private long mRemainder;

    private CountDownTimer mTimer;

    private OnTickListener mTickListener;

    private State mState;

    public Hourglass(final long duration) {
        super();
        mDuration = duration;
        mRemainder = duration;
    }

    public void start() {
        mState = State.STARTED;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(mDuration, mInterval) {
            @Override
            public void onTick(final long millisUntilFinished) {
                mRemainder = millisUntilFinished;
                if (mTickListener != null) {
                    mTickListener.onTick();
                }
            }

            @Override
            public void onFinish() {
                mRemainder = 0;
                if (mTickListener != null) {
                    mTickListener.onFinish();
                }
            }
        };
        mTimer.start();
    }

    public void pause() {
        // Only a started or resumed timer is cancelled. Before start, or when already paused, this
        // does nothing.
        if (mState == State.STARTED || mState == State.RESUMED) {
            mTimer.cancel();
            mTimer = null;
            mState = State.PAUSED;
        }
    }

    public void resume() {
        // Works only after pause, so a call before start or while the timer is running is ignored.
        if (mState == State.PAUSED) {
            mTimer = new CountDownTimer(mRemainder, mInterval) {
                @Override
                public void onTick(final long millisUntilFinished) {
                    mRemainder = millisUntilFinished;
                    if (mTickListener != null) {
                        mTickListener.onTick();
                    }
                }

                @Override
                public void onFinish() {
                    mRemainder = 0;
                    if (mTickListener != null) {
                        mTickListener.onFinish();
                    }
                }
            };
            mTimer.start();
            mState = State.RESUMED;
        }
    }

    /**
     * Stops the timer without changing mState or mRemainder.
     */
    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public long getDays() {
        // For example, an mRemainder of 90061000 ms gives 1 day, and the getters below give 1 h, 1
        // m and 1 s, so toString returns "1d1h1m1s".
        return mRemainder / (24 * 60 * 60 * 1000);
    }

    public int getHours() {
        return (int) ((mRemainder / (60 * 60 * 1000)) % 24);
    }

    public int getMinutes() {
        return (int) ((mRemainder / (60 * 1000)) % 60);
    }

    public int getSeconds() {
        return (int) ((mRemainder / 1000) % 60);
    }

    public long getRemainder() {
        return mRemainder;
    }

    public long getDuration() {
        return mDuration;
    }

    public interface OnTickListener {
        void onTick();
        void onFinish();
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getDays()).append("d")
                .append(getHours()).append("h")
                .append(getMinutes()).append("m")
                .append(getSeconds()).append("s");
        return builder.toString();
    }


    enum State {
        STARTED, PAUSED, RESUMED
    }
}
