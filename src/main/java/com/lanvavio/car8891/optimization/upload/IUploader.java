/*
 * Uploads a single record, blocking the worker thread that calls it.
 */
package com.lanvavio.car8891.optimization.upload;

public interface IUploader {
    void upload(UploadRecord record);
}
