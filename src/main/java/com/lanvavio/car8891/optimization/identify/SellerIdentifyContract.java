/*
 * Defines the view side of the seller identification screen that the presenter drives. It covers
 * getters and setters for the name, ID, date, type and image fields, and calls that open the date,
 * type and media pickers. It also covers upload progress and error signals, an enable switch for
 * each field, and access to a Context.
 */
package com.lanvavio.car8891.optimization.identify;

import android.content.Context;
import android.net.Uri;

import com.lanvavio.car8891.optimization.common.base.IBaseView;
import com.lanvavio.car8891.optimization.common.widget.MultiplePickerDialog;
import com.lanvavio.car8891.optimization.common.widget.NumberPicker;

import java.io.File;

public class SellerIdentifyContract {
    interface View extends IBaseView {
        void setName(String name);

        String getName();

        void setId(String id);

        String getId();

        void setDate(String date);

        String getDate();

        void setType(String type);

        String getType();

        void setImage(String url);

        void showDatePicker(MultiplePickerDialog.PickerInfo[] pickerInfo, int requestCode);

        void showTypePicker(MultiplePickerDialog.PickerInfo[] pickerInfo, int requestCode);

        /**
         * Returns one picker column by index so the presenter can read or adjust it.
         */
        NumberPicker getNumberPicker(int index);

        void showMediaChooser();

        File getPhotoFile();

        Uri getPhotoUri();

        void uploadProgress(int progress);

        void readError();

        void uploadFail();

        /**
         * @param msg 顯示訊息
         */
        void toast(String msg);

        void setNameEnable(boolean enable);

        void setIdEnable(boolean enable);

        void setDateEnable(boolean enable);

        void setTypeEnable(boolean enable);

        /**
         * Takes a View visibility constant for the image delete control.
         */
        void setDeleteVisibility(int visible);

        Context getThisContext();
    }
}
