/*
 * Methods the presenter can call on the activity: adding organization rows, adding picked
 * pictures, starting uploads, and reading counts and items. The positions passed to getTaskEntity,
 * uploadPic and uploadFile are packed gallery-and-item ints, while picNum is a plain gallery
 * index.
 */
package com.lanvavio.car8891.optimization.audit;

import android.net.Uri;

import com.lanvavio.car8891.optimization.common.base.IBaseView;
import com.lanvavio.car8891.optimization.data.entity.PicUploadTaskEntity;

import java.io.File;
import java.util.ArrayList;

/**
 * This specifies the contract between the view and the presenter.
 */
public class OtherOrganizationContract {
    interface View extends IBaseView {

        void addOrganization(ArrayList<PicUploadTaskEntity> picUploadTaskEntities, String s, int status);

        void showProgressBar();

        int getPosition();

        void updatePic(int picNum);

        void updatePic(final int picNum, final Uri dataUri);

        void uploadPic(File temp, int position);

        int getUploadNum();

        int getPicsCount(int picNum);

        PicUploadTaskEntity getTaskEntity(int position);

        void toast(String message);

        void uploadFile(int currentPosition, File file, Uri uri);
    }
}
