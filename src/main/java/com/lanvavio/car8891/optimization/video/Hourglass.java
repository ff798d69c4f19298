/*
 * A pausable countdown built on CountDownTimer. start runs the full duration from the beginning,
 * pause cancels the running timer, and resume starts a new timer for the time left. On each tick
 * the time left is stored in mRemainder and the listener is called, and the listener can read that
 * value through the day, hour, minute and second getters.
 */
package com.lanvavio.car8891.optimization.video;

import android.os.CountDownTimer;

public class Hourglass {
    enum State {
        STARTED, PAUSED, RESUMED
    }
    public interface OnTickListener {
        void onTick();
        void onFinish();
    }
    /**
     * Tick spacing in milliseconds; setInterval affects only timers created after it is called.
     */
    private long mInterval = 1000;
    private OnTickListener mTickListener;
    private CountDownTimer mTimer;
    private State mState;
    /**
     * Time left in milliseconds, updated only on ticks and set to 0 on finish; before start it
     * equals the full duration.
     */
    private long mRemainder;
    private final long mDuration;

    public Hourglass(long duration) {
        mDuration = duration;
        mRemainder = duration;
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    /**
     * Always counts from mDuration, not mRemainder, and first cancels any timer already running.
     */
    public void start() {
        mState = State.STARTED;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(mDuration, mInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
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
        }.start();
    }

    /**
     * Only a running timer is paused; calling pause twice, or before start, does nothing.
     */
    public void pause() {
        if (mState == State.STARTED || mState == State.RESUMED) {
            mTimer.cancel();
            mTimer = null;
            mState = State.PAUSED;
        }
    }

    public void resume() {
        if (mState == State.PAUSED) {
            // Resumes from the value stored at the last tick, so the time since that tick is
            // counted again: with 1000 ms ticks, pausing 500 ms after a tick adds about 500 ms.
            mTimer = new CountDownTimer(mRemainder, mInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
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
            }.start();
            mState = State.RESUMED;
        }
    }

    /**
     * Stops the timer without changing mState or mTimer, so a later pause still works and resume
     * still needs a PAUSED state.
     */
    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public void setTickListener(OnTickListener listener) {
        mTickListener = listener;
    }

    public long getDays() {
        // For example, 90061000 ms splits into 1 day, 1 hour, 1 minute and 1 second, which
        // toString shows as 1d1h1m1s.
        return mRemainder / (24 * 60 * 60 * 1000);
    }

    public int getHours() {
        // The modulo keeps each unit within its range and leaves whole days to getDays.
        return (int) ((mRemainder / (60 * 60 * 1000)) % 24);
    }

    public int getMinutes() {
        return (int) ((mRemainder / (60 * 1000)) % 60);
    }
    public int getSeconds() {
        return (int) ((mRemainder / 1000) % 60);
    }

    @Override
    public String toString() {
        return getDays() + "d" + getHours() + "h" + getMinutes() + "m" + getSeconds() + "s";
    }
}
