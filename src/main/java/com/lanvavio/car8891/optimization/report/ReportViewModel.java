/*
 * Holds the state of a report form and drives its network calls. getData loads the report entity,
 * stores it and adds its rnd to the picture uploader's parameters. uploadFile sends pictures
 * through UploadEngine, while mUploadedPIds keeps one slot per picture: null while in flight and a
 * PictureEntity once the upload ends. deleteImage moves a slot to mTempDeletePIds. confirm refuses
 * while any slot is still null; otherwise it posts the form built from the loaded entity, the
 * chosen reason, the code and the description, then asks the server to delete the pictures removed
 * earlier.
 */
package com.lanvavio.car8891.optimization.report;

import android.net.Uri;

import androidx.databinding.ObservableField;

import com.lanvavio.car8891.optimization.common.base.IViewLoadResult;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.PictureEntity;
import com.lanvavio.car8891.optimization.data.entity.ReportEntity;
import com.lanvavio.car8891.optimization.data.model.ReportModel;
import com.lanvavio.car8891.optimization.upload.IUploadListener;
import com.lanvavio.car8891.optimization.upload.PicUploader;
import com.lanvavio.car8891.optimization.upload.UploadEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportViewModel {

    private String mItemId;
    /**
     * Stays -1 until setReasonIndex picks an entry of the loaded entity's reasons. confirm indexes
     * reasons with it directly, so a reason must be chosen first.
     */
    public int mReasonIndex = -1;
    /**
     * Set by getData and not read anywhere in this class.
     */
    public String mToken;
    /**
     * Filled only by a successful getData while a view listener is set. confirm reads reasons,
     * phone and rnd from it.
     */
    public ObservableField<ReportEntity> mEntity = new ObservableField<>();

    /**
     * Sent by confirm as verify_code.
     */
    public ObservableField<String> mCode = new ObservableField<>();
    /**
     * Sent by confirm as summ.
     */
    public ObservableField<String> mDescription = new ObservableField<>();

    /**
     * Must be set before confirm, which calls it without a null check when an upload is still
     * pending.
     */
    private IReportConfirmed mConfirmedListener;
    private IUploadListener mUploadListener;
    private IViewLoadResult<ReportEntity> mViewLoadListener;

    private RestClient mClient;
    private ReportModel mModel;

    /**
     * 把上传到服务端的图片Id放到这个链表里，删除动作直接更新这个链表；
     * onUploadSuccess 成功的话这里往这个链表添加这个id
     * onUploadFailure 失败的话这里往这个链表添加一个空PictureEntity， 也用于占位
     */
    private List<PictureEntity> mUploadedPIds;
    /**
     * 把用户临时删除服务器的图片Id放到这个链表里，confirmed后，删除这些图片
     */
    private List<PictureEntity> mTempDeletePIds;

    /**
     * Shared by both uploadFile overloads and deleteImage. Its uploader collects the token and rnd
     * as extra parameters.
     */
    private UploadEngine mEngine;

    public ReportViewModel() {
        mClient = RestClient.getInstance();
        mEngine = new UploadEngine();
        // The uploader posts to report/uploadImg through the shared RestClient and reports back to
        // this same engine.
        mEngine.setUploader(new PicUploader("report/uploadImg", mClient, mEngine));
        mUploadedPIds = new LinkedList<>();
        mTempDeletePIds = new ArrayList<>();
        mModel = new ReportModel();
    }

    public void setItemId(String mItemId) {
        this.mItemId = mItemId;
    }

    public void setReasonIndex(int mReasonIndex) {
        this.mReasonIndex = mReasonIndex;
    }

    public void setConfirmedListener(IReportConfirmed mConfirmedListener) {
        this.mConfirmedListener = mConfirmedListener;
    }

    public void setUploadListener(IUploadListener mUploadListener) {
        this.mUploadListener = mUploadListener;
    }

    public void setViewLoadListener(IViewLoadResult<ReportEntity> mViewLoadListener) {
        this.mViewLoadListener = mViewLoadListener;
    }

    /**
     * Each call re-adds the token, appends a null slot for the new picture and replaces the
     * engine's listener. Callbacks for all pending pictures therefore go through the newest
     * listener. They rely on the engine's position matching the slot's index in mUploadedPIds.
     */
    public void uploadFile(String token, File file) {
        ((PicUploader) mEngine.getUploader()).addExtraParam("token", token);
        // Null marks the picture as still uploading, and confirm refuses to send while any slot is
        // null.
        mUploadedPIds.add(null);
        mEngine.setUploadListener(new IUploadListener() {
            @Override
            public void onUploadStart(int position, File file) {
                if (mUploadListener != null)mUploadListener.onUploadStart(position, file);
            }

            @Override
            public void onUploadSuccess(int position, File file, String response) {
                // The slot is updated only while mUploadListener is set. Without it the null
                // placeholder stays, and confirm keeps reporting an upload in progress.
                if (mUploadListener != null) {
                    mUploadListener.onUploadSuccess(position, file, response);
                    try {
                        // The slot is filled with the picture only when the response carries a "data" object.
                        // Otherwise, or on a JSON error, it gets an empty PictureEntity like a failed upload.
                        String data = new JSONObject(response).optJSONObject("data") == null ? null : new JSONObject(response).optJSONObject("data").toString();
                        if(data!=null){
                            // Removing and re-inserting at the same index acts like set, so the
                            // indices of later slots stay unchanged.
                            mUploadedPIds.remove(position);
                            PictureEntity picEntity = new PictureEntity();
                            picEntity.setId(new JSONObject(data).optString("id"));
                            picEntity.setUrl(new JSONObject(data).optString("url"));
                            mUploadedPIds.add(position,picEntity);
                        } else {
                            mUploadedPIds.set(position, new PictureEntity());
                        }
                    } catch (JSONException e) {
                        mUploadedPIds.set(position, new PictureEntity());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onUploadFailure(int position, File file, Throwable t) {
                // A failed upload leaves an empty PictureEntity in its slot, so it no longer
                // blocks confirm.
                mUploadedPIds.remove(position);
                mUploadedPIds.add(position,new PictureEntity());
                if (mUploadListener != null)mUploadListener.onUploadFailure(position, file, t);
            }

            @Override
            public void onUploadProgress(int position, File file, int progress) {
                if (mUploadListener != null)mUploadListener.onUploadProgress(position, file, progress);
            }

            @Override
            public void onReadFileError(int position, File file, Throwable t) {
                // A file that could not be read is handled like a failed upload and gets an empty
                // placeholder.
                mUploadedPIds.remove(position);
                mUploadedPIds.add(position,new PictureEntity());
                if (mUploadListener != null)mUploadListener.onReadFileError(position, file, t);
            }
        });
        mEngine.upload(file);
    }

    /**
     * Works like the File overload but also hands the engine the Uri; the slot handling is
     * identical.
     */
    public void uploadFile(String token, File file, Uri uri) {
        ((PicUploader) mEngine.getUploader()).addExtraParam("token", token);
        mUploadedPIds.add(null);
        mEngine.setUploadListener(new IUploadListener() {
            @Override
            public void onUploadStart(int position, File file) {
                if (mUploadListener != null)mUploadListener.onUploadStart(position, file);
            }

            @Override
            public void onUploadSuccess(int position, File file, String response) {
                if (mUploadListener != null) {
                    mUploadListener.onUploadSuccess(position, file, response);
                    try {
                        String data = new JSONObject(response).optJSONObject("data") == null ? null : new JSONObject(response).optJSONObject("data").toString();
                        if(data!=null){
                            mUploadedPIds.remove(position);
                            PictureEntity picEntity = new PictureEntity();
                            picEntity.setId(new JSONObject(data).optString("id"));
                            picEntity.setUrl(new JSONObject(data).optString("url"));
                            mUploadedPIds.add(position,picEntity);
                        } else {
                            mUploadedPIds.set(position, new PictureEntity());
                        }
                    } catch (JSONException e) {
                        mUploadedPIds.set(position, new PictureEntity());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onUploadFailure(int position, File file, Throwable t) {
                mUploadedPIds.remove(position);
                mUploadedPIds.add(position,new PictureEntity());
                if (mUploadListener != null)mUploadListener.onUploadFailure(position, file, t);
            }

            @Override
            public void onUploadProgress(int position, File file, int progress) {
                if (mUploadListener != null)mUploadListener.onUploadProgress(position, file, progress);
            }

            @Override
            public void onReadFileError(int position, File file, Throwable t) {
                mUploadedPIds.remove(position);
                mUploadedPIds.add(position,new PictureEntity());
                if (mUploadListener != null)mUploadListener.onReadFileError(position, file, t);
            }
        });
        mEngine.upload(file,uri);
    }

    /**
     * Removing the slot shifts every later slot down by one: deleting position 1 of [a, b, c]
     * leaves [a, c], so the caller's positions must shift the same way. The moved entry may be
     * null or empty if that upload had not finished or had failed.
     */
    public void deleteImage(int position) {
        mTempDeletePIds.add(mUploadedPIds.get(position));
        mUploadedPIds.remove(position);
        mEngine.cancel(position);
    }

    /**
     * Needs getData to have stored mEntity and a reason to be chosen, because the parameters are
     * read from them without checks.
     */
    public void confirm(String token) {
        for(PictureEntity entity:mUploadedPIds){
            // A null slot is a picture still uploading, so the in-progress message is reported and
            // nothing is sent.
            if(entity==null){
                mConfirmedListener.unConfirmed("圖片上傳中");
                return;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("item_id", mItemId);
        // The server gets the chosen reason's value, not its index.
        params.put("reason_id",mEntity.get().reasons.get(mReasonIndex).getValue());
        params.put("phone", mEntity.get().phone);
        params.put("verify_code", mCode.get());
        params.put("summ",mDescription.get());
        params.put("rnd", mEntity.get().rnd);

        // A success calls confirmed. A network failure reports a fixed network message, and an
        // error response passes on the server's message.
        mModel.confirm(params, new IOnResultListener<Void>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(Void data) {
                if(mConfirmedListener!=null)mConfirmedListener.confirmed();
            }

            @Override
            public void onResultFailure() {
                if(mConfirmedListener!=null)mConfirmedListener.unConfirmed("網絡異常");
            }

            @Override
            public void onResultError(ErrorEntity error) {
                if(mConfirmedListener!=null)mConfirmedListener.unConfirmed(error.getError().getMessage());
            }
        });
        /*---- confirmed后需要删除相关图片 ----*/
        for(PictureEntity entity:mTempDeletePIds){
            if(entity!=null)mModel.deleteImg(token,entity.getId(),null);
        }
    }

    /**
     * The item id must already be set with setItemId, since it is sent with the request.
     */
    public void getData(String token) {
        mToken = token;
        mModel.initReport(token, mItemId, new IOnResultListener<ReportEntity>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(ReportEntity data) {
                /*----- 添加rnd到上传图片的参数上 -----*/
                ((PicUploader) mEngine.getUploader()).addExtraParam("rnd", data.rnd);

                // The entity is stored only while a view listener is set, and only after that
                // listener has been told.
                if(mViewLoadListener!=null){
                    mViewLoadListener.onViewSuccess(data);
                    mEntity.set(data);
                }
            }

            @Override
            public void onResultFailure() {
                if(mViewLoadListener!=null){
                    mViewLoadListener.onViewFail("網絡異常");
                }
            }

            @Override
            public void onResultError(ErrorEntity error) {
                if(mViewLoadListener!=null){
                    mViewLoadListener.onViewError(error);
                }
            }
        });
    }

}
