/*
 * One-method hook that is handed the UploadTask when its upload starts.
 */
package com.lanvavio.car8891.optimization.video.uploadimpl.listener;

import com.lanvavio.car8891.optimization.video.uploadimpl.entity.UploadTask;

public interface UploadHook {
    void onUploadStarted(UploadTask task);
}
