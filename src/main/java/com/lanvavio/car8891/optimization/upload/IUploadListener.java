/*
 * Callbacks for one upload's lifecycle, each given the record's current list position (or -1 once
 * removed) and its file.
 */
package com.lanvavio.car8891.optimization.upload;

import java.io.File;

public interface IUploadListener {
    void onUploadStart(int position, File file);
    void onUploadProgress(int position, File file, int progress);
    void onUploadSuccess(int position, File file, String response);
    void onUploadFailure(int position, File file, Throwable e);
    void onReadFileError(int position, File file, Throwable e);
}
