/*
 * Drives a seller identity-verification form: it loads the saved details, fills the date and
 * issue-type pickers, uploads one ID photo, then checks and submits the form. getData asks the
 * model for data, and onResultSuccess builds the picker arrays (mDateInofs, mYearValues,
 * mTypeInfos, mTypeValues) that the picker, date-change and send methods index into. So those
 * methods only work after a successful load. The photo path runs through onActivityResult into the
 * UploadEngine set up by initEngine, whose listener records progress in mUploadState and
 * mGotPicPath. send reads both of these to decide whether to submit.
 */
package com.lanvavio.car8891.optimization.identify;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.common.exception.ExceptionHandler;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.TimeUtil;
import com.lanvavio.car8891.optimization.common.widget.MultiplePickerDialog;
import com.lanvavio.car8891.optimization.common.widget.NumberPicker;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.SellerIdentifyEntity;
import com.lanvavio.car8891.optimization.data.model.IdentifyModel;
import com.lanvavio.car8891.optimization.upload.IUploadListener;
import com.lanvavio.car8891.optimization.upload.PicUploader;
import com.lanvavio.car8891.optimization.upload.UploadEngine;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerIdentifyPresenter extends BasePresenter<SellerIdentifyContract.View, SellerIdentifyEntity> implements IdentifyModel.ISendListener {
    private RestClient mClient;
    private MultiplePickerDialog.PickerInfo[] mDateInofs;
    private String[] mYearValues;
    private MultiplePickerDialog.PickerInfo[] mTypeInfos;
    private String[] mTypeValues;
    private int mYearValue;
    private int mMonthValue;
    private int mDayValue;
    private IdentifyModel mModel;
    private ExceptionHandler mExceptionHandler;
    private UploadEngine mEngine;
    /**
     * Upload phase read by send: 0 means idle or deleted, 1 failed, 2 uploaded, 3 file unreadable,
     * 4 uploading.
     */
    private int mUploadState;
    /**
     * Server-side image path sent as full_name. It is set either by a finished upload or from the
     * image URL in loaded data.
     */
    private String mGotPicPath;
    private boolean mIncomplete;
    private Context mContext;

    public SellerIdentifyPresenter(SellerIdentifyContract.View view, RestClient client, Context context, IdentifyModel model) {
        mView = view;
        mClient = client;
        mContext = context;
        mModel = model;
        mExceptionHandler = new ExceptionHandler(mView.getThisContext());
    }


    /**
     * Cancels every pending upload so no listener callback reaches the view after it is destroyed.
     */
    public void onDestroy() {
        if (mEngine != null) mEngine.cancelAll();
    }

    public void initEngine(String token){
        // Returns at once on repeat calls, so the engine, and the token given on the first call,
        // are kept for the presenter's lifetime.
        if(mEngine != null) return;
        mEngine = new UploadEngine();
        PicUploader uploader = new PicUploader("u/authenticate/?action=user_photo", mClient, mEngine);
        uploader.addExtraParam("token", token);
        mEngine.setUploader(uploader);
        mEngine.setUploadListener(new IUploadListener() {
            @Override
            public void onUploadStart(int id, File file) {
                // Each listener callback ignores events whose id is -1.
                if(id == -1) return;
                mView.uploadProgress(0);

            }

            @Override
            public void onUploadSuccess(int id, File file, String success) {
                if(id == -1) return;
                mUploadState = 2;
                try {
                    JSONObject json = new JSONObject(success);
                    // The uploaded file's server path is read from data.full_name. If the JSON
                    // does not parse, the state is still 2 but mGotPicPath keeps its old value,
                    // and send then asks for a picture if that value is empty.
                    mGotPicPath = json.getJSONObject("data").getString("full_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUploadFailure(int id, File file, Throwable e) {
                if(id == -1) return;
                mView.uploadFail();
                mUploadState = 1;
            }

            @Override
            public void onUploadProgress(int id, File file, int progress) {
                if(id == -1) return;
                mView.uploadProgress(progress);
            }

            @Override
            public void onReadFileError(int id, File file, Throwable e) {
                if(id == -1) return;
                mUploadState = 3;
                mView.readError();
            }
        });
    }

    public void onPickerResult(int position, int[] values) {
        switch (position) {
            case 0:
                mDateInofs[0].mValue = values[0];
                mDateInofs[1].mValue = values[1];
                mDateInofs[2].mValue = values[2];
                // The day picker's upper bound comes from the year and month indices saved by
                // onYearChanged and onMonthChanged, not from the picked values array. The bound is
                // days in the month minus one, because picker values are zero-based indices.
                int maxDays = TimeUtil.getDays(Integer.valueOf(mYearValues[mYearValue]), Integer.valueOf(mDateInofs[1].mDisplays[mMonthValue]));
                mDateInofs[2].mMaxValue = maxDays - 1;
                String date = String.format("%s%s月%s日", mDateInofs[0].mDisplays[values[0]], mDateInofs[1].mDisplays[values[1]], mDateInofs[2].mDisplays[values[2]]);
                mView.setDate(date);
                break;
            case 1:
                mTypeInfos[0].mValue = values[0];
                mView.setType(mTypeInfos[0].mDisplays[values[0]]);
                break;
        }
    }

    public void onActivityResult(int request, int result, Intent data) {
        // Only the low 16 bits of the request code are compared, so a code such as 0x10019 still
        // matches 25 (camera). Code 26 below is the gallery pick.
        if ((request & 0xffff)  == 25) {
            if (result == Activity.RESULT_OK) {
                mUploadState = 4;
                Uri uri = mView.getPhotoUri();
                mView.setImage(uri.toString());
                File file = mView.getPhotoFile();
                if(mEngine != null) {
                    // Cancels the upload with id 0 before starting the new one, so a replaced
                    // photo does not finish after its successor.
                    mEngine.cancel(0);
                    mEngine.upload(file);
                }
                mView.setDeleteVisibility(View.VISIBLE);
            }
        } else if ((request & 0xffff) == 26) {
            try {
                // Only a successful result that carries a content URI is handled. Any exception
                // from resolving or uploading the file marks the state as a read error.
                if (mContext != null && data != null && data.getData() != null && result == Activity.RESULT_OK) {
                    mUploadState = 4;
                    mView.setImage(data.getData().toString());
                    if(mEngine != null) {
                        mEngine.cancel(0);
                        mEngine.upload(getFileFromUri(data.getData()), data.getData());
                    }
                    mView.setDeleteVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                mUploadState = 3;
                mView.readError();
            }
        }
    }

    private File getFileFromUri(Uri uri) {
        ContentResolver resolver = mContext.getContentResolver();
        // Looks up the file-system path of a media URI through its DATA column. Returns null when
        // the query returns no row or a null cursor.
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        File file = null;
        if (cursor != null && cursor.moveToFirst()) {
            String picPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            file = new File(picPath);
        }
        if (cursor != null) cursor.close();
        return file;
    }

    public void showDatePicker() {
        mView.showDatePicker(mDateInofs, 0);
    }

    public void showTypePicker() {
        mView.showTypePicker(mTypeInfos, 1);
    }

    public void addImage() {
        mView.showMediaChooser();
    }

    /**
     * Builds the submit parameters. Empty name or ID stops with a toast. The date and type checks
     * only show a toast and do not return, so the upload-state switch still runs after them.
     */
    public void send(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("flag", "1");
        if (TextUtils.isEmpty(mView.getName())) {
            mView.toast("請輸入真實姓名");
            return;
        } else params.put("real_name", mView.getName());

        if (TextUtils.isEmpty(mView.getId())) {
            mView.toast("請輸入身份字號");
            return;
        } else params.put("idcard", mView.getId());

        if (TextUtils.isEmpty(mView.getDate())) mView.toast("請選擇發證日期");
        else {
            // year is sent as the value string at the picked index, not the displayed label. month
            // and day are sent as their display strings "1" to "31".
            params.put("year", mYearValues[mDateInofs[0].mValue]);
            params.put("month", mDateInofs[1].mDisplays[mDateInofs[1].mValue]);
            params.put("day", mDateInofs[2].mDisplays[mDateInofs[2].mValue]);
        }

        if (TextUtils.isEmpty(mView.getType())) mView.toast("請選擇領補換類別");
        else params.put("issue_type", mTypeValues[mTypeInfos[0].mValue]);

        switch (mUploadState){
            // State 0 with a saved path covers data loaded from the server with an image and no
            // new upload. In that case the stored path is resubmitted.
            case 0:
                if(!TextUtils.isEmpty(mGotPicPath)){
                    params.put("full_name", mGotPicPath);
                    params.put("is_need_full", mIncomplete ? "1" : "0");   //是否需完善
                    mModel.sendSellerInfo(params, this);
                }else{
                    mView.toast("請上傳圖片");
                }
                break;
            case 1:
                mView.toast("上傳圖片失敗");
                break;
            case 2:
                if(!TextUtils.isEmpty(mGotPicPath)){
                    params.put("full_name", mGotPicPath);
                    params.put("is_need_full", mIncomplete ? "1" : "0");   //是否需完善
                    mModel.sendSellerInfo(params, this);
                }else{
                    mView.toast("請上傳圖片");
                }
                break;
            case 3:
                mView.toast("讀取圖片失敗");
                break;
            case 4:
                mView.toast("圖片上傳中");
                break;
        }
    }

    public void getData(String token) {
        mModel.getData(token, this);
    }

    /**
     * Recomputes the day bound when the month changes. For example, if day index 30 (the 31st) is
     * selected and getDays returns 28, the bound becomes 27. Because 27 < 30, the day picker
     * resets to index 0.
     */
    public void onMonthChanged(NumberPicker picker, int newVal) {
        mMonthValue = newVal;
        int maxDays = TimeUtil.getDays(Integer.valueOf(mYearValues[mYearValue]), Integer.valueOf(mDateInofs[1].mDisplays[newVal]));
        NumberPicker dayPicker = mView.getNumberPicker(2);
        if (maxDays - 1 < mDayValue) {
            dayPicker.setMaxValue(maxDays - 1);
            dayPicker.setValue(0);
        } else dayPicker.setMaxValue(maxDays - 1);
    }

    /**
     * Same bound check as onMonthChanged, but for a year change, such as a leap-year February
     * changing to a non-leap one.
     */
    public void onYearChanged(NumberPicker picker, int newVal) {
        mYearValue = newVal;
        int maxDays = TimeUtil.getDays(Integer.valueOf(mYearValues[mYearValue]), Integer.valueOf(mDateInofs[1].mDisplays[mMonthValue]));
        NumberPicker dayPicker = mView.getNumberPicker(2);
        if (maxDays - 1 < mDayValue) {
            dayPicker.setMaxValue(maxDays - 1);
            dayPicker.setValue(0);
        } else dayPicker.setMaxValue(maxDays - 1);
    }

    public void onDayChanged(NumberPicker picker, int newVal) {
        mDayValue = newVal;
    }

    /**
     * In incomplete mode the text and picker fields are locked, so only the photo can change. The
     * flag is also sent as is_need_full.
     */
    public void setIncomplete(boolean incomplete) {
        mIncomplete = incomplete;
        mView.setNameEnable(!mIncomplete);
        mView.setIdEnable(!mIncomplete);
        mView.setDateEnable(!mIncomplete);
        mView.setTypeEnable(!mIncomplete);
    }

    /**
     * Clears the photo and resets state to 0 with no path, so the next send asks for a picture
     * again. Progress is set to 100, as in a finished state.
     */
    public void deleteImage() {
        mEngine.cancelAll();
        mView.setImage("");
        mView.uploadProgress(100);
        mView.setDeleteVisibility(View.INVISIBLE);
        mUploadState = 0;
        mGotPicPath = null;
    }

    @Override
    public void onResultSuccess(SellerIdentifyEntity result) {
        super.onResultSuccess(result);
        // This must run before the picker setup below. Every other picker method indexes into the
        // arrays created here.
        setIncomplete(result.getIncomplete());

        mView.setName(result.getInfo().getName());
        mView.setId(result.getInfo().getId());
        mDateInofs = new MultiplePickerDialog.PickerInfo[3];
        //年份
        mDateInofs[0] = new MultiplePickerDialog.PickerInfo();
        // getYears() gives parallel arrays: index 0 holds display labels and index 1 holds the
        // values sent to the server. The year position is found in the value array.
        mDateInofs[0].mDisplays = result.getYears()[0];
        mYearValues = result.getYears()[1];
        String year = TimeUtil.get(result.getInfo().getDate(), 1);
        mDateInofs[0].mValue = getPosition(year, mYearValues);
        mYearValue = mDateInofs[0].mValue;
        mDateInofs[0].mMaxValue = mDateInofs[0].mDisplays.length - 1;
        //月份
        mDateInofs[1] = new MultiplePickerDialog.PickerInfo();
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = (i + 1) + "";
        }
        mDateInofs[1].mDisplays = months;
        String month = TimeUtil.get(result.getInfo().getDate(), 2);
        // Month labels are "1" to "12", so the position is the month minus one. A month of "3"
        // gives index 2. Text that does not match gives 0.
        mDateInofs[1].mValue = getPosition(month, mDateInofs[1].mDisplays);
        mMonthValue = mDateInofs[1].mValue;
        mDateInofs[1].mMaxValue = mDateInofs[1].mDisplays.length - 1;
        //日期
        mDateInofs[2] = new MultiplePickerDialog.PickerInfo();
        String[] days = new String[31];
        for (int i = 0; i < 31; i++) {
            days[i] = (i + 1) + "";
        }
        mDateInofs[2].mDisplays = days;
        String day = TimeUtil.get(result.getInfo().getDate(), 5);
        mDateInofs[2].mValue = getPosition(day, mDateInofs[2].mDisplays);
        mDayValue = mDateInofs[2].mValue;
        // A missing or non-numeric year or month makes Integer.valueOf throw. The day bound then
        // falls back to 30, the last index of the 31-entry array.
        try {
            int maxDays = TimeUtil.getDays(Integer.valueOf(year), Integer.valueOf(month));
            mDateInofs[2].mMaxValue = maxDays - 1;
        } catch (NumberFormatException e) {
            mDateInofs[2].mMaxValue = mDateInofs[2].mDisplays.length - 1;
        }
        String date = String.format("%s%s月%s日", mDateInofs[0].mDisplays[mDateInofs[0].mValue], mDateInofs[1].mDisplays[mDateInofs[1].mValue], mDateInofs[2].mDisplays[mDateInofs[2].mValue]);
        // The preset date is shown only when year, month and day were all found. Otherwise the
        // date field stays empty and send warns about it.
        if (year != null && !TextUtils.isEmpty(year) && month != null && !TextUtils.isEmpty(month) && day != null && !TextUtils.isEmpty(day))
            mView.setDate(date);

        //領補換
        mTypeInfos = new MultiplePickerDialog.PickerInfo[1];
        mTypeInfos[0] = new MultiplePickerDialog.PickerInfo();
        mTypeInfos[0].mDisplays = result.getTypes()[0];
        mTypeInfos[0].mMaxValue = mTypeInfos[0].mDisplays.length - 1;
        mTypeValues = result.getTypes()[1];
        String type = result.getInfo().getType();
        // An unknown or empty type gives position 0. The label is shown only when the saved type
        // is not empty.
        int typeValue = getPosition(type, mTypeValues);
        mTypeInfos[0].mValue = typeValue;
        if (!TextUtils.isEmpty(type)) mView.setType(mTypeInfos[0].mDisplays[typeValue]);
        //圖片
        String url = result.getInfo().getImage();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // Drops the leading slash from the URL path, so a path of /a/b.jpg is stored as
            // a/b.jpg. This path can be resubmitted without a new upload.
            mGotPicPath = uri.getPath().substring(1);
            mView.setImage(url);
            mView.setDeleteVisibility(View.VISIBLE);
        } else {
            mView.setDeleteVisibility(View.INVISIBLE);
        }
    }

    /**
     * Linear search for an exact string match. It returns 0 when nothing matches, including for
     * null input, so unmatched data silently selects the first entry.
     */
    private int getPosition(String date, String[] dates) {
        for (int i = 0; i < dates.length; i++) {
            if (dates[i].equals(date)) return i;
        }
        return 0;
    }


    @Override
    public void sendSuccess(String bean) {
        // A successful submit closes the screen.
        mView.navigateUp(null);
    }

    @Override
    public void sendFailure() {

    }

    @Override
    public void sendError(ErrorEntity errorEntity) {
        mExceptionHandler.handleError(errorEntity.getError());
    }

}
