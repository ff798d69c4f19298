package com.lm.exoplayer;

/**
 * Callbacks SuperExoplayer sends for play, pause, fullscreen changes, first frame, errors, end and
 * stream switches.
 */
public interface PlayMediaController {
    void pause();
    void play();
    void notFull();
    void full();
    void beforeDestroy();
    void firstFrame();
    void catchError(int errorCode);
    void end();
    void resolutionChanged();
}
