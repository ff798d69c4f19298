/*
 * Collects a dealer's shop certification and posts it. The form holds a company name, a shop
 * number, a manager or staff role, a region and section picked on two linked wheels, a detail
 * address, and a shop photo and a business card photo. onCreate restores the pending photo slot
 * and camera path, binds views in init, then getData loads the region list and any existing shop
 * record, builds the wheel arrays and prefills the form. Each photo picked through CameraDialog
 * arrives in onActivityResult, is shown, and is uploaded at once; the server's name for it is kept
 * in fullName. Every path that enables the send button first checks checkState, and confirmSend
 * posts the collected fields.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.beans.CityData;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.FilePath;
import com.lanvavio.car8891.ui.membercenter.view.CameraDialog;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.CarBaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.lanvavio.car8891.utils.FileUtil;
import com.lanvavio.car8891.utils.GsonUtil;
import com.lanvavio.car8891.utils.NetUtil;
import com.lanvavio.car8891.utils.PicUtil;
import com.lanvavio.car8891.utils.SDCardUtil;
import com.google.gson.Gson;
import com.lm.citywheel.adapter.AbstractWheelTextAdapter;
import com.lm.citywheel.dialog.MyAlertDialog;
import com.lm.citywheel.wheelcity.OnWheelChangedListener;
import com.lm.citywheel.wheelcity.WheelView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Implements CameraDialog.photoCallback; init hands this activity to the CameraDialog it creates,
 * and choosePhoto, chooseCamera and chooseOff are that interface's methods.
 */
public class ShopIdentifyActivity extends CarBaseActivity implements CameraDialog.photoCallback {

    /**
     * Mirrors of the three text fields, kept current by CarTextWather and read by confirmSend. The
     * setText calls in getData fire the watchers, so prefilled values reach these fields too.
     */
    private String company, num, address;
    /**
     * 1 for the manager radio and 2 for the staff radio; sent as role_cat, and set from the shop
     * record's role_type "1" or "2".
     */
    private int role = 1;
    private EditText edit_company, edit_num, edit_detail_address;
    private TextView txt_city;

    private ImageButton bt_shop_cancel, bt_identifier_cancel;
    private RadioGroup radioGroup;
    private RadioButton radio_manager, radio_staff;
    private Button bt_send;
    private CameraDialog cameraDialog;
    private ImageView img_shop_pic, img_idcard;
    /**
     * Absolute path of the file the camera is told to write (set in chooseCamera), or the gallery
     * image path read from MediaStore. It is saved with the instance state so a recreated activity
     * can still find the camera output in onActivityResult.
     */
    private String photoPath;
    //filePath、fullName:0是代表店面照片,1是代表名片
    private String[] filePath = new String[2];
    /**
     * Server-side image names: each is either the full_name returned by a successful upload or the
     * value from the existing shop record. confirmSend sends these names, not the local files in
     * filePath.
     */
    private String[] fullName = new String[2];
    /**
     * Index map for flags: 0–2 are set by CarTextWather, 3 by the city dialog, 4 and 5 by a
     * successful upload. Once the city list has loaded, getData sets all of them to true for a
     * member with a shop record, and only 2 and 3 (address and region, which are optional) for one
     * without.
     */
    private boolean[] flags = new boolean[6];

    /**
     * Per-photo spinners, shown while the image loads or uploads and hidden in the upload's
     * onFinished.
     */
    private ProgressBar progressBar_shop, progressBar_identifier;

    /**
     * Slot the next photo fills: 0 for the shop photo, 1 for the business card, -1 until a picker
     * view is tapped. It survives recreation through onSaveInstanceState.
     */
    private int type = -1;
    /**
     * Parsed response of the region request; provincesData and citiesData are built from it and
     * stay null until a successful load.
     */
    private CityData data;
    private String[] provincesData = null;
    /**
     * citiesData[i] lists the sections of provincesData[i]; every entry in both arrays has the
     * form id_name.
     */
    private String[][] citiesData = null;

