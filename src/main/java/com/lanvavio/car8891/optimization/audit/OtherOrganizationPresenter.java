/*
 * Presenter for the screen that lists other inspection organizations. Each entry has a name, a
 * list of certificate pictures and a status, all keyed by the same block position. getData asks
 * AuditModel to load existing entries, and onResultSuccess turns them into view blocks and records
 * them in OptimizationStore. The view reports edits back through addOrganization, addPicTask and
 * addStatus, while onActivityResult starts uploads of newly picked pictures. save checks every
 * block and writes them to OptimizationStore once the view reports no uploads pending. The Bundle
 * methods save and restore the maps, deleted ids and the current gallery index.
 */
package com.lanvavio.car8891.optimization.audit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.data.entity.OtherOrganizationEntity;
import com.lanvavio.car8891.optimization.data.entity.PicUploadTaskEntity;
import com.lanvavio.car8891.optimization.data.entity.PictureEntity;
import com.lanvavio.car8891.optimization.data.model.AuditModel;
import com.lanvavio.car8891.optimization.optimize.OptimizationStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OtherOrganizationPresenter extends BasePresenter<OtherOrganizationContract.View,
        List<OtherOrganizationEntity>>{

    // 标记点击加入组织中添加照片位置
    private int mLikeGalleryNum;
    /**
     * Organization name for each block position, filled through addOrganization(int, String) and
     * read by save and the Bundle methods.
     */
    private SparseArray<String> mOrganizations;
    /**
     * Picture task list for each block position; save skips the last entry of each list when
     * looking for uploaded pictures.
     */
    private SparseArray<ArrayList<PicUploadTaskEntity>> mPicTasks;

    private ArrayList<String> mDeletePicIds;

    /**
     * Status for each block position, passed unchanged to OptimizationStore.addOtherAudit by save.
     */
    private SparseIntArray mStatus;

    /**
     * Package-private so OtherOrganizationPresenter_MembersInjector can assign it after
     * construction.
     */
    AuditModel mModel;

    public OtherOrganizationPresenter(OtherOrganizationContract.View view,
                                      AuditModel model) {
        mView = view;
        mModel = model;
        mOrganizations = new SparseArray<>();
        mPicTasks = new SparseArray<>();
        mDeletePicIds = new ArrayList<>();
        mStatus = new SparseIntArray();
    }

    public void setToken(String token) {
    }

    public void getData(String id, String token) {
        mModel.getOtherOrganization(id, token, this);
    }

    /**
     * Both handled results take the newly added picture in the block picked by setAddPicNum, mark
     * whether the original file is kept, and hand it to the view to upload.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the low 16 bits of the request code are compared, so a code that carries extra high
        // bits still matches 25 or 26.
        switch (requestCode & 0xffff) {
            case 25:
                if (resultCode == Activity.RESULT_OK) {
                    mView.updatePic(mLikeGalleryNum);
                    // Finds the task slot of the picture just added from the gallery index and the
                    // view's picture count minus two.
                    int position = OtherOrganizationActivity.PositionUtil
                            .getPosition(mLikeGalleryNum, mView.getPicsCount(mLikeGalleryNum) - 2);
                    PicUploadTaskEntity entity = mView.getTaskEntity(position);
                    File file = entity.getFile();
                    if (file == null)
                        return;
                    // The limit is 1.2 * 1024 * 1024 = 1258291.2 bytes, so a 2097152-byte file
                    // gets isOriginalFile false and a 1048576-byte file gets true.
                    if (file.length() > 1.2 * 1024 * 1024) {
                        entity.setIsOriginalFile(false);
                    } else {
                        entity.setIsOriginalFile(true);
                    }
                    mView.uploadPic(file, position);
                }
                break;
            case 26:
                if (resultCode == Activity.RESULT_OK) {
                    // This result must carry a content Uri; without one the view is left unchanged
                    // and nothing is uploaded.
                    if (data == null || data.getData() == null)
                        break;
                    mView.updatePic(mLikeGalleryNum, data.getData());
                    int position = OtherOrganizationActivity.PositionUtil
                            .getPosition(mLikeGalleryNum, mView.getPicsCount(mLikeGalleryNum) - 2);
                    PicUploadTaskEntity entity = mView.getTaskEntity(position);
                    File file = entity.getFile();
                    if (file == null)
                        return;
                    if (file.length() > 1.2 * 1024 * 1024) {
                        entity.setIsOriginalFile(false);
                    } else {
                        entity.setIsOriginalFile(true);
                    }
                    // Unlike request 25, the Uri is kept on the task and also passed to the view's
                    // uploadFile.
                    entity.setUri(data.getData());
                    mView.uploadFile(position, file, data.getData());
                }
                break;
            default:
        }
    }

    public void addOrganization() {
        // The view's position is taken to be one past the last block, so the block before the new
        // one is the one checked.
        int position = mView.getPosition() - 1;
        // A new block is refused until the previous block has a name and a picture list; the toast
        // asks the user to complete the organization info above first.
        if (TextUtils.isEmpty(mOrganizations.get(position)) || mPicTasks.valueAt(position) == null) {
            mView.toast("請先完善上面機構信息");
            return;
        }
        mView.addOrganization(null, null, 6);
    }

    public void save() {
        for (String deleteId : mDeletePicIds) {
        }
        mDeletePicIds.clear();
        for (int i = 0; i < mOrganizations.size(); i++) {
            String organization = mOrganizations.valueAt(i);
            // String.matches needs the whole name to match, so a name made only of whitespace is
            // rejected, while " ABC " passes.
            if (TextUtils.isEmpty(organization) || organization.matches("\\s+")) {
                mView.toast("請填寫檢驗機構名稱");
                return;
            }
            boolean isUploadedPic = false;
            // A block passes once any entry except its last has a server result URL, for example
            // when one of two picked pictures has finished uploading.
            for (int j = 0; j < mPicTasks.valueAt(i).size() - 1; j++) {
                if (!TextUtils.isEmpty(mPicTasks.valueAt(i).get(j).getResultUrl())) {
                    isUploadedPic = true;
                    break;
                }
            }
            if (!isUploadedPic) {
                mView.toast("您未上傳認證證書");
                return;
            }
        }
        // Blocks are stored and the screen closed only when the view reports no uploads in
        // progress; an empty organization list passes the checks and closes at once.
        if (mView.getUploadNum() == 0) {
            for (int i = 0; i < mOrganizations.size(); i++) {
                List<String> imageList = new ArrayList<>();
                for (int j = 0; j < mPicTasks.valueAt(i).size() - 1; j++) {
                    PicUploadTaskEntity taskEntity = mPicTasks.valueAt(i).get(j);
                    if (!TextUtils.isEmpty(taskEntity.getResultUrl())) {
                        // Each stored image string is the image id joined directly to its result
                        // URL, the same form onResultSuccess builds.
                        imageList.add(taskEntity.getImageId() + taskEntity.getResultUrl());
                    }
                }
                // Stores by loop index i, not by the SparseArray key, using the status found at
                // the same index.
                OptimizationStore.addOtherAudit(i, mOrganizations.valueAt(i), imageList, mStatus.valueAt(i));
            }
            mView.navigateUp(null);
        } else {
            // 需要等待图片上传完毕
            mView.showProgressBar();
        }
    }

    public void addDeleteId(String imageId) {
        mDeletePicIds.add(imageId);
    }

    public void addStatus(int position, int status) {
        mStatus.put(position, status);
    }

    public void addOrganization(int position, String item) {
        mOrganizations.put(position, item);
    }

    public void addPicTask(int position, ArrayList<PicUploadTaskEntity> list) {
        mPicTasks.put(position, list);
    }

    public void setAddPicNum(int position) {
        mLikeGalleryNum = position;
    }

    public SparseArray<String> getOrganizations() {
        return mOrganizations;
    }

    public SparseArray<ArrayList<PicUploadTaskEntity>> getPicTasks() {
        return mPicTasks;
    }

    public SparseIntArray getStatus() {
        return mStatus;
    }

    /**
     * Writes the key and value at each index i under suffixed names, for example organizationKey0,
     * organizationValue0, picKey0, pic0, statusKey0 and status0 for the first block;
     * restoreInstanceState reads the same names.
     */
    public void onSaveInstanceState(Bundle outState) {
        // The organization count also bounds the indexes read from mPicTasks and mStatus, so all
        // three arrays are expected to hold the same number of entries.
        int num = mOrganizations.size();
        outState.putInt("num", num);
        for (int i = 0; i < num; i++) {
            String key = "organizationKey" + i;
            String value = "organizationValue" + i;
            outState.putInt(key, mOrganizations.keyAt(i));
            outState.putString(value, mOrganizations.valueAt(i));
            for (int j = 0; j < num; j++) {
                String picKey = "picKey" + i;
                String pic = "pic" + i;
                outState.putInt(picKey, mPicTasks.keyAt(i));
                outState.putParcelableArrayList(pic, mPicTasks.get(i));
            }
            String statusKey = "statusKey" + i;
            String status = "status" + i;
            outState.putInt(statusKey, mStatus.keyAt(i));
            outState.putInt(status, mStatus.valueAt(i));
        }
        outState.putStringArrayList("delete", mDeletePicIds);
        outState.putInt("likeGalleryPosition", mLikeGalleryNum);
    }

    /**
     * Expects a Bundle written by onSaveInstanceState; entries are added to the current maps, so
     * calling this twice repeats the picture and status puts.
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        int num = savedInstanceState.getInt("num");
        for (int i = 0; i < num; i++) {
            String key = "organizationKey" + i;
            String value = "organizationValue" + i;
            mOrganizations.put(savedInstanceState.getInt(key), savedInstanceState.getString(value));
            for (int j = 0; j < num; j++) {
                String pic = "pic" + i;
                ArrayList<PicUploadTaskEntity> list = savedInstanceState.getParcelableArrayList(pic);
                mPicTasks.put(savedInstanceState.getInt("picKey" + i), list);
            }
            mStatus.put(savedInstanceState.getInt("statusKey" + i),
                    savedInstanceState.getInt("status" + i));
        }
        // The "delete" list is always written by onSaveInstanceState, so it is present when the
        // Bundle came from there.
        ArrayList<String> deleteId = savedInstanceState.getStringArrayList("delete");
        mDeletePicIds.addAll(deleteId);
        mLikeGalleryNum = savedInstanceState.getInt("likeGalleryPosition");
    }

    public void onDestroy() {
        mView = null;
    }

    @Override
    public void onResultSuccess(List<OtherOrganizationEntity> data) {
        super.onResultSuccess(data);
        // With nothing on the server, one empty block is shown, using the same code 6 as
        // addOrganization.
        if (data == null || data.size() == 0) {
            mView.addOrganization(null, null, 6);
            return;
        }
        int index = 0;
        for (OtherOrganizationEntity item : data) {
            List<String> strings = new ArrayList<>();
            ArrayList<PicUploadTaskEntity> taskEntities = new ArrayList<>();
            for (PictureEntity pictureEntity : item.getList()) {
                strings.add(pictureEntity.getId() + pictureEntity.getUrl());
                PicUploadTaskEntity taskEntity = new PicUploadTaskEntity();
                // Server pictures become finished tasks with progress 100 and a result URL, so
                // save counts them as uploaded without a new upload.
                taskEntity.setUri(Uri.parse(pictureEntity.getUrl()));
                taskEntity.setProgress(100);
                taskEntity.setImageId(pictureEntity.getId());
                taskEntity.setResultUrl(pictureEntity.getUrl());
                taskEntities.add(taskEntity);
            }
            mView.addOrganization(taskEntities, item.getName(), 1);
            // Server entries are stored with status 1, indexed in arrival order from 0.
            OptimizationStore.addOtherAudit(index++, item.getName(), strings, 1);
        }
    }
}
