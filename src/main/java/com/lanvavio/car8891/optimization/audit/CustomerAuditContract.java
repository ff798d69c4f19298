/*
 * Defines the View interface that the audit activity implements and the presenter calls back into:
 * field edit permissions, photo list and upload progress, dialogs, visibility and result delivery.
 */
package com.lanvavio.car8891.optimization.audit;

import android.content.Context;
import android.net.Uri;

import com.lanvavio.car8891.optimization.common.base.IBaseView;
import com.lanvavio.car8891.optimization.data.entity.PictureEntity;
import com.lanvavio.car8891.optimization.data.entity.PublishEntity;
import com.lanvavio.car8891.optimization.data.entity.UploadPicEntity;

import java.io.File;
import java.util.List;

public class CustomerAuditContract {

    /**
     * Package-private, so only code in the audit package can implement or use it.
     */
    interface View extends IBaseView {

        /**
         * Gets the uploaded pictures; the activity saves them together with the form values and
         * closes the screen.
         */
        void setResult(List<PictureEntity> pictures);

        /**
         * The activity reads entries 0, 1, 2 and 5 of this list.
         */
        void initData(List<PublishEntity> publishEntities);
        // 可编辑VIN
        void canEditVin(boolean canEdit);
        // 可编辑车主证件号码
        void canEditOwnerId(boolean canEdit);
        // 可编辑发动机
        void canEditEngineId(boolean canEdit);
        // 可编辑车牌
        void canEditLicensePlate(boolean canEdit);
        // 可编辑图片
        void canEditImage(boolean canEdit);
        // 可切换上传开关
        void canEditUpload(boolean canEdit);
        // 缓存vin
        void storeVin();
        // 添加图片成功
        void addPhoto(UploadPicEntity upload);
        // 删除图片
        void deletePhoto(int position);
        // 设置进度
        void setItemProgress(int position, int progress);
        // 更新提交按钮状态
        void updateSubmitState();
        // 滚动到最底部
        void scrollToBottom();
        // 上传失败
        void onUploadFailure(int position);
        // 处理读文件失败
        void onReadFileError(int position);
        // 获取图片Uri
        Uri getPhotoUri();
        // 获取图片File
        File getPhotoFile();

        void toast(String tip);

        /**
         * Gives the presenter a Context without it holding the activity type.
         */
        Context getThisContext();
        // 是否选中
        void showUpload(boolean show);
        // 弹窗
        void showTipDialog(String title, String content);
        // 获取用户填写信息
        void getData();
        // 设置activity可见性
        void setActivityVisible(boolean visible);
    }

}
