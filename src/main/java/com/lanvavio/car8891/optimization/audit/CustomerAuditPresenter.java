/*
 * Runs a customer-audit screen that loads audit fields, sets which of them can be edited, and
 * tracks the upload state of each photo. `onResultSuccess` sends each field's edit flag to both
 * the view and `OptimizationStore`. It also seeds the photo list from fields labelled "image".
 * Photos the user adds are appended to the view and to `mPicList`, then uploaded through an
 * `UploadEngine`. The engine's listener fills in each entry's id and url, or marks the entry "-".
 * `mEngine` is only created in `initEngine`, so that call must come before any photo handling,
 * including `onResultSuccess`.
 */
package com.lanvavio.car8891.optimization.audit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.PictureEntity;
import com.lanvavio.car8891.optimization.data.entity.PublishEntity;
import com.lanvavio.car8891.optimization.data.entity.UploadPicEntity;
import com.lanvavio.car8891.optimization.data.model.AuditModel;
import com.lanvavio.car8891.optimization.optimize.OptimizationStore;
import com.lanvavio.car8891.optimization.upload.IUploadListener;
import com.lanvavio.car8891.optimization.upload.PicUploader;
import com.lanvavio.car8891.optimization.upload.UploadEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * The result type is `List<PublishEntity>` because the presenter passes itself to the model as the
 * listener for the audit request.
 */
public class CustomerAuditPresenter extends BasePresenter<CustomerAuditContract.View, List<PublishEntity>> {

    // Request code for a photo taken with the camera
    private static final int PICK_PHOTO = 25;
    // Request code for a photo picked from the album
    private static final int PICK_PHOTO_FROM_ALBUM = 26;

    /**
     * One entry per photo item in the view, in the same order; the upload listener indexes it by
     * position. An empty id means the upload is pending, "-" means it failed, and any other value
     * is a server id or a post key.
     */
    private List<PictureEntity> mPicList;
    private RestClient mClient;
    /**
     * Null until `initEngine` runs.
     */
    private UploadEngine mEngine;
    private AuditModel mModel;

    public CustomerAuditPresenter(CustomerAuditContract.View view, AuditModel model, RestClient client) {
        mView = view;
        mModel = model;
        mClient = client;
        mPicList = new ArrayList<>();
    }

    /**
     * The answer comes back through `onResultSuccess`, because `this` is passed as the listener.
     */
    public void getCustomerAudit(String token, String vin) {
        mModel.getCustomerAudit(token, vin, this);
    }

