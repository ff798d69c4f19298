package com.lanvavio.car8891.optimization.video.uploadimpl.entity;

/**
 * Per-task upload state: the first three values are progress stages and the last four are
 * outcomes.
 */
public enum UploadMovieTaskStatus {
    IDLE,             // task just instance (just use for default value)
    PREPARE,          // task is ready to fire (just before uploading)
    UPLOADING,        // task is firing (just uploading)
    SUCCESS,          // upload task is success (part file are uploaded)
    FILE_NOT_MATCH,   // upload task is error (zip file is not match the verify file)
    FAILED,           // upload task is failed (file part are missing)
    CANCELED          // upload task is canceled (upload task cancel)
}
