package com.lanvavio.car8891.optimization.album;

import android.content.Context;
import android.net.Uri;

import com.lanvavio.car8891.optimization.common.base.IBaseView;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.PicUploadTaskEntity;
import com.lanvavio.car8891.optimization.data.entity.PictureEntity;

import java.io.File;
import java.util.List;

public class CarAlbumContract {

    /**
     * Positions in these methods are indices into the activity's grid list, whose last element is
     * the add tile.
     */
    interface View extends IBaseView{

        void toast(String msg);

        /*
        * Show the media chooser dialog
        * */
        void showMediaChooser();

        void updateProgress(int position,int progress);

        void readPicError(int position);

        void uploadSuccess(int position, PictureEntity entity);

        void uploadFailure(int position);

        /*
        * Add a new item to the adapter data and notify the adapter
        * The added item is read from the given content uri
        * */
        void addPic(Uri uri);

        /*
        * Add a new item to the adapter data and notify the adapter
        * The added item is the photo taken through the media chooser
        * */
        void addPic();

        void addPic(Uri uri, String imageId, int progress, boolean isCover);

        /**
         * Index of the most recently added picture, just before the add tile.
         */
        int getInsertPosition();

        PicUploadTaskEntity getTaskEntity(int position);

        void updateFile(int position, File photoFile);

        Context getThisContext();

        void showProgressBar();

        /**
         * Finishes the screen only if showProgressBar was called earlier.
         */
        void uploadComplete();

        /**
         * An oldPosition of -1 means no picture was the cover before.
         */
        void updateCover(int oldPosition, int newPosition);

        /**
         * Removes every entity whose image id appears in the list, and drops it from the selection
         * too.
         */
        void updateAfterDelete(List<String> imageIds);

        void handleError(ErrorEntity data);

    }
}