    public void checkCustomerAudit(String vin, String ownerId, String engineId, String licensePlate, String image, String upload) {
        // Any entry with an empty id is still uploading, or its response had no "data" object.
        // Submission stops here with a wait toast, before the VIN is stored.
        for (int i = 0; i < mPicList.size(); i++) {
            if (TextUtils.isEmpty(mPicList.get(i).getId())) {
                mView.toast("圖片上傳中，請稍等");
                return;
            }
        }
        mView.storeVin();
        // Failed entries ("-") are dropped. For example, ids ["12", "-", "7"] return two pictures.
        List<PictureEntity> mReallyPicList = new ArrayList<>();
        for (PictureEntity picture : mPicList) {
            if (!TextUtils.isEmpty(picture.getId()) && !"-".equals(picture.getId())) {
                mReallyPicList.add(picture);
            }
        }
        mView.setResult(mReallyPicList);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than `RESULT_OK`, such as a cancelled picker, are ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Only the low 16 bits are compared. For example, 0x10019 & 0xFFFF = 25, which
                // still matches `PICK_PHOTO`.
                switch (requestCode & 0xFFFF) {
                    case PICK_PHOTO:
                        UploadPicEntity entity = new UploadPicEntity();
                        entity.setUri(mView.getPhotoUri().toString());
                        mView.addPhoto(entity);
                        // The blank placeholder is added before the upload starts so that the
                        // listener's position finds it. Its empty id marks it pending.
                        mPicList.add(new PictureEntity());
                        mView.scrollToBottom();
                        mEngine.upload(mView.getPhotoFile());
                        break;
                    case PICK_PHOTO_FROM_ALBUM:
                        UploadPicEntity entity2 = new UploadPicEntity();
                        entity2.setUri(data.getData().toString());
                        mView.addPhoto(entity2);
                        mPicList.add(new PictureEntity());
                        mView.scrollToBottom();
                        // Album picks are turned from a content Uri into a File, and the Uri is
                        // passed along too.
                        mEngine.upload(ImageLoaderUtil.getFileFromUri(mView.getThisContext(), data.getData()), data.getData());
                        break;
                }
                break;
        }
    }

    /**
     * Removes the item at the same position from the engine, the list and the view, which keeps
     * all three in step. Later items shift down by one.
     */
    public void cancelItem(int position) {
        mEngine.cancel(position);
        mPicList.remove(position);
        mView.deletePhoto(position);
    }

    /**
     * Uploads go to "item/uploadImpCarImage" with the token sent as an extra parameter on each
     * request.
     */
    public void initEngine(String token) {
        mEngine = new UploadEngine();
        PicUploader picUploader = new PicUploader("item/uploadImpCarImage", mClient, mEngine);
        picUploader.addExtraParam("token", token);
        mEngine.setUploader(picUploader);
        mEngine.setUploadListener(new IUploadListener() {
            @Override
            public void onUploadStart(int position, File file) {
                mView.setItemProgress(position, 0);
            }

            @Override
            public void onUploadSuccess(int position, File file, String response) {
                mView.setItemProgress(position, 100);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    jsonObject = jsonObject.optJSONObject("data");
                    // If "data" is absent the id stays empty; invalid JSON marks the item "-".
                    if (jsonObject != null) {
                        // `optString` gives "" for a missing key, so a response without "id"
                        // leaves the entry looking pending.
                        mPicList.get(position).setId(jsonObject.optString("id"));
                        mPicList.get(position).setUrl(jsonObject.optString("url"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.onUploadFailure(position);
                    mPicList.get(position).setId("-");
                }
            }

            @Override
            public void onUploadFailure(int position, File file, Throwable ex) {
                // Marking the entry "-" lets `checkCustomerAudit` skip it rather than wait, and
                // keeps it out of `getUploadNum`.
                mView.onUploadFailure(position);
                mPicList.get(position).setId("-");
            }

            @Override
            public void onUploadProgress(int position, File file, int progress) {
                mView.setItemProgress(position, progress);
            }

            @Override
            public void onReadFileError(int position, File file, Throwable ex) {
                // A file that cannot be read is treated like a failed upload.
                mView.onReadFileError(position);
                mPicList.get(position).setId("-");
            }
        });
    }

    /**
     * Each entry is shown at full progress with its url. One mock engine record is added per entry
     * so the engine's count keeps pace with the list.
     */
    public void initPics(List<PictureEntity> picList) {
        mPicList.addAll(picList);
        for (int i = 0; i < mPicList.size(); i++) {
            UploadPicEntity mEntity = new UploadPicEntity();
            mEntity.setProgress(100);
            mEntity.setUri(mPicList.get(i).getUrl());
            mView.addPhoto(mEntity);
            mEngine.insertMockRecord();
        }
    }

    /**
     * A non-null pair opens a dialog with its two strings. A null pair reloads the data through
     * the view instead. Start, error and failure callbacks do nothing.
     */
    public void showTipDialog(String type) {
        mModel.showTipDialog(type, new IOnResultListener<Pair<String, String>>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(Pair<String, String> entity) {
                if (entity != null) {
                    mView.showTipDialog(entity.first, entity.second);
                } else {
                    mView.getData();
                }
            }

            @Override
            public void onResultError(ErrorEntity error) {

            }

            @Override
            public void onResultFailure() {

            }
        });
    }

    /**
     * Marks the tip as read; the null listener means no result is handled.
     */
    public void know(String type) {
        mModel.readTip(type, null);
    }

    /**
     * Counts every entry not marked "-", pending ones included. For example, ids ["", "5", "-"]
     * give 2.
     */
    public int getUploadNum() {
        int reallyCount = 0;
        for (PictureEntity picture : mPicList) {
            if (!"-".equals(picture.getId())) {
                reallyCount++;
            }
        }
        return reallyCount;
    }

    @Override
    public void onResultSuccess(List<PublishEntity> entity) {
        super.onResultSuccess(entity);
        mView.initData(entity);
        mView.canEditVin(canEdit(entity.get(0)));
        mView.canEditOwnerId(canEdit(entity.get(1)));
        mView.canEditEngineId(canEdit(entity.get(2)));
        mView.canEditLicensePlate(canEdit(entity.get(3)));
        mView.canEditImage(canEdit(entity.get(5)));
        mView.canEditUpload(canEdit(entity.get(4)));
        // The upload section is shown only when item 4's value is exactly "1".
        mView.showUpload("1".equals(entity.get(4).getValue()));
        mView.updateSubmitState();
        // The same six flags are also recorded in `OptimizationStore`.
        OptimizationStore.canEditCustomerVin(canEdit(entity.get(0)));
        OptimizationStore.canEditCustomerOwnerId(canEdit(entity.get(1)));
        OptimizationStore.canEditCustomerEngineId(canEdit(entity.get(2)));
        OptimizationStore.canEditCustomerLicensePlate(canEdit(entity.get(3)));
        OptimizationStore.canEditCustomerImage(canEdit(entity.get(5)));
        OptimizationStore.canEditCustomerUpload(canEdit(entity.get(4)));
        // Every "image" field becomes a picture whose url is its value and whose id is its
        // `post_key`. An empty `post_key` would look pending to `checkCustomerAudit`.
        List<PictureEntity> picList = new ArrayList<>();
        for (PublishEntity pub : entity) {
            if ("image".equals(pub.getLabel())) {
                PictureEntity pic = new PictureEntity();
                pic.setUrl(pub.getValue());
                pic.setId(pub.getPost_key());
                picList.add(pic);
            }
        }
        initPics(picList);
        // The activity is made visible only after the fields and pictures are in place.
        mView.setActivityVisible(true);
    }

    /**
     * Only a modify value of exactly "1" allows editing; null or any other value gives false.
     */
    private boolean canEdit(PublishEntity entity) {
        return "1".equals(entity.getModify());
    }

}
