/*
 * Lets the user pick an ID card photo by camera or gallery through CameraDialog. The photo is then
 * shown, compressed and uploaded at once. A successful upload returns full_name and enables the
 * send button. confirmSend submits that name as pic_name and closes the screen on an "ok" answer.
 * filePath carries the chosen image from chooseCamera through onActivityResult into uploadImg, and
 * is saved with the instance state so the camera's target path survives recreation. uploadingPath
 * ties each upload answer to the image it was sent for, so a newer pick or a cancel makes older
 * answers be ignored.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.FilePath;
import com.lanvavio.car8891.ui.membercenter.view.CameraDialog;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.CarBaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.lanvavio.car8891.utils.FileUtil;
import com.lanvavio.car8891.utils.MyPrint;
import com.lanvavio.car8891.utils.NetUtil;
import com.lanvavio.car8891.utils.PicUtil;
import com.lanvavio.car8891.utils.SDCardUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 賣家身份認證---------我的界面
 */
public class SellerIdentify extends CarBaseActivity implements CameraDialog.photoCallback{
    /**
     * Tapping it opens the camera/gallery chooser.
     */
    private RelativeLayout rl;
    private ImageView img_idcard;
    /**
     * Enabled only after an upload of the current photo succeeds; every new pick and a cancel
     * disable it again.
     */
    private Button bt_send;
    private ImageButton bt_cancel;
    ProgressBar progressBar;
    private CameraDialog cameraDialog;
    /**
     * Set in chooseCamera before the camera starts, then replaced by the path of the compressed
     * copy; null after cancel.
     */
    private String filePath = null;
    /**
     * Name returned by the upload service and sent as pic_name; null until an upload of the
     * current photo succeeds.
     */
    String full_name;
    /**
     * Path of the upload whose answer is still awaited; an answer for any other path is ignored.
     * Cleared by cancel.
     */
    private String uploadingPath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_identify);
        if (savedInstanceState != null) {
            // Restores the camera's target path if the activity was recreated while the camera app
            // was open.
            filePath = savedInstanceState.getString("filePath");
        }
        GaTimeStat.gaScreenName(GaTimeStat.GA_SELLER_IDENTIFY_ACTIVITY);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filePath", filePath);
    }

    public void init(){
        img_idcard = (ImageView)findViewById(R.id.img_idcard);
        bt_cancel = (ImageButton)findViewById(R.id.bt_cancel);
        bt_send = (Button)findViewById(R.id.bt_send);
        rl = (RelativeLayout)findViewById(R.id.rl);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        // The dialog calls back choosePhoto, chooseCamera or chooseOff on this activity.
        cameraDialog = new CameraDialog(this,this);
    }

    /**
     * Receives a View and switches on its id; ids not listed are ignored.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.rl:
                //上传身份证照片
                cameraDialog.show();
                break;
            case R.id.img_idcard:
                MyPrint.print("onclick");
                break;
            case R.id.bt_cancel:
                img_idcard.setImageBitmap(null);
                img_idcard.setVisibility(View.GONE);
                bt_cancel.setVisibility(View.GONE);
                full_name = null;
                filePath = null;
                // With uploadingPath null, a pending upload's answer fails the path check in
                // onSuccess and is dropped, so it cannot enable send for a photo that was
                // cancelled.
                uploadingPath = null;
                bt_send.setEnabled(false);
                break;
            case R.id.bt_send:
                //确认提交
                confirmSend();
                break;
        }
    }

    /**
     * 上传图片
     */
    public void uploadImg(String filePath){
        if (NetUtil.isNetworkAvailable(SellerIdentify.this)) {
            RequestParams params = new RequestParams(MyHttps.getVersionApi(Constant.UPLOAD_USER_PHOTO));
            params.addBodyParameter("token", CarApplication.appToken());
            // The file is built from the field filePath, not the parameter; both callers pass that
            // field, so they match.
            File file = new File(this.filePath);
            final String uploadPath = this.filePath;
            // Marks this upload as the current one. If a second pick uploads path B before the
            // answer for A arrives, uploadingPath becomes B, so A's answer fails the check and is
            // ignored.
            uploadingPath = uploadPath;
            params.addBodyParameter("card_pic", file);
            progressBar.setVisibility(View.VISIBLE);
            // Start time for the timing report sent on success.
            final long time = System.currentTimeMillis();
            MyHttps.sendHttp(params, new HttpCallback(this) {
                @Override
                public void onSuccess(String str) {
                    super.onSuccess(str);
                        try {
                            JSONObject obj = new JSONObject(str);
                            String status = obj.optString("status");
                            // Placed before the status check, so a stale answer is dropped whether
                            // it reports success or an error.
                            if (!uploadPath.equals(uploadingPath)) {
                                return;
                            }
                            if (status.equals("ok")) {
                                JSONObject data = obj.optJSONObject("data");
                                // Expects a "data" object carrying full_name on an "ok" answer.
                                full_name = data.optString("full_name");
                                bt_send.setEnabled(true);
                                long gas = System.currentTimeMillis() - time;
                                GaTimeStat.gaTiming(SellerIdentify.this, gas, "賣家認證頁", "上傳圖片成功");
                            }else{
                                // Any status other than "ok" shows the server's error message.
                                handleError(obj);
                            }
                            MyPrint.print("full_name:" + full_name);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    //显示错误提示
                    ToastUtils.showToast(SellerIdentify.this, "圖片上傳失敗，請重試");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    // Hides the bar once the request has ended, whatever the outcome.
                    progressBar.setVisibility(View.GONE);
                }
            });
        }else{
            // Without a network no request is made, and full_name stays null, so send remains
            // disabled.
            Toast.makeText(this, "請檢查網絡稍後再試", Toast.LENGTH_LONG).show();
        }
    }

    //选择文件回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri picData;
        // 0 is the camera request from chooseCamera, 1 the gallery request from choosePhoto.
        if(requestCode == 0){
            if(resultCode == RESULT_OK ){
                MyPrint.print("getPicOk");
                MyPrint.print("picData:" + data);
                // The camera wrote to the path chosen in chooseCamera, so the image comes from
                // filePath rather than from data; filePath then points to the compressed copy.
                filePath = getCopressedFile(filePath);
                ImageLoader.getInstance().displayImage("file:///" + filePath, img_idcard);
                img_idcard.setVisibility(View.VISIBLE);
                bt_cancel.setVisibility(View.VISIBLE);
                // Clears the previous result and disables send until this photo's upload succeeds.
                full_name = null;
                bt_send.setEnabled(false);
                uploadImg(filePath);
            }
        }else if(requestCode == 1){
            if (resultCode == RESULT_OK) {
                ContentResolver resolver = getContentResolver();
                //  获得图片的uri
                picData = data.getData();
                if((""+picData).contains("file://")){
                    filePath = getCopressedFile(picData.getPath());
                }else{
                    // Queries the DATA column, whose first row holds the image's file path.
                    Cursor cursor = resolver.query(picData, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    int pic= cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    //将光标移至开头 ，这个很重要，不小心很容易引起越界
                    cursor.moveToFirst();
                    filePath = cursor.getString(pic);
                    cursor.close();
                    filePath = getCopressedFile(filePath);
                }
                ImageLoader.getInstance().displayImage("file:///" + filePath, img_idcard);
                img_idcard.setVisibility(View.VISIBLE);
                bt_cancel.setVisibility(View.VISIBLE);
                full_name = null;
                bt_send.setEnabled(false);
                uploadImg(filePath);
            }
        }
    }

    /**
     * 确认提交
     */
    public void confirmSend(){
        // Reached from bt_send, which is enabled only after a successful upload has set full_name.
        if (NetUtil.isNetworkAvailable(SellerIdentify.this)) {
            RequestParams params = new RequestParams(MyHttps.getVersionApi(Constant.SELLER_IDNTIFY_SEND));
            params.addBodyParameter("pic_name", full_name);
            params.addBodyParameter("token", CarApplication.appToken());
            showProgress();
            final long time = System.currentTimeMillis();
            MyHttps.sendHttp(params, new HttpCallback(this) {
                @Override
                public void onSuccess(String str) {
                    super.onSuccess(str);
                        try {
                            JSONObject obj = new JSONObject(str);
                            String status = obj.optString("status");
                            if (status.equals("ok")) {
                                // On "ok" the screen closes and the elapsed time is reported.
                                finish();
                                long gas = System.currentTimeMillis() - time;
                                GaTimeStat.gaTiming(SellerIdentify.this, gas, "賣家認證頁", "送出成功");
                            }else{
                                handleError(obj);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    //显示错误提示
                    ToastUtils.showToast(SellerIdentify.this, "上傳失敗，請重試");
                }
                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }
                @Override
                public void onFinished() {
                    dismissProgress();
                }
            });
        }else{
            // Without a network nothing is sent and the screen stays open.
            ToastUtils.showToast(SellerIdentify.this, "請檢查網絡稍後再試");
        }
    }

    public void handleError(JSONObject obj){
        // Expects an "error" object and shows its message text as a long toast.
        JSONObject error = obj.optJSONObject("error");
        String errCode = error.optString("message");
        Toast.makeText(this, errCode, Toast.LENGTH_LONG).show();
    }

    /**
     * 从相册选照片
     */
    @Override
    public void choosePhoto() {
        Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 selects the gallery branch in onActivityResult.
        startActivityForResult(album, 1);
    }
    /**
     * 打开照相机
     */
    @Override
    public void chooseCamera() {
        // When storage is not available, nothing happens.
        if (SDCardUtil.isAvailable()) {
            //存放拍照照片的文件夹
            File file = FileUtil.createDir(FilePath.PHOTOPATH);
            Intent intent_photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //照片的文件名
            String fileName = FileUtil.generateFilename();
            File outfile = new File(file, fileName);
            // Stored before the camera starts because onActivityResult reads the photo from this
            // path; onSaveInstanceState keeps it if the activity is recreated.
            filePath = outfile.getAbsolutePath();
            Uri localUri = Uri.fromFile(outfile);
            intent_photo.putExtra("orientation", 0);
            intent_photo.putExtra(MediaStore.EXTRA_OUTPUT, localUri);
            // Request code 0 selects the camera branch in onActivityResult.
            startActivityForResult(intent_photo,0);
        }
    }

    /**
     * 取消从相册选择或者拍照
     */
    @Override
    public void chooseOff() {
        cameraDialog.dismiss();
    }

    public String getCopressedFile(String filePath){
        // Decodes a sampled bitmap with a requested size of 600 by 300, and returns what
        // PicUtil.getFileCopy gives for it, which callers use as the new file path.
        return PicUtil.getFileCopy(PicUtil.decodeSampledBitmapFromPath(filePath,600,300));
    }
}
