/*
 * Receives upload work and upload events as Messages and counts the pictures whose upload has
 * started but not ended. Message 1 starts an upload and raises the count; message 2 carries
 * progress and only updates the view; read errors (3) and each success, failure or error callback
 * lower the count, and when it reaches zero the view is told that all uploads are complete. The
 * model reports progress through a listener that posts messages here, so those updates reach the
 * view on this handler's thread. The view is held weakly and can be swapped, and token, rnd and
 * object id must be set before uploads start.
 */
package com.lanvavio.car8891.optimization.album;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.lanvavio.car8891.optimization.common.exception.ExceptionHandler;
import com.lanvavio.car8891.optimization.common.network.ProgressListener;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.PictureEntity;
import com.lanvavio.car8891.optimization.data.model.UploadPicModel;

import java.io.File;
import java.lang.ref.WeakReference;

public class PicUploadHandler extends Handler {

    /**
     * Weak so a pending upload does not keep a destroyed view alive; every use checks for null.
     */
    private WeakReference<CarAlbumContract.View> mViewRef;
    private ExceptionHandler mExceptionHandler;

    private UploadPicModel mUploadPicModel;

    private String mToken;
    private String mRnd;
    private String mObjectId;

    /**
     * Uploads started but not yet finished; the presenter reads it to block leaving and to report
     * loading.
     */
    private int mUploadNum;

    public PicUploadHandler(Context context, CarAlbumContract.View view, UploadPicModel uploadPicModel) {
        mViewRef = new WeakReference<>(view);
        mUploadPicModel = uploadPicModel;
        mExceptionHandler = new ExceptionHandler(context);
    }

    private ProgressListener mProgressListener = new ProgressListener() {
        @Override
        public void update(long bytesRead, long contentLength, int position, boolean done) {
            Message percentMsg = Message.obtain();
            percentMsg.what = 2;
            percentMsg.arg1 = position;
            // For example, 512,000 of 1,024,000 bytes gives 50; a contentLength of 0 gives
            // Infinity or NaN, which Math.round turns into Integer.MAX_VALUE or 0.
            percentMsg.arg2 = Math.round(100f * bytesRead / contentLength);
            sendMessage(percentMsg);
        }

        @Override
        public void readError(int position) {
            // Posts a what 3 message so that the count drop and the view update both happen in
            // handleMessage.
            Message errorMsg = Message.obtain();
            errorMsg.what = 3;
            errorMsg.arg1 = position;
            sendMessage(errorMsg);
        }
    };

    private UploadPicModel.UploadListener mUploadListener = new UploadPicModel.UploadListener() {
        @Override
        public void onUploadSuccess(int position, PictureEntity data) {
            mUploadNum--;
            CarAlbumContract.View view = mViewRef.get();
            if (view != null) {
                view.uploadSuccess(position, data);
            }
            update();
        }

        @Override
        public void onUploadFailure(int position) {
            mUploadNum--;
            CarAlbumContract.View view = mViewRef.get();
            if (view != null) {
                view.uploadFailure(position);
            }
            update();
        }

        @Override
        public void onUploadError(int position, ErrorEntity entity) {
            mUploadNum--;
            CarAlbumContract.View view = mViewRef.get();
            if (view != null) {
                view.uploadFailure(position);
            }
            // Unlike onUploadFailure, this also passes the server error to the exception handler.
            mExceptionHandler.handleError(entity.getError());
            update();
        }
    };

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // file ready, start uploading it
                // Counted before the upload call so the later decrement from a listener callback
                // or a read error balances it.
                mUploadNum++;
                CarAlbumContract.View view = mViewRef.get();
                if (view != null) {
                    view.updateFile(msg.arg1, (File) msg.obj);
                }
                // A bundle with a uri selects the overload that also takes the Uri; messages
                // without one use the overload without it.
                if (msg.getData() != null && msg.getData().getString("uri") != null) {
                    Uri uri = Uri.parse(msg.getData().getString("uri"));
                    mUploadPicModel.uploadPublishPic(uri, mToken, mRnd, mObjectId, (File) msg.obj, msg.arg1, mProgressListener, mUploadListener);
                } else {
                    mUploadPicModel.uploadPublishPic(mToken, mRnd, mObjectId, (File) msg.obj, msg.arg1, mProgressListener, mUploadListener);
                }
                break;
            case 2: // upload progress in percent
                int position = msg.arg1;
                int progress = msg.arg2;
                CarAlbumContract.View uploadView = mViewRef.get();
                if (uploadView != null) {
                    uploadView.updateProgress(position, progress);
                }
                break;
            case 3: // picture could not be read
                // A read error ends that upload, so it leaves the count just as the upload
                // callbacks do.
                mUploadNum--;
                int errPosition = msg.arg1;
                CarAlbumContract.View view_err = mViewRef.get();
                if (view_err != null) {
                    view_err.readPicError(errPosition);
                }
                update();
                break;
            default:

        }
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setRnd(String rnd) {
        mRnd = rnd;
    }

    public void setObjectId(String id) {
        mObjectId = id;
    }

    /**
     * Called after every decrement; with no view attached, uploadComplete is skipped even when the
     * count is zero.
     */
    private void update() {
        CarAlbumContract.View view = mViewRef.get();
        if (view == null) return;
        if (mUploadNum == 0) {
            view.uploadComplete();
        }
    }

    public int getUploadNum() {
        return mUploadNum;
    }

    public void updateView(CarAlbumContract.View view) {
        // Only the reference is replaced; the count and the session values carry over to the new
        // view.
        mViewRef = new WeakReference<>(view);
    }
}
