/*
 * Upload progress callbacks: start, percent update, completion, cancel, and error naming a stage.
 */
package com.lanvavio.car8891.optimization.video.uploadimpl.listener;

public interface UploadMovieListener {
    void onStart();

    void onUpdate(int percent);

    void onCompleted();

    void onCancel();

    void onError(String stage);
}
