/*
 * Drives the car photo album screen: it turns camera and picker results into picture entries,
 * routes each entry to an upload path, loads the existing album, and sends cover and delete
 * requests. Files that need a copy or compression go to a two-thread pool. Files ready to send,
 * upload progress and upload outcomes flow through PicUploadHandler, which counts uploads in
 * flight. The session values set through the setters are kept here for getData and copied into the
 * handler for uploads, so they must be set before either runs. The view can be swapped with
 * updateView, which keeps the presenter and the handler pointing at the same view.
 */
package com.lanvavio.car8891.optimization.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.lanvavio.car8891.optimization.audit.CompressTask;
import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.data.entity.CarPictureEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.PicUploadTaskEntity;
import com.lanvavio.car8891.optimization.data.entity.PictureEntity;
import com.lanvavio.car8891.optimization.data.model.UploadPicModel;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CarAlbumPresenter extends BasePresenter<CarAlbumContract.View, List<PictureEntity>> {

    /**
     * Package-visible rather than private so the members injector can set it after construction.
     */
    UploadPicModel mUploadPicModel;

    private ExecutorService mExecutorService;
    private PicUploadHandler mHandler;

    private String mToken;
    private String mRnd;
    private String mObjectId;

    /**
     * Ids of a delete request still waiting for a reply; while it is non-empty, isLoading reports
     * busy, and on success it is handed to the view.
     */
    private List<String> deleteIds;
    /**
     * Row whose cover request is in flight, or -1 when there is none; it also acts as a lock so
     * only one cover request runs at a time.
     */
    private int settingCoverPosition = -1;
    /**
     * Row currently shown as the cover, -1 until getData finds one or a cover request succeeds.
     */
    private int nowCoverPosition = -1;

    public CarAlbumPresenter(CarAlbumContract.View view, UploadPicModel uploadModel) {
        mView = view;
        mUploadPicModel = uploadModel;
        // Two fixed threads with an unbounded queue, so extra copy and compress jobs wait instead
        // of being rejected; because core threads time out after 60 idle seconds, the pool holds
        // no threads when nothing is queued.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        mExecutorService = executor;
        // The handler is created on the calling thread, so its messages are handled on that
        // thread's looper.
        mHandler = new PicUploadHandler(mView.getThisContext(), mView, mUploadPicModel);
        deleteIds = new ArrayList<>();
    }

    public void onItemClick(AdapterView<?> parent, View v, int p, long id) {
        // A count of 20 still opens the chooser; from 21 on, only the limit message is shown.
        if (parent.getAdapter().getCount() < 21) {
            mView.showMediaChooser();
        } else {
            mView.toast("最多上傳20張圖片");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Keeps the low 16 bits, so a request code that arrives with extra upper bits, as when it
        // was started through a fragment, still matches 25 or 26.
        int request = requestCode & 0xffff;
        switch (request) {
            case 25: // photo taken with the camera
                if (resultCode == Activity.RESULT_OK) {
                    // The view adds the entry first so that getInsertPosition returns its row
                    // before the upload is queued.
                    mView.addPic();
                    uploadAfterCompress(mView.getInsertPosition());
                }
                break;
            case 26: // pictures picked with Matisse
                if (resultCode == Activity.RESULT_OK) {
                    List<Uri> selectedUri = Matisse.obtainResult(data);
                    // Each picked item is added and queued in turn, so every upload gets the row
                    // it was inserted at.
                    for (Uri uri : selectedUri) {
                        mView.addPic(uri);
                        uploadAfterCompress(mView.getInsertPosition());
                    }
                }
                break;
        }
    }

    public void setToken(String token) {
        // Stored in both places: the presenter uses it for getData, the handler for uploads.
        mHandler.setToken(token);
        mToken = token;
    }

    public void setRnd(String rnd) {
        mHandler.setRnd(rnd);
        mRnd = rnd;
    }

    public void setObjectId(String id) {
        mHandler.setObjectId(id);
        mObjectId = id;
    }

    public void updateView(CarAlbumContract.View view) {
        // Both references must be replaced, or progress and results would keep going to the old
        // view.
        mView = view;
        mHandler.updateView(view);
    }

    public void navigateBack() {
        // Leaving is blocked while the handler still counts uploads in flight.
        if (mHandler.getUploadNum() == 0) {
            mView.navigateUp(null);
        } else {
            mView.showProgressBar();
            mView.toast("圖片正在上傳，請稍等");
        }
    }

    public void getData() {
        mUploadPicModel.getCarPics(mToken, mRnd, mObjectId, new IOnResultListener<List<CarPictureEntity>>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(List<CarPictureEntity> data) {
                for (int i = 0; i < data.size(); i++) {
                    CarPictureEntity entity = data.get(i);
                    // If several entries are flagged, the last one becomes nowCoverPosition.
                    if ("1".equals(entity.getIs_cover())) {
                        nowCoverPosition = i;
                    }
                    // Pictures from the server are already uploaded, so they are added with
                    // progress 100.
                    mView.addPic(Uri.parse(entity.getPath()), entity.getP_id(),
                            100, "1".equals(entity.getIs_cover()));
                }
            }

            @Override
            public void onResultFailure() {
                mView.toast("網絡異常");
            }

            @Override
            public void onResultError(ErrorEntity entity) {
                mView.handleError(entity);
            }
        });
    }

    public boolean isLoading() {
        // Busy if any upload is counted, a cover request is pending, or a delete request still
        // holds ids.
        return mHandler.getUploadNum() != 0 || settingCoverPosition != -1 || deleteIds.size() != 0;
    }

    public void setCover(int position, String token, String pId) {
        // Ignores the call while another cover request is pending.
        if (settingCoverPosition != -1) return;
        settingCoverPosition = position;
        mUploadPicModel.setCover(token, pId, new IOnResultListener() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(Object data) {
                // The view needs the old cover row before it is overwritten; for example, moving
                // the cover from row 0 to row 3 calls updateCover(0, 3) and then sets
                // nowCoverPosition to 3.
                mView.updateCover(nowCoverPosition, settingCoverPosition);
                nowCoverPosition = settingCoverPosition;
                settingCoverPosition = -1;
            }

            @Override
            public void onResultFailure() {
                // Clearing the marker on every outcome releases the lock for the next request.
                settingCoverPosition = -1;
                mView.toast("網絡異常");
            }

            @Override
            public void onResultError(ErrorEntity entity) {
                settingCoverPosition = -1;
                mView.handleError(entity);
            }
        });
    }

    public void deletePics(String token, List<String> ids) {
        // Ids stay in the list until a reply arrives so isLoading reports busy in the meantime;
        // every outcome clears the list.
        deleteIds.addAll(ids);
        mUploadPicModel.deletePics(token, ids, new IOnResultListener() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(Object data) {
                // Must run before clear, since the same list object is passed to the view.
                mView.updateAfterDelete(deleteIds);
                deleteIds.clear();
            }

            @Override
            public void onResultFailure() {
                deleteIds.clear();
                mView.toast("網絡異常");
            }

            @Override
            public void onResultError(ErrorEntity entity) {
                deleteIds.clear();
                mView.handleError(entity);
            }
        });
    }

    public void uploadAfterCompress(int position) {
        // Picks one of three paths: with no local file, the Uri content is first copied into the
        // cache; a file over 10 MiB (10,485,760 bytes) is compressed; any other file is sent to
        // the handler at once.
        final PicUploadTaskEntity picUploadTaskEntity = mView.getTaskEntity(position);
        File file = picUploadTaskEntity.getFile();
        if (file == null) {
            // Marked as not original because what gets uploaded is a cached copy, not the picked
            // file.
            picUploadTaskEntity.setIsOriginalFile(false);
            mExecutorService.submit(new DownloadFromUriTask(mExecutorService, mView.getThisContext(),
                    mHandler, picUploadTaskEntity.getUri(), position));
        } else if (file.length() > 10 * 1048576) {
            // 圖片超過10MB就壓縮
            picUploadTaskEntity.setIsOriginalFile(false);
            mExecutorService.submit(new CompressTask(mHandler, file, position));
        } else {
            picUploadTaskEntity.setIsOriginalFile(true);
            // What 1 is the handler's start-upload message; the uri in the bundle makes the
            // handler call the uploadPublishPic overload that also takes the Uri.
            Message message = Message.obtain();
            message.what = 1;
            message.arg1 = position;
            message.obj = file;
            Bundle bundle = new Bundle();
            bundle.putString("uri", picUploadTaskEntity.getUri().toString());
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    }

}
