/*
 * Builds the Runnables that UploadEngine posts to the main thread to deliver upload events to an
 * IUploadListener. Each task keeps the listener, record and engine, and asks the engine for the
 * record's position only when it runs. The reported index therefore reflects removals made between
 * posting and delivery. Subclasses reuse StartTask's fields and override run to call a different
 * callback.
 */
package com.lanvavio.car8891.optimization.upload;

public class UITaskFactory {
    public static Runnable createStartTask(IUploadListener listener, UploadRecord record, UploadEngine engine) {
        return new StartTask(listener, record, engine);
    }

    public static Runnable createSuccessTask(IUploadListener listener, UploadRecord record, UploadEngine engine,
                                             String response) {
        return new SuccessTask(listener, record, engine, response);
    }

    public static Runnable createFailureTask(IUploadListener listener, UploadRecord record, UploadEngine engine,
                                             Throwable e) {
        return new FailureTask(listener, record, engine, e);
    }

    public static Runnable createProgressTask(IUploadListener listener, UploadRecord record, UploadEngine engine,
                                              int progress) {
        return new ProgressTask(listener, record, engine, progress);
    }

    public static Runnable createReadErrorTask(IUploadListener listener, UploadRecord record, UploadEngine engine,
                                               Throwable e) {
        return new ReadErrorTask(listener, record, engine, e);
    }

    /**
     * Base task that holds the shared fields; its own run reports the start event.
     */
    private static class StartTask implements Runnable {
        IUploadListener mListener;
        UploadRecord mRecord;
        UploadEngine mEngine;
        StartTask(IUploadListener listener, UploadRecord record, UploadEngine engine) {
            this.mListener = listener;
            this.mRecord = record;
            this.mEngine = engine;
        }
        @Override
        public void run() {
            // Position is resolved now: a record third in the list reports 1 if the first record
            // was cancelled after posting, or -1 if it was removed itself.
            mListener.onUploadStart(mEngine.checkPosition(mRecord), mRecord.mFile);
        }
    }

    /**
     * Carries the raw response body string passed to publishSuccess.
     */
    private static class SuccessTask extends StartTask {
        private String mResponse;
        SuccessTask(IUploadListener listener, UploadRecord record, UploadEngine engine,
                    String response) {
            super(listener, record, engine);
            this.mResponse = response;
        }

        @Override
        public void run() {
            mListener.onUploadSuccess(mEngine.checkPosition(mRecord), mRecord.mFile, mResponse);
        }
    }

    private static class FailureTask extends StartTask {
        Throwable mThrowable;
        FailureTask(IUploadListener listener, UploadRecord record, UploadEngine engine,
                    Throwable throwable) {
            super(listener, record, engine);
            this.mThrowable = throwable;
        }
        @Override
        public void run() {
            // mThrowable is whatever the uploader caught; in the picture uploaders it is an
            // IOException, JSONException or UploadFailException.
            mListener.onUploadFailure(mEngine.checkPosition(mRecord), mRecord.mFile, mThrowable);
        }
    }

    /**
     * Carries the percentage the uploader has already rounded.
     */
    private static class ProgressTask extends StartTask {
        private int mProgress;
        ProgressTask(IUploadListener listener, UploadRecord record, UploadEngine engine,
                     int progress) {
            super(listener, record, engine);
            this.mProgress = progress;
        }
        @Override
        public void run() {
            mListener.onUploadProgress(mEngine.checkPosition(mRecord), mRecord.mFile, mProgress);
        }
    }

    /**
     * Extends FailureTask only to reuse its stored Throwable, and reports through onReadFileError
     * instead.
     */
    private static class ReadErrorTask extends FailureTask {
        ReadErrorTask(IUploadListener listener, UploadRecord record, UploadEngine engine,
                      Throwable throwable) {
            super(listener, record, engine, throwable);
        }
        @Override
        public void run() {
            // In the picture uploaders the throwable is the ReadFileException created in their
            // progress listener.
            mListener.onReadFileError(mEngine.checkPosition(mRecord), mRecord.mFile, mThrowable);
        }
    }
}
