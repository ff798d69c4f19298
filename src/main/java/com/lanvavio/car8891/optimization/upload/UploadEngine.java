/*
 * Queues file uploads and relays their events to one listener on the main thread. Each upload
 * becomes an UploadRecord appended to a linked list, and its index there is the position reported
 * to the listener. A FutureTask wrapping UploadTask runs each record on a two-thread pool shared
 * by every engine. Uploaders call the publish methods from worker threads; each one drops the
 * event if the record's future was cancelled, and otherwise posts a UITaskFactory task to the
 * main-thread Handler.
 */
package com.lanvavio.car8891.optimization.upload;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class UploadEngine {
    /**
     * Static, so at most two uploads run at once across all engines, and further uploads wait in
     * the pool's queue.
     */
    private static ExecutorService mExecutorService = Executors.newFixedThreadPool(2);
    private IUploader mUploader;
    private IUploadListener mListener;
    private Handler mHandler;
    private UploadRecordList mRecordList;

    public UploadEngine() {
        mRecordList = new UploadRecordList();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void setUploader(IUploader uploader) {
        this.mUploader = uploader;
    }

    public IUploader getUploader() {
        return mUploader;
    }

    public void setUploadListener(IUploadListener listener) {
        this.mListener = listener;
    }

    /**
     * Set the uploader first, because submit captures the current one into the task.
     */
    public void upload(File file) {
        UploadRecord record = new UploadRecord(file);
        mRecordList.insertRecord(record);
        submit(record);
    }

    public void upload(File file, Uri uri) {
        UploadRecord record = new UploadRecord(file);
        record.setUri(uri);
        mRecordList.insertRecord(record);
        submit(record);
    }

    /** The record's future is set before a worker can start its task, whose first step reads it. */
    private void submit(UploadRecord record) {
        record.mFuture = new FutureTask<>(new UploadTask(mUploader, record), null);
        mExecutorService.execute((FutureTask<?>) record.mFuture);
    }

    public void cancel(int position) {
        // Positions count from 0 over all records, mock ones included; a mock record has no file
        // and no future, so it is only unlinked.
        UploadRecord uploadRecord = mRecordList.deleteRecord(position);
        if (uploadRecord != null && uploadRecord.mFile != null) {
            // Passing true interrupts a running worker; a task that has not started yet never
            // runs.
            uploadRecord.mFuture.cancel(true);
        }
    }

    public void cancelAll() {
        mRecordList.clear();
    }

    public void publishStart(UploadRecord record) {
        // An event posted before cancellation still reaches the listener, with position -1 because
        // the record is already unlinked.
        if (record.mFuture.isCancelled()) {
            return;
        }
        Runnable task = UITaskFactory.createStartTask(mListener, record, this);
        mHandler.post(task);
    }

    public void publishSuccess(UploadRecord record, String response) {
        if (record.mFuture.isCancelled()) {
            return;
        }
        Runnable task = UITaskFactory.createSuccessTask(mListener, record, this, response);
        mHandler.post(task);
    }

    public void publishFailure(UploadRecord record, Throwable e) {
        if (record.mFuture.isCancelled()) {
            return;
        }
        Runnable task = UITaskFactory.createFailureTask(mListener, record, this, e);
        mHandler.post(task);
    }

    public void publishProgress(UploadRecord record, int progress) {
        if (record.mFuture.isCancelled()) {
            return;
        }
        Runnable task = UITaskFactory.createProgressTask(mListener, record, this, progress);
        mHandler.post(task);
    }

    public void publishReadError(UploadRecord record, Throwable e) {
        if (record.mFuture.isCancelled()) {
            return;
        }
        Runnable task = UITaskFactory.createReadErrorTask(mListener, record, this, e);
        mHandler.post(task);
    }

    public int checkPosition(UploadRecord record) {
        return mRecordList.getPosition(record);
    }

    /**
     * Reserves a position with a record that has no file and is never submitted, shifting the
     * positions of later records by one.
     */
    public void insertMockRecord() {
        UploadRecord uploadRecord = new UploadRecord(null);
        mRecordList.insertRecord(uploadRecord);
    }
}
