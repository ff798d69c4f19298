/*
 * Runs one record's upload on a pool thread, checking for interruption before and after it, and
 * ends without an error when interrupted.
 */
package com.lanvavio.car8891.optimization.upload;

public class UploadTask implements Runnable {
    private IUploader mUploader;
    private UploadRecord mRecord;

    public UploadTask(IUploader uploader, UploadRecord record) {
        this.mUploader = uploader;
        this.mRecord = record;
    }

    @Override
    public void run() {
        try {
            checkTaskInterrupted();
            mUploader.upload(mRecord);
            checkTaskInterrupted();
        } catch (UploadCancelException ignored) {

        }
    }

    private void checkTaskInterrupted() throws UploadCancelException {
        // Thread.interrupted also clears the flag it tests.
        if (Thread.interrupted()) {
            throw new UploadCancelException();
        }
    }
}