    /**
     * Recreated by dialogm each time the region dialog opens; the wheel listeners and the positive
     * button read them.
     */
    private WheelView country, city;
    /**
     * Last confirmed wheel positions, used to reopen the dialog where the user left it; regionid
     * and sectionid are the matching ids sent by confirmSend.
     */
    private int regionPos, sectionPos;
    private String cityTxt;
    private String regionid, sectionid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_activity_shopidentify);
        // Restores the photo slot and camera path, because the camera or gallery result can be
        // delivered to a fresh instance of this activity.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", -1);
            photoPath = savedInstanceState.getString("photoPath");
        }
        GaTimeStat.gaScreenName(GaTimeStat.GA_SHOP_IDENTIFY_ACTIVITY);
        // init must run first: the getData callback writes into the views that init looks up.
        init();
        getData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putString("photoPath", photoPath);
    }

    public void init() {
        radioGroup = findViewById(R.id.rg_certification);
        // The listener reads radio_manager and radio_staff only when the check changes, which
        // happens after the lookups below have assigned them.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == radio_manager.getId()) {
                    role = 1;
                } else if (checkedId == radio_staff.getId()) {
                    role = 2;
                }
            }
        });
        radio_manager = findViewById(R.id.rbtn_certification_faceuser);
        radio_staff = findViewById(R.id.rbtn_certification_user);
        radioGroup = findViewById(R.id.rg_certification);
        edit_company = findViewById(R.id.edit_business_company_name);
        // Each watcher keeps its own EditText and dispatches on that view's id to pick the field
        // and flag it updates.
        edit_company.addTextChangedListener(new CarTextWather(edit_company));
        edit_num = findViewById(R.id.edit_business_number);
        edit_num.addTextChangedListener(new CarTextWather(edit_num));
        txt_city = findViewById(R.id.txt_cropinfoPrimary);
        edit_detail_address = findViewById(R.id.edit_business_detail);
        edit_detail_address.addTextChangedListener(new CarTextWather(edit_detail_address));
        img_shop_pic = findViewById(R.id.img_business_store);
        img_idcard = findViewById(R.id.img_business_idcard);
        bt_shop_cancel = findViewById(R.id.car_bt_cancel_shop);
        bt_identifier_cancel = findViewById(R.id.car_bt_cancel_identifier);
        progressBar_shop = findViewById(R.id.progressbar_shop);
        progressBar_identifier = findViewById(R.id.progressbar_identifier);
        bt_send = findViewById(R.id.carbt_confirm_send);
        cameraDialog = new CameraDialog(this, this);
    }

    /**
     * Fetches the region list together with the member's shop record. Without a network only a
     * toast appears; provincesData then stays null, so the region picker cannot open and the send
     * button stays disabled.
     */
    public void getData() {
        if (NetUtil.isNetworkAvailable(this)) {
            showProgress();
            final long startTime = System.currentTimeMillis();
            MyHttps.sendHttp(Constant.GET_CITIES, CarApplication.appToken(), new HttpCallback(this) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        LogUtil.i("==result :" + result);
                        // A response carrying a non-null error key returns here and leaves the
                        // arrays null. A body that fails to parse as JSON only logs the exception
                        // and continues to the Gson parse below.
                        if (!jsonObject.isNull("error")) {
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Gson gson = GsonUtil.getGson();
                    data = gson.fromJson(result, CityData.class);
                    provincesData = new String[data.getData().getTai_address().size()];
                    citiesData = new String[data.getData().getTai_address().size()][];
                    for (int i = 0; i < data.getData().getTai_address().size(); i++) {
                        // Each region becomes id_name; a region with id 3 and name A is stored as
                        // "3_A".
                        provincesData[i] = data.getData().getTai_address().get(i).getId() + "_" + data.getData().getTai_address().get(i).getName();
                        if (data.getData().getTai_address().get(i).getChild() != null && data.getData().getTai_address().get(i).getChild().size() > 0) {
                            citiesData[i] = new String[data.getData().getTai_address().get(i).getChild().size()];
                            for (int j = 0; j < citiesData[i].length; j++) {
                                citiesData[i][j] = (data.getData().getTai_address().get(i).getChild().get(j).getId() + "_" +
                                        data.getData().getTai_address().get(i).getChild().get(j).getName());
                            }
                        } else {
                            // A region with no child sections gets the single placeholder "-1_ ",
                            // so the section wheel always has a row and picking it yields
                            // sectionid "-1" and a blank section name.
                            citiesData[i] = new String[1];
                            citiesData[i][0] = "-1_ ";
                        }
                    }
                    //设置原来的值
                    if (data.getData().getShop() != null) {
                        if (data.getData().getShop().getRole_type().equals("1")) {
                            role = 1;
                            radio_manager.setChecked(true);
                        } else if (data.getData().getShop().getRole_type().equals("2")) {
                            role = 2;
                            radio_staff.setChecked(true);
                        }
                        company = data.getData().getShop().getShop_name();
                        edit_company.setText(company);
                        num = data.getData().getShop().getShop_no();
                        edit_num.setText(num);
                        regionid = data.getData().getShop().getShop_region();
                        sectionid = data.getData().getShop().getShop_section();
                        // Picks the first region whose text contains regionid anywhere, not only
                        // in the id part; if nothing matches, regionPos keeps its previous value,
                        // which is 0 on a fresh instance.
                        for (int i = 0; i < provincesData.length; i++) {
                            if (provincesData[i].contains(regionid)) {
                                regionPos = i;
                                break;
                            }
                        }
                        // Same substring search for the section within the matched region; with no
                        // match sectionPos keeps its previous value.
                        for (int i = 0; i < citiesData[regionPos].length; i++) {
                            if (citiesData[regionPos][i].contains(sectionid)) {
                                sectionPos = i;
                                break;
                            }
                        }
                        String region = provincesData[regionPos];
                        String section = citiesData[regionPos][sectionPos];
                        // Label is the name part of each entry joined by a bar: "3_A" and "31_B"
                        // give "A|B".
                        cityTxt = region.substring(region.indexOf("_") + 1) + "|" + section.substring(section.indexOf("_") + 1);
                        txt_city.setSelected(true);
                        txt_city.setText(cityTxt);
                        edit_detail_address.setText(data.getData().getShop().getShop_address());
                        // Prefilling the server names lets the form be sent again without
                        // uploading new photos.
                        fullName[0] = data.getData().getShop().getShop_img();
                        fullName[1] = data.getData().getShop().getBusiness_card();
                        // An empty URL means the record has no image, so the preview and its
                        // remove button stay hidden.
                        if (!data.getData().getShop().getShop_img_url().equals("")) {
                            img_shop_pic.setVisibility(View.VISIBLE);
                            bt_shop_cancel.setVisibility(View.VISIBLE);
                            showBitmap(data.getData().getShop().getShop_img_url(), img_shop_pic, progressBar_shop);
                        }

                        if (!data.getData().getShop().getBusiness_card_url().equals("")) {
                            img_idcard.setVisibility(View.VISIBLE);
                            bt_identifier_cancel.setVisibility(View.VISIBLE);
                            showBitmap(data.getData().getShop().getBusiness_card_url(), img_idcard, progressBar_identifier);
                        }
                    } else {
                        // Without a record, the wheels open on the first region and its first
                        // section.
                        sectionPos = regionPos = 0;
                    }
                    // For a member with a shop record, marks every step as done, including the two
                    // uploads, so the form can be sent again without a new photo. This runs after
                    // the setText calls above, so it overrides the flags the watchers set on empty fields.
                    if (data.getData().getShop() != null) {
                        for (int i = 0; i < flags.length; i++) {
                            flags[i] = true;
                        }
                    } else {
                        // A new member still needs company, number and both uploads.
                        flags[2] = flags[3] = true;
                    }
                    // Sets the initial state of the send button once all flags are settled.
                    bt_send.setEnabled(checkState());
                    long totalTime = System.currentTimeMillis() - startTime;
                    GaTimeStat.gaTiming(ShopIdentifyActivity.this, totalTime, "車行認證頁", "獲取地區成功");
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Shows the exception text itself to the user.
                    ToastUtils.showToast(ShopIdentifyActivity.this, "onError:"+ex.toString());
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Closes the progress dialog opened before the request.
                    dismissProgress();
                }
            });
        } else {
            ToastUtils.showToast(this, "請檢查網絡稍後再試...");
        }
    }

    /**
     * Loads a remote image into the given view, showing the spinner when loading starts and hiding
     * it when loading completes.
     */
    private void showBitmap(String uri, ImageView view, final ProgressBar progressBar) {
        ImageLoader.getInstance().displayImage(uri, view, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                Toast.makeText(ShopIdentifyActivity.this, "圖片加載失敗", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Handles clicks on the form's views by id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // Removing a photo clears its server name, local path and upload flag, so send stays
            // off until a new upload of that slot succeeds.
            case R.id.car_bt_cancel_shop:
                img_shop_pic.setImageBitmap(null);
                img_shop_pic.setVisibility(View.GONE);
                bt_shop_cancel.setVisibility(View.GONE);
                fullName[0] = null;
                filePath[0] = null;
                flags[4] = false;
                bt_send.setEnabled(false);
                break;
            case R.id.car_bt_cancel_identifier:
                img_idcard.setImageBitmap(null);
                img_idcard.setVisibility(View.GONE);
                bt_identifier_cancel.setVisibility(View.GONE);
                fullName[1] = null;
                filePath[1] = null;
                flags[5] = false;
                bt_send.setEnabled(false);
                break;
            // Tapping this view targets the business card slot and txt_camera targets the shop
            // photo slot; whether the image then comes from the gallery or the camera is decided
            // by the choice made in CameraDialog.
            case R.id.txt_gallery:
                type = 1;
                cameraDialog.show();
                break;
            case R.id.txt_camera:
                type = 0;
                cameraDialog.show();
                break;
            case R.id.carbt_confirm_send:
                confirmSend();
                break;
            case R.id.txt_cropinfoPrimary:
                // The picker opens only after getData has built both arrays.
                if (provincesData != null && citiesData != null) {
                    showCityDialog();
                }
                break;
            case R.id.car_back:
                finish();
                break;
        }
    }

    /**
     * Shows the region and section wheels in a dialog; cancel does nothing, confirm stores the
     * picked positions and ids.
     */
    public void showCityDialog() {
        final View view = dialogm();
        MyAlertDialog dialog = new MyAlertDialog(this).builder()
                .setView(view)
                .setTitle("縣市/鄉鎮")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

        // cityTxt is rebuilt from the current wheel positions before the label changes.
        dialog.setPositiveButton("確認", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String region = provincesData[country.getCurrentItem()];
                String section = citiesData[country.getCurrentItem()][city.getCurrentItem()];
                cityTxt = region.substring(region.indexOf("_") + 1) + "|" + section.substring(section.indexOf("_") + 1);
                Toast.makeText(getApplicationContext(), cityTxt, Toast.LENGTH_LONG).show();
                if (!txt_city.isSelected()) {
                    txt_city.setSelected(true);
                }
                txt_city.setText(cityTxt);
                regionPos = country.getCurrentItem();
                sectionPos = city.getCurrentItem();
                // Ids are the text before the first underscore: "3_A" gives regionid "3", and the
                // placeholder section gives "-1".
                regionid = provincesData[regionPos].substring(0, provincesData[regionPos].indexOf("_"));
                sectionid = citiesData[regionPos][sectionPos].substring(0, citiesData[regionPos][sectionPos].indexOf("_"));
                // This path can enable the send button but never disables it.
                flags[3] = true;
                if (checkState()) {
                    bt_send.setEnabled(true);
                }
            }
        });
        dialog.show();
    }

    /**
     * Inflates the two wheels, fills the region wheel, and links the section wheel to it; the
     * wheels are stored in fields for the dialog's confirm button.
     */
    private View dialogm() {
        View view = LayoutInflater.from(this).inflate(R.layout.main, null);
        country = view.findViewById(R.id.country);
        country.setVisibleItems(3);
        country.setViewAdapter(new CountryAdapter(this, provincesData));

        city = view.findViewById(R.id.city);
        city.setVisibleItems(0);
        country.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Changing the region swaps in that region's sections and resets the section wheel
                // to 0 before the label text is rebuilt.
                updateCities(city, citiesData, newValue);
                String region = provincesData[country.getCurrentItem()];
                String section = citiesData[country.getCurrentItem()][city.getCurrentItem()];
                cityTxt = region.substring(region.indexOf("_") + 1) + "|" + section.substring(section.indexOf("_") + 1);
            }
        });
        // Keeps cityTxt in step with the section wheel while the user scrolls it.
        city.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String region = provincesData[country.getCurrentItem()];
                String section = citiesData[country.getCurrentItem()][city.getCurrentItem()];
                cityTxt = region.substring(region.indexOf("_") + 1) + "|" + section.substring(section.indexOf("_") + 1);
            }
        });
        // The order matters: updateCities resets the section wheel to 0, so sectionPos has to be
        // applied after it.
        country.setCurrentItem(regionPos);
        updateCities(city, citiesData, regionPos);
        city.setCurrentItem(sectionPos);
        return view;
    }

    /**
     * Replaces the section wheel's adapter with the sections at areas[index] and moves it to the
     * first row.
     */
    private void updateCities(WheelView city, String[][] areas, int index) {
        CityAdapter adapter = new CityAdapter(this, areas[index]);
        adapter.setTextSize(18);
        city.setViewAdapter(adapter);
        city.setCurrentItem(0);
    }

    /**
     * Returns true only when all six flags are set; one false slot is enough to return false.
     */
    public boolean checkState() {
        for (int i = 0; i < flags.length; i++) {
            if (!flags[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copies the slot into a local so the upload callbacks keep the slot this result was for.
        final int type = this.type;
        // Request code 0 comes from chooseCamera and 1 from choosePhoto; type, not the request
        // code, decides which slot is filled.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                filePath[type] = getCopressedFile(photoPath);
                if (type == 0) {
                    img_shop_pic.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("file:///" + filePath[type], img_shop_pic);
                    bt_shop_cancel.setVisibility(View.VISIBLE);
                } else if (type == 1) {
                    img_idcard.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("file:///" + filePath[type], img_idcard);
                    bt_identifier_cancel.setVisibility(View.VISIBLE);
                }
                uploadImg(filePath[type], type);
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {//获取图片路径
                ContentResolver mContentResolver = this.getContentResolver();
                Uri getdata = data.getData();
                // A file URI yields its path directly; any other URI is queried through the
                // content resolver for its DATA column to find the file path.
                if ((getdata + "").contains("file://")) {
                    filePath[type] = getCopressedFile(getdata.getPath());
                } else {
                    Cursor cursor = mContentResolver.query(getdata, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    photoPath = cursor.getString(column_index);
                    cursor.close();
                    filePath[type] = getCopressedFile(photoPath);
                }
                if (type == 0) {
                    img_shop_pic.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(getdata.toString(), img_shop_pic);
                    bt_shop_cancel.setVisibility(View.VISIBLE);
                } else if (type == 1) {
                    img_idcard.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(getdata.toString(), img_idcard);
                    bt_identifier_cancel.setVisibility(View.VISIBLE);
                }
                // The gallery upload streams the picked image through its content URI, while
                // filePath keeps the compressed local copy.
                uploadImg(getdata, type);
            }
        }
    }

    /**
     * Uploads one photo as multipart form data. The file sent is this.filePath[type], which
     * onActivityResult has just set; type 0 goes to the shop photo endpoint and 1 to the business
     * card endpoint.
     */
    public void uploadImg(String filePath, final int type) {
        if (NetUtil.isNetworkAvailable(this)) {
            String url = null;
            String path = null;
            if (type == 0) {
                path = this.filePath[0];
                url = Constant.UPLOAD_SHOP_PHOTO;
            } else if (type == 1) {
                path = this.filePath[1];
                url = Constant.UPLOAD_CARD_PHOTO;
            }
            RequestParams params = new RequestParams(url);
            params.setMultipart(true);
            params.addBodyParameter("token", CarApplication.appToken());
            params.addBodyParameter("upload_pic", new File(path));

            if (type == 0) {
                progressBar_shop.setVisibility(View.VISIBLE);
            } else if (type == 1) {
                progressBar_identifier.setVisibility(View.VISIBLE);
            }
            final long startTime = System.currentTimeMillis();

            MyHttps.sendHttp(params, new HttpCallback(this) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only status ok records the server name and sets the slot's flag; any
                        // other status leaves the flag unset without a message.
                        if (object.optString("status").equals("ok")) {
                            JSONObject data = object.optJSONObject("data");
                            if (type == 0) {
                                fullName[0] = data.optString("full_name");
                                flags[4] = true;
                                if (checkState()) {
                                    bt_send.setEnabled(true);
                                }
                            } else if (type == 1) {
                                fullName[1] = data.optString("full_name");
                                flags[5] = true;
                                if (checkState()) {
                                    bt_send.setEnabled(true);
                                }
                            }
                        }
                        // The timing is recorded whenever the reply parses as JSON, whatever its
                        // status.
                        long totalTime = System.currentTimeMillis() - startTime;
                        GaTimeStat.gaTiming(ShopIdentifyActivity.this, totalTime, "車行認證頁", "上傳圖片成功");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showToast(ShopIdentifyActivity.this, "圖片上傳失敗，請重試");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    
                }

                @Override
                public void onFinished() {
                    // Hides the spinner of the slot this upload was for, whether it succeeded,
                    // failed or was cancelled.
                    if (type == 0) {
                        progressBar_shop.setVisibility(View.GONE);
                    } else if (type == 1) {
                        progressBar_identifier.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            Toast.makeText(this, "請檢查網絡稍後再試", Toast.LENGTH_LONG).show();
        }
    }

    public void uploadImg(Uri filePath, final int type) {
        try {
            if (NetUtil.isNetworkAvailable(this)) {
                String url = null;
                if (type == 0) {
                    url = Constant.UPLOAD_SHOP_PHOTO;
                } else if (type == 1) {
                    url = Constant.UPLOAD_CARD_PHOTO;
                }
                RequestParams params = new RequestParams(url);
                // xUtils 3.8 sends the photo as a file part only in a multipart body; otherwise it
                // url-encodes every body value as text.
                params.setMultipart(true);
                params.addBodyParameter("token", CarApplication.appToken());
                // openInputStream may throw. The catch at the end of this method then ends the
                // call with a toast and without a request.
                params.addBodyParameter("upload_pic", getContentResolver().openInputStream(filePath), "image/*");

                if (type == 0) {
                    progressBar_shop.setVisibility(View.VISIBLE);
                } else if (type == 1) {
                    progressBar_identifier.setVisibility(View.VISIBLE);
                }
                final long startTime = System.currentTimeMillis();
                MyHttps.sendHttp(params, new HttpCallback(this) {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optString("status").equals("ok")) {
                                JSONObject data = object.optJSONObject("data");
                                if (type == 0) {
                                    // optString gives an empty string when full_name is absent, so
                                    // the flag is still set in that case.
                                    fullName[0] = data.optString("full_name");
                                    flags[4] = true;
                                    if (checkState()) {
                                        bt_send.setEnabled(true);
                                    }
                                } else if (type == 1) {
                                    fullName[1] = data.optString("full_name");
                                    flags[5] = true;
                                    if (checkState()) {
                                        bt_send.setEnabled(true);
                                    }
                                }
                            }
                            long totalTime = System.currentTimeMillis() - startTime;
                            GaTimeStat.gaTiming(ShopIdentifyActivity.this, totalTime, "車行認證頁", "上傳圖片成功");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ToastUtils.showToast(ShopIdentifyActivity.this, "圖片上傳失敗，請重試");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        if (type == 0) {
                            progressBar_shop.setVisibility(View.GONE);
                        } else if (type == 1) {
                            progressBar_identifier.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                Toast.makeText(this, "請檢查網絡稍後再試", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            ToastUtils.showToast(ShopIdentifyActivity.this, "圖片上傳失敗，請重試");
        }
    }

    /**
     * Posts the certification form. The values come from the text watchers, the region dialog or
     * record, the role radio, and the server image names in fullName.
     */
    public void confirmSend() {
        if (NetUtil.isNetworkAvailable(this)) {
            RequestParams params = new RequestParams(Constant.SHOP_IDENTIFY_SEND);
            // Unlike the other requests, the token here is read from the stored member data, with
            // an empty string as default.
            params.addBodyParameter("token", MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "token", ""));
            params.addBodyParameter("name", company);
            params.addBodyParameter("shop_id", num);
            params.addBodyParameter("role_cat", role + "");
            params.addBodyParameter("regionid", regionid);
            params.addBodyParameter("sectionid", sectionid);
            params.addBodyParameter("buzAddress", address);
            params.addBodyParameter("shop_img", fullName[0]);
            params.addBodyParameter("card", fullName[1]);

            showProgress();
            final long startTime = System.currentTimeMillis();

            MyHttps.sendHttp(params, new HttpCallback(this) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        JSONObject object = new JSONObject(result);
                        // Success closes the activity; any other status shows the server's error
                        // message through handleError.
                        if (object.optString("status").equals("ok")) {
                            finish();
                            long totalTime = System.currentTimeMillis() - startTime;
                            GaTimeStat.gaTiming(ShopIdentifyActivity.this, totalTime, "車行認證頁", "送出成功");
                        } else {
                            handleError(object);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showToast(ShopIdentifyActivity.this, "上傳失敗，請重試");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    
                }

                @Override
                public void onFinished() {
                    dismissProgress();
                }
            });
        } else {
            Toast.makeText(this, "請檢查網路稍後再試", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Decodes the image downsampled for a 600 by 300 target and returns what PicUtil.getFileCopy
     * gives for that bitmap; the result is used as a local file path for preview and upload.
     */
    public String getCopressedFile(String filePath) {
        return PicUtil.getFileCopy(PicUtil.decodeSampledBitmapFromPath(filePath, 600, 300));
    }

    /**
     * Reads error.message from a failed reply and shows it as a long toast.
     */
    public void handleError(JSONObject json) {
        String message = json.optJSONObject("error").optString("message");
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void choosePhoto() {
        // Opens the gallery picker; the result comes back with request code 1.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    @Override
    public void chooseCamera() {
        // Without camera permission this only requests it with code 100 and returns; the capture
        // starts on a later call once permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
            return;
        }
        // Nothing happens when external storage is unavailable.
        if (SDCardUtil.isAvailable()) {
            File dir = FileUtil.createDir(FilePath.PHOTOPATH);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String filename = FileUtil.generateFilename();
            File file = new File(dir, filename);
            cameraIntent.putExtra("orientation", 0);
            // The camera writes to a fresh file exposed through the app's FileProvider authority;
            // photoPath is recorded before launch so the result handler can find that file.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.lanvavio.car8891.fileprovider", file));
            photoPath = file.getAbsolutePath();
            startActivityForResult(cameraIntent, 0);
        }
    }

    @Override
    public void chooseOff() {
        // Closes the picker dialog.
        cameraDialog.dismiss();
    }

    /**
     * Watches one of the three text fields, copies its text into the matching field, sets its
     * flag, and recomputes the send button.
     */
    class CarTextWather implements TextWatcher {
        private EditText editText;

        public CarTextWather(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String val = editText.getText() + "";
            switch (editText.getId()) {
                case R.id.edit_business_company_name:
                    company = val;
                    // A value of only spaces counts as empty: "  " clears the flag, although the
                    // stored value keeps the spaces.
                    if (!val.trim().equals("")) {
                        flags[0] = true;
                    } else {
                        flags[0] = false;
                    }
                    break;
                case R.id.edit_business_number:
                    num = val;
                    if (!val.trim().equals("")) {
                        flags[1] = true;
                    } else {
                        flags[1] = false;
                    }
                    break;
                case R.id.edit_business_detail:
                    address = val;
                    if (!val.trim().equals("")) {
                        flags[2] = true;
                    } else {
                        flags[2] = false;
                    }
                    break;
            }
            // Unlike the other callers of checkState, this one also disables the button when a
            // slot is false.
            if (checkState()) {
                bt_send.setEnabled(true);
            } else {
                bt_send.setEnabled(false);
            }
        }
    }

    /**
     * Wheel adapter for sections; each row shows the text after the first underscore, so "31_B"
     * shows "B" and the placeholder "-1_ " shows a blank.
     */
    public class CityAdapter extends AbstractWheelTextAdapter {
        private String[] items;

        public CityAdapter(Context context, String[] items) {
            super(context);
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        public CharSequence getItemText(int index) {
            // Out-of-range indexes return null instead of throwing.
            if (index >= 0 && index < items.length) {
                String item = items[index];
                return item.substring(item.indexOf("_") + 1);
            }
            return null;
        }
    }

    /**
     * Wheel adapter for regions; its rows come from provincesData as it is when the adapter is
     * created, and each row inflates country_layout and writes its name into country_name.
     */
    private class CountryAdapter extends AbstractWheelTextAdapter {

        private String countries[] = provincesData;

        protected CountryAdapter(Context context, String[] keys) {
            super(context, R.layout.country_layout, 0);
            setItemTextResource(R.id.country_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return countries.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Shows the name part of the entry, so "3_A" appears as "A".
            String item = countries[index];
            return item.substring(item.indexOf("_") + 1);
        }
    }
}
