/*
 * Lets a member manage the photos of an item, held in the shared static list CarApplication.maps,
 * in a grid. From that grid the member can upload photos queued in CarApplication.photos, capture
 * new ones with the camera, set a cover and delete a selection, each through HTTP requests. An
 * entry whose imagePath is "1" is an add tile that opens the camera dialog, and the list is kept
 * to at most 20 entries. The handler coordinates the work: message 1 starts a background upload
 * thread, and messages 4 and 5 add albums to or remove them from the albums selection. Successful
 * uploads append the pid and url the server returns as new PhotoAlbum entries in maps, which the
 * adapter reads directly.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.adapter.ChoosePicterAdapter;
import com.lanvavio.car8891.membercentre.entity.PhotoAlbum;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.ui.membercenter.view.CallOffHintDialog;
import com.lanvavio.car8891.ui.membercenter.view.CameraDialog;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.lanvavio.car8891.utils.FileUtil;
import com.lanvavio.car8891.view.ui.activity.ItemGalleryActivity;
import com.car.view.ui.scrollview.SearchGirdView;
import com.car.view.ui.scrollview.UpLoadingDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ChoosePicterActivity extends BaseActivity implements View.OnClickListener {
    private TextView backTV;
    TextView editTV;

    private LinearLayout coverLL;
    Button coverBtn;
    ImageView deleteBtn;

    SearchGirdView gridView;

    Thread thread;

    ChoosePicterAdapter adapter;
    /**
     * Static reference to the running instance, set in init; it keeps pointing at the last created
     * instance after that one finishes.
     */
    public static ChoosePicterActivity activity;
    UpLoadingDialog dialog2;
    /* 拍照的请求码 */
    int camereSign = 1;
    /**
     * Target file the camera app writes into; chooseCamera creates it and getCamerePhoto reads it
     * once the capture returns RESULT_OK.
     */
    File file2;
    /**
     * Last decoded bitmap; destoryBimap recycles it before getBasePhoto decodes another photo and
     * before a camera capture, so decoded images do not pile up in memory.
     */
    private Bitmap photo;
    /**
     * Stays true until initData finds an existing add tile or a full list, and only then is a new
     * tile inserted at the front.
     */
    private boolean isAdd = true;
    /**
     * Current selection in edit mode, matched by imageId; the cover button is enabled only when it
     * holds exactly one album, and deletePhoto sends one pid per entry.
     */
    List<PhotoAlbum> albums = new ArrayList<PhotoAlbum>();
    /**
     * Member token read once in init and sent as the first parameter of every request made here.
     */
    private String token = "";
    /**
     * Int read from the launching intent's bundle; it decides whether initData starts uploading or
     * prepares the add tile.
     */
    private int key;
    /**
     * Full-size image URLs handed to ItemGalleryActivity; the list is cleared and rebuilt on each
     * tap, so it never carries entries from an earlier tap.
     */
    public static ArrayList<String> yImageURL = new ArrayList<String>();
    /**
     * Number of queued photos already handled, whether the upload succeeded, failed or the image
     * could not be decoded; it drives the "count/total" progress text and the end-of-batch check
     * in sendPhoto.
     */
    public static int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_picter);
        MobclickAgent.updateOnlineConfig(this);
        GaTimeStat.gaScreenName(GaTimeStat.GA_CHOOSE_PICTER_ACTIVITY);
        // init must run first, because addlistener binds to the views and dialog2 it creates, and
        // initData may post message 1 to the handler, whose thread then needs the adapter and
        // dialogs.
        init();
        initData();
        addlistener();
    }

    private void initData() {
        // Precondition: the intent carries a Bundle extra "bundle" holding int "key"; if the
        // intent has no extras, getExtras() returns null and this line throws.
        key = getIntent().getExtras().getBundle("bundle").getInt("key");
        // On the update-goods page the queued photos are uploaded at once through message 1, and
        // no add tile is managed.
        if (key == Constant.MEMBERCENTRE_UPDATEGOODS_PHOTO_PAGE) {
            // 开始上传选中的图片
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        } else {
            // An empty list gets a single add tile, so the grid always offers a way to add the
            // first photo.
            if (CarApplication.maps.size() < 1) {

                PhotoAlbum album = new PhotoAlbum();
                album.setImagePath("1");
                CarApplication.maps.add(album);
                isAdd = false;

            } else {
                // Below 20 entries the list is scanned for an existing "1" tile so no second one
                // is added; at 20 or more no tile is added. Example: 5 photos without a tile
                // become 6 entries with the tile at index 0, while 20 photos stay unchanged.
                if (CarApplication.maps.size() < 20) {
                    for (int i = 0; i < CarApplication.maps.size(); i++) {
                        if (CarApplication.maps.get(i).imagePath.equals("1")) {
                            isAdd = false;
                        }
                    }
                } else {
                    isAdd = false;
                }

                if (isAdd) {
                    PhotoAlbum album = new PhotoAlbum();
                    album.setImagePath("1");
                    // The tile goes to index 0, which the gallery code in the click listener
                    // relies on when it shifts positions by one.
                    CarApplication.maps.add(0, album);
                }
            }
        }
    }

    private void addlistener() {
        backTV.setOnClickListener(this);
        editTV.setOnClickListener(this);
        coverBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // editTV's label is the mode flag: "編輯" means browse mode, where taps open the
                // gallery, and any other label means selection mode.
                if (editTV.getText().toString().equals("編輯")) {
                    if (CarApplication.maps.size() > 0 || CarApplication.maps.size() < 21) {
                        if (CarApplication.maps.get(position).imagePath.equals("1")) {
                            cameraDialog.show();
                        } else {
                            // The gallery list is rebuilt from maps with "_160_120" replaced by
                            // "_". Example: ".../a_160_120.jpg" becomes ".../a_.jpg".
                            yImageURL.clear();
                            // When the add tile sits at index 0 it is left out of the list and the
                            // position is shifted down by one. Example: tapping grid position 3
                            // opens gallery image 2.
                            if (CarApplication.maps.get(0).imagePath
                                    .equals("1")) {
                                for (int i = 1; i < CarApplication.maps.size(); i++) {
                                    yImageURL.add(CarApplication.maps.get(i).imagePath.replace("_160_120", "_"));
                                }
                                Intent intent = new Intent(ChoosePicterActivity.this, ItemGalleryActivity.class);
                                Bundle b = new Bundle();
                                b.putStringArrayList("images", yImageURL);
                                intent.putExtra("position", position - 1);
                                intent.putExtra("bundle", b);
                                startActivity(intent);
                            } else {
                                for (int i = 0; i < CarApplication.maps.size(); i++) {
                                    yImageURL.add(CarApplication.maps.get(i).imagePath.replace("_160_120", "_"));
                                }
                                Intent intent = new Intent(ChoosePicterActivity.this, ItemGalleryActivity.class);
                                Bundle b = new Bundle();
                                b.putStringArrayList("images", yImageURL);
                                intent.putExtra("position", position);
                                intent.putExtra("bundle", b);
                                startActivity(intent);
                            }

                        }
                    }
                } else {
                    // Selection mode: the adapter switches to selectable display before the tapped
                    // entry is toggled.
                    adapter.isSelete = true;
                    if (CarApplication.maps.get(position).imagePath.equals("1")) {
                        cameraDialog.show();
                    } else {

                        PhotoAlbum album = CarApplication.maps.get(position);
                        // The flag on the shared PhotoAlbum is flipped, so the adapter shows the
                        // change after notifyDataSetChanged. Deselected albums are removed from
                        // albums by matching imageId.
                        album.isSelected = !album.isSelected;
                        if (album.isSelected) {
                            albums.add(album);
                            adapter.notifyDataSetChanged();
                        } else {
                            for (int i = 0; i < albums.size(); i++) {
                                if (albums.get(i).imageId.equals(album.imageId)) {
                                    albums.remove(i);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Button states: one selected album enables both cover and delete, several
                        // enable only delete, and none disables both.
                        if (albums.size() > 0) {

                            if (albums.size() == 1) {
                                coverBtn.setSelected(true);
                            } else {
                                coverBtn.setSelected(false);
                            }
                            deleteBtn.setSelected(true);
                        } else {
                            coverBtn.setSelected(false);
                            deleteBtn.setSelected(false);
                        }

                    }

                }
            }
        });
        // Any key pressed on the upload dialog is consumed (the listener returns true), so the
        // dialog is not closed by Back. Instead the dialog that asks whether to stop uploading is
        // shown.
        dialog2.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                try {
                    if (offLoadingDialog != null) {

                        offLoadingDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        });
    }

    private void init() {
        // count is reset before the dialog text is built from it. Example: with three queued
        // photos the dialog starts as "正在上傳0/3".
        activity = this;
        count = 0;
        dialog2 = new UpLoadingDialog(this,
                "正在上傳" + count + "/" + CarApplication.photos.size());
        token = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER,
                "token", "");
        backTV = (TextView) findViewById(R.id.backTV);
        editTV = (TextView) findViewById(R.id.editTV);

        coverLL = (LinearLayout) findViewById(R.id.coverLL);
        coverBtn = (Button) findViewById(R.id.coverBtn);
        deleteBtn = (ImageView) findViewById(R.id.deleteBtn);

        gridView = (SearchGirdView) findViewById(R.id.gridViewlu);

        // The three dialogs are created only when still null, so an existing instance keeps its
        // dialogs.
        if (cameraDialog == null) {
            cameraDialog = new CameraDialog(this, new CameraDialog.photoCallback() {

                public void choosePhoto() {
                    // Choosing an album picture opens MainPhotoAlbumActivity and takes the adapter
                    // out of selection display.
                    Intent intent = new Intent(ChoosePicterActivity.this, MainPhotoAlbumActivity.class);

                    startActivity(intent);
                    adapter.isSelete = false;
                    cameraDialog.dismiss();
                }

                public void chooseOff() {

                    cameraDialog.dismiss();
                }

                public void chooseCamera() {
                    // The earlier bitmap is freed before capture. The file then goes into a
                    // "carFile" folder on external storage, named with the "yyyyMMdd_hhmmss"
                    // pattern plus ".jpg", and this needs mounted storage.
                    destoryBimap();
                    /* 判断储存卡是否可以用，可用进行存储 */
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        try {

                            String carFileDirectory = Environment.getExternalStorageDirectory() + "/carFile";
                            File destDir = new File(carFileDirectory);
                            if (!destDir.exists()) {
                                destDir.mkdir();
                            }
                            CharSequence timeS = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA));
                            String imageF = timeS + ".jpg";
                            file2 = new File(carFileDirectory, imageF);
                            if (!file2.exists()) {
                                try {
                                    file2.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(ChoosePicterActivity.this, "文件夾不存在!", Toast.LENGTH_LONG).show();
                                    // If the empty target file cannot be created, the method
                                    // returns before launching the camera, and the dialog stays
                                    // open.
                                    return;
                                }
                            }
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The file URI passed as EXTRA_OUTPUT makes the camera write the full
                            // image into file2, and the result comes back to onActivityResult
                            // under request code camereSign.
                            Uri u = Uri.fromFile(file2);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                            startActivityForResult(intent, camereSign);
                            cameraDialog.dismiss();
                        } catch (Exception e) {
                            Toast.makeText(ChoosePicterActivity.this, "文件夾不存在!", Toast.LENGTH_LONG).show();
                            cameraDialog.dismiss();
                        }
                    } else {
                        ToastUtils.showToast(ChoosePicterActivity.this, "SD卡不存在!");
                        cameraDialog.dismiss();
                    }
                }
            });
        }
        // The initial hint dialog discards edits: confirming clears the whole shared maps list and
        // finishes. The delete button later replaces this dialog with a delete prompt.
        if (offHintDialog == null) {
            offHintDialog = new CallOffHintDialog(this, new CallOffHintDialog.CallOffCallback() {
                public void confirmCallOff() {
                    // 放棄編輯
                    CarApplication.maps.clear();
                    finish();
                    offHintDialog.dismiss();
                }

                public void closeCallOff() {
                    offHintDialog.dismiss();
                }

            });
        }
        // Confirming the cancel-upload dialog interrupts the upload thread, clears the queue and
        // resets count when a thread exists. The progress dialog is closed either way.
        if (offLoadingDialog == null) {
            offLoadingDialog = new CallOffHintDialog(this, new CallOffHintDialog.CallOffCallback() {
                public void confirmCallOff() {
                    if (thread != null) {
                        thread.interrupt();

                        thread = null;
                        CarApplication.photos.clear();
                        count = 0;

                    }
                    dialog2.dismiss();
                    offLoadingDialog.dismiss();
                }

                public void closeCallOff() {
                    offLoadingDialog.dismiss();
                }

            }, TXContent.Not_UpLoadingPhoto);
        }
        // The adapter is given the shared maps list itself and the handler, so every change made
        // to maps here appears once the adapter is notified.
        adapter = new ChoosePicterAdapter(this, CarApplication.maps, handler);

        gridView.setAdapter(adapter);
    }

    /**
     * Created while the activity is constructed, so messages are handled on the main thread, where
     * touching views and dialogs is allowed.
     */
    public Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The upload thread walks the queue in order. Photos that re-encode to a temp
                    // file are posted one by one, and photos that cannot be decoded count as
                    // handled and get a toast posted to the UI thread.
                    thread = new Thread() {

                        public void run() {

                            for (int i = 0; i < CarApplication.photos.size(); i++) {
                                PhotoAlbum album = CarApplication.photos.get(i);

                                if (!getBasePhoto(album, i).equals("")) {

                                    try {
                                        sendPhoto(getBasePhoto(album, i));
                                    } catch (IOException e) {
                                        e.printStackTrace();

                                    }
                                } else {
                                    count++;
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            ToastUtils.showToast(ChoosePicterActivity.this, "圖片不存在或圖片格式不支持!");
                                        }
                                    });
                                }

                            }
                        }
                    };
                    thread.start();

                    break;
                // Refreshes the progress text from the current count and queue size.
                case 2:
                    dialog2.notifyDate("正在上傳" + count + "/"
                            + CarApplication.photos.size());

                    break;
                case 3:
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }

                    break;
                // An album marked as selected is appended. Both buttons are enabled only when it
                // is the sole selection and disabled otherwise.
                case 4:
                    // 选中的
                    PhotoAlbum album = (PhotoAlbum) msg.obj;
                    albums.add(album);
                    if (albums.size() == 1) {
                        coverBtn.setSelected(true);
                        deleteBtn.setSelected(true);
                    } else {
                        coverBtn.setSelected(false);
                        deleteBtn.setSelected(false);
                    }

                    break;
                // A deselected album is removed by imageId. Only the cover button is updated here,
                // and it is enabled when exactly one album remains.
                case 5:
                    // 退选
                    PhotoAlbum album2 = (PhotoAlbum) msg.obj;
                    String imgId = album2.getImageId();
                    for (int i = 0; i < albums.size(); i++) {
                        if (imgId.equals(albums.get(i).getImageId())) {
                            albums.remove(i);
                        }
                    }
                    if (albums.size() == 1) {
                        coverBtn.setSelected(true);
                    } else {
                        coverBtn.setSelected(false);
                    }

                    break;

                default:
                    break;
            }
        }

        ;
    };

    public void onClick(View v) {
        switch (v.getId()) {
            // Back clears the upload queue and every isSelected flag in maps, so the shared list
            // carries no selection into the next screen.
            case R.id.backTV:
                if (CarApplication.photos != null) {
                    CarApplication.photos.clear();
                }
                for (int i = 0; i < CarApplication.maps.size(); i++) {
                    if (CarApplication.maps.get(i).isSelected) {
                        CarApplication.maps.get(i).isSelected = false;
                    }
                }
                albums.clear();
                finish();
                break;
            // Toggles between the "編輯" and "完成" labels. Leaving selection mode hides the cover
            // bar, clears the flags of the selected albums and empties the selection.
            case R.id.editTV:
                if (editTV.getText().toString().equals("編輯")) {
                    editTV.setText("完成");
                    coverLL.setVisibility(View.VISIBLE);
                    adapter.isSelete = true;
                } else {
                    editTV.setText("編輯");
                    coverLL.setVisibility(View.GONE);
                    adapter.isSelete = false;
                    adapter.notifyDataSetChanged();
                    for (int i = 0; i < albums.size(); i++) {
                        albums.get(i).isSelected = false;
                    }
                    albums.clear();
                }
                break;
            case R.id.coverBtn:
                // The button's selected state serves as its enabled flag. It is set only when
                // exactly one album is selected, so albums.get(0) is that album.
                if (coverBtn.isSelected()) {
                    PhotoAlbum album = albums.get(0);
                    setCover(album);
                }
                break;

            case R.id.deleteBtn:
                if (albums.size() > 0) {
                    // A fresh prompt replaces offHintDialog on every press, and deletion starts
                    // only when it is confirmed.
                    offHintDialog = new CallOffHintDialog(this,
                            new CallOffHintDialog.CallOffCallback() {
                                public void confirmCallOff() {

                                    if (offHintDialog != null) {
                                        offHintDialog.dismiss();
                                    }
                                    deletePhoto();
                                }

                                public void closeCallOff() {
                                    if (offHintDialog != null) {
                                        offHintDialog.dismiss();
                                    }
                                }

                            }, "你確認刪除此圖片?");
                    offHintDialog.show();
                } else {
                    ToastUtils.showToast(this, "請選擇圖片!");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds parallel name and value lists: token, then rnd and item_id only when stored and
     * non-empty, then one "pid[]" pair per selected album. Example: rnd set, no item id, two
     * selected gives names token, rnd, pid[], pid[].
     */
    final void deletePhoto() {
        List<String> paramsName = new ArrayList<String>();
        paramsName.add("token");

        List<String> paramsValue = new ArrayList<String>();
        paramsValue.add(token);

        String rnd = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER,
                "member_rnd", "");
        if (!rnd.equals("")) {
            paramsName.add("rnd");
            paramsValue.add(rnd);
        }

        String updateItemId = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER,
                "update_itemId", "");

        if (!updateItemId.equals("")) {
            paramsName.add("item_id");
            paramsValue.add(updateItemId);
        }

        for (int i = 0; i < albums.size(); i++) {
            String pid = albums.get(i).imageId;
            paramsName.add("pid[]");
            paramsValue.add(pid);
        }

        String uri = Constant.MEMBERCENTRE_PUBLISHEDGOODS_DELETE_PHOTO;

        final UpLoadingDialog dialog = new UpLoadingDialog(this, "正在刪除圖片...");
        dialog.show();
        // Start time for the duration reported to GaTimeStat.
        final long ms = System.currentTimeMillis();
        MyHttps.sendHttp(uri, paramsName, paramsValue, new HttpCallback(this) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    // The response is handled only when "error" is absent or null. A status other
                    // than "OK" shows the failure toast.
                    if (json.isNull("error")) {
                        String status = json.getString("status");
                        if (status.equals("OK")) {
                            ToastUtils.showToast(
                                    ChoosePicterActivity.this,
                                    "刪除成功");
                            // 删除
                            for (int i = 0; i < albums.size(); i++) {
                                String id = albums.get(i).imageId;
                                for (int j = 0; j < CarApplication.maps.size(); j++) {
                                    if (id.equals(CarApplication.maps.get(j).imageId)) {
                                        CarApplication.maps.remove(j);
                                    }
                                }
                            }

                            adapter.setSelectedPosition(-1);
                            // With more than 19 entries left, no tile is added. Otherwise a
                            // missing tile goes back to index 0 and the adapter is set again.
                            // Example: 20 photos minus 2 leaves 18, the tile is inserted, and 19
                            // entries remain.
                            if (CarApplication.maps.size() > 19) {
                                adapter.notifyDataSetChanged();
                            } else {
                                if (CarApplication.maps.isEmpty() || !CarApplication.maps.get(0).getImagePath().equals("1")) {
                                    PhotoAlbum album = new PhotoAlbum();
                                    album.setImagePath("1");
                                    CarApplication.maps.add(0, album);
                                    gridView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            // The selection is cleared and both buttons disabled after a
                            // successful delete, so no stale ids remain.
                            albums.clear();
                            coverBtn.setSelected(false);
                            deleteBtn.setSelected(false);

                        } else {
                            ToastUtils.showToast(
                                    ChoosePicterActivity.this,
                                    "刪除失敗");
                        }
                        // GA
                        long time = System.currentTimeMillis();
                        GaTimeStat.gaTiming(ChoosePicterActivity.this,
                                time - ms, "修改資訊頁",
                                "刪除圖片成功");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // HTTP errors go to the shared netWork() handling, and any other error shows its
                // message.
                if (ex instanceof HttpException) {
                    netWork();
                } else {
                    ToastUtils.showToast(
                            ChoosePicterActivity.this,
                            ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The progress dialog is closed whatever the outcome.
                dialog.cancel();
            }
        }, true);
    }

    /**
     * Sends the token and appends the album's pid to the endpoint URL. On "OK" the cover flag is
     * cleared on every entry in maps and set on this album, so only one entry keeps isCover 1.
     */
    private void setCover(final PhotoAlbum album) {
        List<String> paramsName = new ArrayList<String>();
        paramsName.add("token");

        List<String> paramsValue = new ArrayList<String>();
        paramsValue.add(token);

        String pid = album.getImageId();

        String uri = Constant.MEMBERCENTRE_PUBLISHEDGOODS_SETCOVER_PHOTO + pid;
        final long ms = System.currentTimeMillis();

        MyHttps.sendHttp(uri, paramsName, paramsValue, new HttpCallback(this) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.isNull("error")) {
                        String status = json.getString("status");
                        if (status.equals("OK")) {
                            ToastUtils.showToast(
                                    ChoosePicterActivity.this,
                                    "設置成功");
                            for (int i = 0; i < CarApplication.maps.size(); i++) {
                                if (CarApplication.maps.get(i).isCover == 1) {
                                    CarApplication.maps.get(i).isCover = 0;
                                }
                            }
                            album.setIsCover(1);
                            adapter.notifyDataSetChanged();
                            // GA
                            long time = System.currentTimeMillis();
                            GaTimeStat.gaTiming(ChoosePicterActivity.this,
                                    time - ms, "修改資訊頁",
                                    "設置封面圖片成功");
                        } else {
                            ToastUtils.showToast(
                                    ChoosePicterActivity.this,
                                    "設置失敗");
                        }
                    }
                } catch (Exception e) {
                    // Parsing problems or missing fields surface as the NOT_NETSERVICE toast.
                    ToastUtils.showToast(ChoosePicterActivity.this,
                            TXContent.NOT_NETSERVICE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) {
                    netWork();
                } else {
                    ToastUtils.showToast(
                            ChoosePicterActivity.this,
                            ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * On Back, resets the same shared state as the back button before normal key handling; other
     * keys get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (CarApplication.photos != null) {
            CarApplication.photos.clear();
        }
        for (int i = 0; i < CarApplication.maps.size(); i++) {
            if (CarApplication.maps.get(i).isSelected) {
                CarApplication.maps.get(i).isSelected = false;
            }
        }
        albums.clear();
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Decodes the photo at the album's path and returns "" when decoding fails or the extension is
     * not one of gif, png, jpg or jpeg in the exact cases tested. Otherwise it returns the temp
     * file written by getBitmap. Example: "x.Jpg" matches no branch and returns "".
     */
    protected String getBasePhoto(PhotoAlbum album, int position) {

        destoryBimap();

        String path = album.getImagePath();

        photo = BitmapUtil.getBitmap(path);
        String resultUri = "";
        // An empty result tells the upload thread to count the photo as handled without posting
        // it.
        if (photo == null) {
            return "";
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (path.endsWith(".gif") || path.endsWith(".GIF")) {
                photo.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                resultUri = getBitmap(photo, path, position);

            } else if (path.endsWith(".png") || path.endsWith(".PNG")) {
                photo.compress(Bitmap.CompressFormat.PNG, 50, baos);
                resultUri = getBitmap(photo, path, position);

            } else if (path.endsWith(".jpg") || path.endsWith(".JPEG")
                    || path.endsWith(".JPG") || path.endsWith(".jpeg")) {
                photo.compress(Bitmap.CompressFormat.JPEG, 50, baos);

                resultUri = getBitmap(photo, path, position);
            }
        }
        return resultUri;
    }

    @SuppressLint({"SdCardPath", "NewApi"})
    private String getBitmap(Bitmap photo, String path, int num) {
        String carFileDirectory = "/sdcard/car8891";
        File destDir = new File(carFileDirectory);
        // mkdir creates only this last folder level.
        if (!destDir.exists()) {
            destDir.mkdir();
        }

        String tempPath = "";
        File f = null;

        // Only the extension of the source path survives, so files that share num share a temp
        // name. Example: a source "a.PNG" with num 2 becomes "/sdcard/car8891/temp_cropped_2.png".
        if (path.endsWith(".gif") || path.endsWith(".GIF")) {
            path = "temp.gif";
            path = path.trim();
            f = new File(path);

        } else if (path.endsWith(".png") || path.endsWith(".PNG")) {
            path = "temp.png";
            path = path.trim();
            f = new File(path);

        } else if (path.endsWith(".jpg") || path.endsWith(".JPEG")
                || path.endsWith(".JPG") || path.endsWith(".jpeg")) {
            path = "temp.jpg";
            path = path.trim();
            f = new File(path);
        } else {
            return "";
        }
        String name = f.getName();
        // Name built from the temp name: "temp.jpg" with num 100 gives "temp" + "_cropped_" +
        // "100" + ".jpg".
        tempPath = carFileDirectory
                + "/"
                + name.substring(0, name.lastIndexOf("."))
                + "_cropped_"
                + num + name.substring(name.lastIndexOf("."));
        File fTemp = new File(tempPath);

        try {
            fTemp.createNewFile();
            FileOutputStream fos = new FileOutputStream(tempPath);
            if (path.endsWith(".gif") || path.endsWith(".GIF")) {
                photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            } else if (path.endsWith(".png") || path.endsWith(".PNG")) {
                photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            } else if (path.endsWith(".jpg") || path.endsWith(".JPEG")
                    || path.endsWith(".JPG") || path.endsWith(".jpeg")) {
                photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            fos.flush();
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        return tempPath;
    }

    @SuppressLint("NewApi")
    private void getCamerePhoto() {
        if (file2 != null && file2.exists()) {

            photo = BitmapUtil.getBitmap(file2.getPath());
            if (photo != null) {
                try {
                    String path = file2.getPath();
                    String resultUri = getBitmap(photo, path, 100);
                    if (!resultUri.equals("")) {
                        // 上传
                        sendPhotos(resultUri);
                    } else {
                        ToastUtils.showToast(ChoosePicterActivity.this, "圖片不存在!");
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Single-photo upload for a camera capture, sending token and rnd. The dialog reads "1/1"
     * because exactly one file is sent.
     */
    private void sendPhotos(String path) throws IOException {

        String rnd = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER,
                "member_rnd", "");
        List<String> paramsName = new ArrayList<String>();
        paramsName.add("token");
        paramsName.add("rnd");

        List<String> paramsValue = new ArrayList<String>();
        paramsValue.add(token);
        paramsValue.add(rnd);

        String uri = Constant.MEMBERCENTRE_PUBLISHEDGOODS_SENDPIC;
        dialog2.notifyDate("正在上傳" + 1 + "/" + 1);
        dialog2.show();
        final long ms = System.currentTimeMillis();

        MyHttps.postPhoto(uri, path, paramsName, paramsValue,
                new HttpCallback(this) {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.isNull("error")) {
                                PhotoAlbum album = new PhotoAlbum();
                                String pid = json.getString("pid");
                                String url = json.getString("url");
                                album.setImageId(pid);
                                album.setImagePath(url);
                                album.setIsCover(0);
                                // At more than 19 entries index 0 is dropped first, which is the
                                // add tile whenever it sits at the front. Example: tile plus 19
                                // photos becomes 20 photos with no tile.
                                if (CarApplication.maps.size() > 19) {
                                    CarApplication.maps.remove(0);
                                }
                                CarApplication.maps.add(album);
                                adapter.notifyDataSetChanged();

                                // GA
                                long time = System.currentTimeMillis();
                                GaTimeStat.gaTiming(ChoosePicterActivity.this,
                                        time - ms, "修改資訊頁",
                                        "上傳圖片成功");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast(ChoosePicterActivity.this,
                                    TXContent.DATA_JSONERROR_FORMAT);

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(ChoosePicterActivity.this,
                                    TXContent.DATA_ERROR);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (ex instanceof HttpException) {
                            netWork();
                        } else {
                            ToastUtils.showToast(
                                    ChoosePicterActivity.this,
                                    ex.getMessage());
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // The progress dialog closes on every outcome of this single upload.
                        dialog2.dismiss();
                    }

                });
    }

    /**
     * Posts one queued photo from the upload thread. The parameters are token, then item_id when
     * an update item id is stored or rnd otherwise, then "autopic" set to the temp file path.
     */
    final void sendPhoto(String path) throws IOException {

        String rnd = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER,
                "member_rnd", "");
        String updateItemId = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER,
                "update_itemId", "");

        List<String> paramsName = new ArrayList<String>();
        paramsName.add("token");
        if (!updateItemId.equals("")) {
            paramsName.add("item_id");
        } else {
            paramsName.add("rnd");
        }
        paramsName.add("autopic");

        List<String> paramsValue = new ArrayList<String>();
        paramsValue.add(token);
        if (!updateItemId.equals("")) {
            paramsValue.add(updateItemId);
        } else {
            paramsValue.add(rnd);
        }
        paramsValue.add(path);

        String uri = Constant.MEMBERCENTRE_PUBLISHEDGOODS_SENDPIC;
        final long ms = System.currentTimeMillis();
        MyHttps.postPhoto(uri, path, paramsName, paramsValue,
                new HttpCallback(this) {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.isNull("error")) {
                                PhotoAlbum album = new PhotoAlbum();
                                String pid = json.getString("pid");
                                String url = json.getString("url");
                                album.setImageId(pid);
                                album.setImagePath(url);
                                album.setIsCover(0);
                                // Same size rule as sendPhotos: past 19 entries the front entry is
                                // dropped before the new album is appended.
                                if (CarApplication.maps.size() > 19) {
                                    CarApplication.maps.remove(0);
                                }
                                CarApplication.maps.add(album);

                                // GA
                                long time = System.currentTimeMillis();
                                GaTimeStat.gaTiming(ChoosePicterActivity.this,
                                        time - ms, "修改資訊頁",
                                        "上傳圖片成功");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast(ChoosePicterActivity.this,
                                    TXContent.DATA_ERROR);

                        } finally {
                            Log.e("finally", "finally");
                            // Every response, parsed or not, counts once in finally. When count
                            // reaches the queue size the dialog closes, the temp folder "car8891"
                            // is deleted and count becomes 1. Example: with 3 queued photos the
                            // third response ends the batch.
                            count++;
                            if (count != 0
                                    && count == CarApplication.photos
                                    .size()) {
                                count = 1;
                                dialog2.dismiss();
                                FileUtil.deleteFile(Environment
                                        .getExternalStorageDirectory()
                                        .getPath() + File.separator + "car8891");
                            }
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (ex instanceof HttpException) {
                            netWork();
                        } else {
                            ToastUtils.showToast(
                                    ChoosePicterActivity.this,
                                    ex.getMessage());
                        }
                        // Failed uploads also count toward completion, so a batch that ends in
                        // errors still closes the dialog and removes the temp folder.
                        count++;
                        if (count != 0
                                && count == CarApplication.photos
                                .size()) {
                            dialog2.dismiss();
                            FileUtil.deleteFile(Environment
                                    .getExternalStorageDirectory()
                                    .getPath() + File.separator + "car8891");
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }

                });
    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera does nothing.
        if (requestCode == camereSign && resultCode == RESULT_OK) {
            getCamerePhoto();
        }
    }

    /** 横竖屏切换的处理 */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Recycles only a live bitmap and then drops the reference, so repeated calls do nothing.
     */
    final void destoryBimap() {
        if (photo != null && !photo.isRecycled()) {
            photo.recycle();
            photo = null;
        }
    }

    protected void onResume() {
        super.onResume();
        // Paired with the onPause call so the analytics session covers the time this screen is
        // visible.
        MobclickAgent.onResume(this);

    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    protected void onDestroy() {
        super.onDestroy();
    }

}
