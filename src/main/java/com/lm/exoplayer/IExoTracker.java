/*
 * Receives playback events reported by SuperExoplayer: start, first frame, completion, errors.
 */
package com.lm.exoplayer;

public interface IExoTracker {
    void trackSolution();
    void trackComplete();
    void trackError();
    void trackStart();
    void trackFirsFrame();
}
