package com.example.dkplayer.listener;

/**
 * Told of taps on an ad video's controls and of its countdown.
 */
public abstract class MyControllerListener {
    public abstract void onAdClick();

    public abstract void onSkip();

    public void setProgress(int time) {
    }
}
