package com.example.dkplayer.listener;

/**
 * Told of the player's progress through a video.
 */
public interface VideoListener {
    void onPrepared();

    void onComplete();

    void onError();

    void onInfo(int state, int bufferLength);
}
