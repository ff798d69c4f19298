/*
 * Bound service that uploads organization pictures on a two-thread pool and reports each picture's
 * progress and result to a single listener. onBind builds the UploadPicModel, so binding must
 * happen before any uploadPic call. Each uploadPic raises a pending counter and queues a
 * CompressTask. The task calls UploadPicModel with the service's progress and upload listeners.
 * Those listeners record state per position under a shared lock, lower the counter when a picture
 * ends, and post coded messages to ResultHandler. ResultHandler forwards them to the weakly held
 * IOnServiceResult and posts a completion message when the counter reaches zero.
 */
package com.lanvavio.car8891.optimization.audit;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.SparseArray;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.FilePath;
import com.lanvavio.car8891.optimization.common.network.ProgressListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.PictureEntity;
import com.lanvavio.car8891.optimization.data.entity.PictureEntityWithProgress;
import com.lanvavio.car8891.optimization.data.model.UploadPicModel;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class UploadService extends Service {

    /**
     * Created in onBind with the application's RestClient and used by every CompressTask.
     */
    private UploadPicModel mUploadPicModel;
    private ProgressListener mProgressListener;
    private UploadPicModel.UploadListener mUploadListener;

    /**
     * Number of queued uploads not yet finished; raised before submitting and lowered once per
     * success, failure, error or read error.
     */
    private AtomicInteger mUploadNum;
    private ResultHandler mHandler;
    /**
     * Latest state per picture position: 1 while sending, 2 on success, 3 on failure, error or
     * read error.
     */
    private SparseArray<PictureEntityWithProgress> mState;
    private ExecutorService mExecutorService;

    private WeakReference<IOnServiceResult> mResultListenerRef;



    /**
     * Guards mState in addState and removeState; getLock exposes it so callers can hold it while
     * reading getStates.
     */
    private ReentrantLock mLock;

    /**
     * Results are delivered on the thread that owns mHandler, which is created in onCreate.
     */
    public interface IOnServiceResult {
        void updateFile(int position, File file);

        void updateProgress(int position, int progress);

        void uploadSuccess(int position, PictureEntity entity);

        void uploadFailure(int position);

        void uploadComplete();

        void uploadError(int position, ErrorEntity entity);

        void readPicError(int position);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mState = new SparseArray<>();
        mLock = new ReentrantLock();
        // At most two pictures are sent at once; later tasks wait in the pool's queue.
        mExecutorService = Executors.newFixedThreadPool(2);
        mProgressListener = new ProgressListener() {
            @Override
            public void update(long byteRead, long contentLength, int position, boolean done) {
                // Percent of bytes sent, rounded, so 512 of 2048 bytes gives 25 and 1023 of 2048
                // gives 50.
                int percent = Math.round(byteRead * 100.0f / contentLength);
                if (mLock.isLocked()) {
                    mLock.lock();
                    addState(position, 1, percent, null);
                    Message message = Message.obtain();
                    message.what = 3;
                    message.arg1 = position;
                    message.arg2 = percent;
                    mHandler.sendMessage(message);
                    mLock.unlock();
                } else {
                    addState(position, 1, percent, null);
                    Message message = Message.obtain();
                    message.what = 3;
                    message.arg1 = position;
                    message.arg2 = percent;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void readError(int position) {
                if (mLock.isLocked()) {
                    mLock.lock();
                    int remaining = mUploadNum.decrementAndGet();
                    Message message = Message.obtain();
                    message.what = 5;
                    message.arg1 = position;
                    mHandler.sendMessage(message);
                    addState(position, 3, 100, null);
                    mLock.unlock();
                    if (remaining == 0) {
                        UploadService.this.update();
                    }
                } else {
                    addState(position, 3, 100, null);
                    int remaining = mUploadNum.decrementAndGet();
                    Message message = Message.obtain();
                    message.what = 5;
                    message.arg1 = position;
                    mHandler.sendMessage(message);
                    if (remaining == 0) {
                        UploadService.this.update();
                    }
                }
            }
        };
        // Each outcome records the picture's final state before the counter is lowered, so a
        // listener told of completion sees all states already set.
        mUploadListener = new UploadPicModel.UploadListener() {
            @Override
            public void onUploadSuccess(int position, PictureEntity entity) {
                addState(position, 2, 100, entity);
                int remaining = mUploadNum.decrementAndGet();
                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = position;
                message.obj = entity;
                mHandler.sendMessage(message);
                // Only the thread whose decrement reaches zero calls update, so the completion
                // message is posted once per batch.
                if (remaining == 0) {
                    update();
                }
            }

            @Override
            public void onUploadFailure(int position) {
                addState(position, 3, 100, null);
                int remaining = mUploadNum.decrementAndGet();
                Message message = Message.obtain();
                message.what = 2;
                message.arg1 = position;
                mHandler.sendMessage(message);
                if (remaining == 0) {
                    update();
                }
            }

            @Override
            public void onUploadError(int position, ErrorEntity entity) {
                addState(position, 3, 100, null);
                int remaining = mUploadNum.decrementAndGet();
                Message message = Message.obtain();
                message.what = 4;
                message.arg1 = position;
                message.obj = entity;
                mHandler.sendMessage(message);
                if (remaining == 0) {
                    update();
                }
            }
        };
        mUploadNum = new AtomicInteger();
        // The no-argument Handler binds to the looper of the thread running onCreate, so
        // IOnServiceResult calls arrive there.
        mHandler = new ResultHandler();
    }

    @Override
    public void onDestroy() {
        // shutdown lets queued tasks run but accepts no new ones.
        mExecutorService.shutdown();
        super.onDestroy();
    }



    @Override
    public IBinder onBind(Intent intent) {
        RestClient restClient = ((CarApplication)getApplication()).getAppComponent().getRestClient();
        mUploadPicModel = new UploadPicModel(restClient);
        return new UploadPicBinder();
    }

    public class UploadPicBinder extends Binder {

        public UploadService getService() {
            return UploadService.this;
        }
    }

    /**
     * The counter is raised before submitting, so getUploadNum is already non-zero when this
     * returns.
     */
    public void uploadPic(String token, File uploadFile, int position) {
        mUploadNum.incrementAndGet();
        mExecutorService.submit(new CompressTask(token, position, uploadFile));
    }

    /**
     * Same as the other overload, but the task also carries the picture's content Uri to
     * UploadPicModel.
     */
    public void uploadPic(String token, File uploadFile, Uri uri, int position) {
        mUploadNum.incrementAndGet();
        CompressTask task = new CompressTask(token, position, uploadFile);
        task.setUri(uri);
        mExecutorService.submit(task);
    }

    /**
     * Runs one picture upload on a pool thread and holds its position, file, Uri and token.
     */
    class CompressTask implements Runnable {

        private int mPosition;            // 标记图片所在图库的位置
        private File mOriginalFile;       // 原始图片文件
        private Uri mUri;
        private String mToken;

        CompressTask(String token, int position, File originalFile) {
            mPosition = position;
            mOriginalFile = originalFile;
            mToken = token;
        }

        public void setUri(Uri uri) {
            mUri = uri;
        }

        @Override
        public void run() {
            try {
                // Creates and deletes a timestamped .jpg in FilePath.PATH; an IOException from
                // this still leads to the same upload call below, so the upload runs either way.
                File.createTempFile(new SimpleDateFormat("yyyyMMddHHmmss", Locale.TAIWAN)
                        .format(new Date()), ".jpg", new File(FilePath.PATH)).delete();
                mUploadPicModel.uploadOrganizationPic(mToken, mOriginalFile, mUri, mPosition,
                        mProgressListener, mUploadListener);        // 上传图片
            } catch (IOException e) {
                e.printStackTrace();
                mUploadPicModel.uploadOrganizationPic(mToken, mOriginalFile, mUri, mPosition,
                        mProgressListener, mUploadListener);        // 上传图片
            }
        }
    }

    public int getUploadNum() {
        return mUploadNum.get();
    }

    /**
     * Drops the recorded state for one position under the same lock addState uses.
     */
    public void removeState(int index) {
        mLock.lock();
        try {
            mState.remove(index);
        } finally {
            mLock.unlock();
        }
    }

    public ReentrantLock getLock() {
        return mLock;
    }

    public SparseArray<PictureEntityWithProgress> getStates() {
        return mState;
    }

    /**
     * Checks the counter again before posting code 7, the message ResultHandler turns into
     * uploadComplete.
     */
    private void update() {
        if (mUploadNum.get() == 0) {
            Message message = Message.obtain();
            message.what = 7;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Maps message codes to listener calls: 1 success, 2 failure, 3 progress, 4 error, 5 read
     * error, 6 file update, 7 complete.
     */
    static class ResultHandler extends Handler {

        private WeakReference<IOnServiceResult> mListenerRef;

        /**
         * Expected to be called before the first message is handled, since each case reads
         * mListenerRef.
         */
        public void setResultListener(IOnServiceResult listener) {
            mListenerRef = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    IOnServiceResult listener = mListenerRef.get();
                    if (listener != null) {
                        listener.uploadSuccess(msg.arg1, (PictureEntity) msg.obj);
                    } else {
                        // Once the listener has been collected, all pending messages are cleared
                        // instead of delivered.
                        removeCallbacksAndMessages(null);
                    }
                    break;
                case 2:
                    listener = mListenerRef.get();
                    if (listener != null) {
                        listener.uploadFailure(msg.arg1);
                    } else {
                        removeCallbacksAndMessages(null);
                    }
                    break;
                case 3:
                    listener = mListenerRef.get();
                    if (listener != null) {
                        listener.updateProgress(msg.arg1, msg.arg2);
                    } else {
                        removeCallbacksAndMessages(null);
                    }
                    break;
                case 4:
                    listener = mListenerRef.get();
                    if (listener != null) {
                        listener.uploadError(msg.arg1, (ErrorEntity) msg.obj);
                    } else {
                        removeCallbacksAndMessages(null);
                    }
                    break;
                case 5:
                    listener = mListenerRef.get();
                    if (listener != null) {
                        listener.readPicError(msg.arg1);
                    } else {
                        removeCallbacksAndMessages(null);
                    }
                    break;
                case 6:
                    listener = mListenerRef.get();
                    if (listener != null) {
                        listener.updateFile(msg.arg1, (File) msg.obj);
                    } else {
                        removeCallbacksAndMessages(null);
                    }
                    break;
                case 7:
                    listener = mListenerRef.get();
                    if (listener != null) {
                        listener.uploadComplete();
                    } else {
                        removeCallbacksAndMessages(null);
                    }
                    break;
                default:
            }
        }
    }

    /**
     * A null listener only clears pending messages; the handler keeps its last weak reference.
     */
    public void setResultListener(IOnServiceResult resultListener) {
        if (resultListener == null) {
            mHandler.removeCallbacksAndMessages(null);
        } else {
            mResultListenerRef = new WeakReference<>(resultListener);
            mHandler.setResultListener(resultListener);
        }
    }

    /**
     * Merges into the existing entry for the position: a progress of 0 keeps the stored progress,
     * and a null entity keeps the stored id and URL.
     */
    private void addState(int position, int state, int progress, PictureEntity entity) {
        mLock.lock();
        try {
            PictureEntityWithProgress picAndProgress = mState.get(position);
            if (null == picAndProgress) {
                picAndProgress = new PictureEntityWithProgress();
            }
            if (progress != 0) {
                picAndProgress.setProgress(progress);
            }
            if (entity != null) {
                picAndProgress.setId(entity.getId());
                picAndProgress.setUrl(entity.getUrl());
            }
            picAndProgress.setState(state);
            mState.put(position, picAndProgress);
        } finally {
            mLock.unlock();
        }
    }
}
