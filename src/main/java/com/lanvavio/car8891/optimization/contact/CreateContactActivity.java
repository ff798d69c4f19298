/*
 * Screen for creating or editing a seller contact: name, mobile and landline with a primary
 * choice, region, street, whether the address is shown, and a LINE barcode image. onCreate
 * resolves the contact id from the routed field or an intent extra, gets its presenter from
 * Dagger, and seeds infoMap with empty baselines. It then loads the contact through the presenter
 * and fetches the region list that feeds the picker. initInfoMap, a View method, replaces the
 * baselines with a loaded entity's values. For LINE, a gallery pick is uploaded through
 * UploadEngine, and lineLink sends the uploaded URL to an API that returns a LINE link and image;
 * showLineResult and showLineImage then switch the related views. Leaving compares the widgets
 * with infoMap to decide whether to ask about saving, and saving runs through dialogHint and then
 * save; most server calls first fetch an auth token from UserLoginUtil.getAuthToken.
 */
package com.lanvavio.car8891.optimization.contact;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.common.widget.MultiplePickerDialog;
import com.lanvavio.car8891.optimization.common.widget.NumberPicker;
import com.lanvavio.car8891.optimization.data.entity.AbsJson2;
import com.lanvavio.car8891.optimization.data.entity.ContactEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.UploadedEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.member.LoginBackEvent;
import com.lanvavio.car8891.optimization.member.ReloadEvent;
import com.lanvavio.car8891.optimization.publish.PickerResultListener;
import com.lanvavio.car8891.optimization.upload.IUploadListener;
import com.lanvavio.car8891.optimization.upload.PicUploader2;
import com.lanvavio.car8891.optimization.upload.UploadEngine;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.utils.FileUtil;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.car.view.ui.scrollview.HintDialog;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class CreateContactActivity extends BaseActivity implements CreateContactContract.View {

    /**
     * Filled by ARouter.inject from the "contactId" extra; onCreate falls back to the
     * "KEY_CONTACT_ID" extra when this is empty and keeps the outcome in mContactId.
     */
    @Autowired(name = "contactId")
    String contactId;

    /**
     * Request code matched in onActivityResult for a result carrying province and city names and
     * ids.
     */
    private static final int REGION_REQUEST = 0x000F;
    private EditText mEditName, mEditMobile, mEditPhone, mEditStreet;
    private TextView mTextRegion, mTextDelete, mTextDefault, mTextMan, mTextWoman;
    private RadioButton mButtonMobilePrimary, mButtonPhonePrimary;
    private View mDetailAddress;
    private TextView mTextTip0;
    /**
     * Display names only; the ids below are what save validates and what onBackPressed compares.
     */
    private String mProvince, mCity;
    private String mProvinceId, mCityId;
    private MultiplePickerDialog multiplePickerDialog;
    /**
     * Parallel to provinces: cities.get(i) holds the cities of provinces.get(i). In each Pair,
     * first is the display name and second is the id key.
     */
    private List<List<Pair<String, String>>> cities;
    private List<Pair<String, String>> provinces;
    /**
     * Last picker selection, starting at 0; showPicker preselects the wheels from these and uses
     * provinceIndex to choose the city list.
     */
    private int provinceIndex;
    private int cityIndex;
    private CheckBox mButtonOpen;
    private UserLoginUtil mUserLoginUtil;
    private View mActionLayout;
    /**
     * Effective contact id. getData treats null as a new contact, and dialogHint treats null or
     * empty as a new contact and skips the linked-listing check.
     */
    private String mContactId;
    private ConfirmDialog delDailog;
    private ConfirmDialog backDialog;
    /**
     * Baseline snapshot keyed by field name, all values strings; phoneType is "-1", "0" or "1" and
     * public is "0" or "1". Every key is seeded in onCreate, so the get calls in onBackPressed
     * have a value to compare.
     */
    private Map<String, String> infoMap;
    private static final int PICK_PICTURE = 12;
    private ConfirmDialog delLineDialog;
    private TextView mLineTip,line20,line1;
    private ImageView lineImage, lineDel,gou;
    private UploadEngine engine;
    /**
     * LINE link URL from lineLink, also exposed through getLineUrl; empty or null means no LINE
     * code is attached.
     */
    private String lineId;
    //取得LINE碼 > 行動條碼 > APP成功更新 > 行動條碼+結果訊息
    private TextView resultText,testTipText,getLine,testText;
    private View progress;

    /**
     * lineStatus keeps the last message passed to showLineResult and is reused as an analytics
     * label; lineIcon is the LINE image URL from lineLink.
     */
    private String lineStatus,lineIcon;

    private HintDialog hintDialog;
    /**
     * Set by dialogHint before save runs, so save can pass it to mPresenter.save.
     */
    private String token = "";

    @Inject
    CreateContactPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注入路由參數
        ARouter.getInstance().inject(this);

        setContentView(R.layout.activity_create_contact);

        CarApplication application = (CarApplication) getApplication();

        // Supplies mPresenter; this has to happen before getData, which calls the presenter.
        DaggerCreateContactComponent.builder()
                .appComponent(application.getAppComponent())
                .createContactModule(new CreateContactModule(this))
                .build()
                .inject(this);

        // Empty baselines let onBackPressed detect edits on a new contact. phoneType "-1" matches
        // the case where neither radio button is checked, and getData may overwrite "street" with
        // "-".
        infoMap = new HashMap<>();

        infoMap.put("name", "");
        infoMap.put("mobile", "");
        infoMap.put("phone", "");
        infoMap.put("provinceId", "");
        infoMap.put("cityId", "");
        infoMap.put("street", "");
        infoMap.put("email", "");
        infoMap.put("line", "");
        infoMap.put("wechat", "");
        infoMap.put("phoneType", "-1");
        infoMap.put("public", "0");
        infoMap.put("lineUrl", "");

        mEditName = (EditText) findViewById(R.id.contact_name);
        mEditMobile = (EditText) findViewById(R.id.contact_mobile);
        mEditPhone = (EditText) findViewById(R.id.contact_phone);
        mEditStreet = (EditText) findViewById(R.id.contact_street);
        mButtonMobilePrimary = (RadioButton) findViewById(R.id.contact_mobile_primary);
        mButtonPhonePrimary = (RadioButton) findViewById(R.id.contact_phone_primary);
        mButtonOpen = (CheckBox) findViewById(R.id.contact_public);
        mTextRegion = (TextView) findViewById(R.id.contact_region);
        mTextDelete = (TextView) findViewById(R.id.contact_delete);
        mTextDefault = (TextView) findViewById(R.id.contact_default);
        mTextMan = (TextView) findViewById(R.id.contact_man);
        mTextWoman = (TextView) findViewById(R.id.contact_woman);
        mDetailAddress = findViewById(R.id.contact_detail_address_container);
        mTextTip0 = (TextView) findViewById(R.id.contact_tip0);
        mActionLayout = findViewById(R.id.create_action_layout);
        // The routed field wins; the "KEY_CONTACT_ID" extra is read only when it is null or empty.
        mContactId = TextUtils.isEmpty(contactId) ? getIntent().getStringExtra("KEY_CONTACT_ID") : contactId;
        mUserLoginUtil = new UserLoginUtil(this);
        // getData needs the views and mContactId set above. getRegion is asynchronous, so the
        // picker is unavailable until its response arrives.
        getData();
        getRegion();

        mLineTip = findViewById(R.id.create_contact_line_tip);

        TextView howTextView = findViewById(R.id.txt_guide);
        howTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // The anchor has an empty href; the click listener below opens the guide page in
        // GoodsTopActivity.
        howTextView.setText(Html.fromHtml("<a href=''>如何獲取LINE行動條碼?</a>"));
        howTextView.setOnClickListener(v -> GoodsTopActivity.startActivity(v.getContext(), "https://m.autolisting.example/line/guide"));

        //刪除LINE行動條碼的dialog,這裡不接續往下(產生行動碼)
        delLineDialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("title", "確認移除LINE行動條碼");
        args.putString("subTitle", "移除後，物件將關閉LINE聯絡功能\n非常影響物件聯絡效果");
        args.putString("action0", "移除");
        args.putString("action1", "保留");
        delLineDialog.setArguments(args);
        // The cancel listener does the removal. It clears lineId, hides the image, delete button
        // and test link, shows the guide views again and hides the result line, because setLineMsg
        // sees lineId as empty and passes a null message.
        delLineDialog.setCancelListener(view -> {
            setLineUrl(null);
            setLineImage(null);
            setLineMsg(null);
            showLineImage(false, null);
            showLineResult(false, null);
            delLineDialog.dismiss();
        });

        // The confirm listener keeps the current LINE code and only closes the dialog.
        delLineDialog.setConfirmListener(view -> {
            delLineDialog.dismiss();
        });

        backDialog = new ConfirmDialog();
        Bundle backArgs = new Bundle();
        backArgs.putString("title", "是否保存本次修改的資訊");
        backArgs.putString("action0", "不保存");
        backArgs.putString("action1", "保留");
        backDialog.setArguments(backArgs);

        // The cancel listener discards the edits through realBack, which still returns a result
        // when the presenter reports needUpdate.
        backDialog.setCancelListener(view -> {
            backDialog.dismiss();
            realBack();
        });

        // The confirm listener saves through dialogHint, the same path the preview button uses.
        backDialog.setConfirmListener(view -> {
            backDialog.dismiss();
            dialogHint();
        });

        delDailog = new ConfirmDialog();
        Bundle delArgs = new Bundle();
        delArgs.putString("title", "確認刪除");
        delArgs.putString("subTitle", "刪除之後，此聯絡人所關聯的物件將會顯示默認的聯絡人資訊！(若已提交更新在店，需要重新進行審核)");
        delArgs.putString("action0", "刪除");
        delArgs.putString("action1", "保留");
        delDailog.setArguments(delArgs);

        delDailog.setCancelListener(view -> {
            // The delete call needs a token, so it runs inside the token callback. The dialog is
            // dismissed at once without waiting, and token errors are only printed.
            mUserLoginUtil.getAuthToken(CreateContactActivity.this, future2 -> {
                try {
                    Bundle hBundle2 = future2.getResult();
                    String token = hBundle2.getString(AccountManager.KEY_AUTHTOKEN);
                    mPresenter.delete(token, mContactId);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            });
            delDailog.dismiss();
        });

        delDailog.setConfirmListener(view -> {
            delDailog.dismiss();
        });

        //LINE
        lineDel = findViewById(R.id.line_del);
        lineDel.setOnClickListener(v -> {
            delLineDialog.show(getSupportFragmentManager(), "delLine");
        });

        lineImage = findViewById(R.id.line_img);
        lineImage.setClickable(true);

        // The uploader posts picked images; onActivityResult adds the current token as an extra
        // parameter before each upload. The listener below drives the progress view and hands
        // successful responses to lineLink.
        engine = new UploadEngine();
        PicUploader2 uploader2 = new PicUploader2("https://upload.autolisting.example/v2/upload",
                RestClient.getInstance(), engine);
        engine.setUploader(uploader2);
        engine.setUploadListener(new IUploadListener() {
            @Override
            public void onUploadStart(final int requestId, final File file) {
                // A new upload hides the previous result and the test link and shows the spinner.
                showLineResult(false, null);
                showTest(false);
                showProgress(true);
            }

            @Override
            public void onUploadProgress(final int requestId, final File file, final int progress) {

            }

            @Override
            public void onUploadSuccess(final int requestId, final File file, final String response) {
                // Once the activity is finishing, no views are touched.
                if (isFinishing()) {
                    return;
                }
                try {
                    Type type = new TypeToken<AbsJson2<UploadedEntity>>() {
                    }.getType();
                    // The full-size URL from the upload response goes to lineLink, which hides the
                    // spinner when it ends. A parse failure or missing data lands in the catch,
                    // which hides the spinner and toasts.
                    AbsJson2<UploadedEntity> result = JsonUtil.fromJson(response, type);
                    lineLink(result.getData().getFull_size());
                } catch (Exception e) {
                    e.printStackTrace();
                    showProgress(false);
                    toast("圖片上傳失敗");
                }
            }

            @Override
            public void onUploadFailure(final int requestId, final File file, final Throwable t) {
                showProgress(false);
                toast("圖片上傳失敗");
            }

            @Override
            public void onReadFileError(final int requestId, final File file, final Throwable t) {
                showProgress(false);
                toast("圖片上傳失敗");
            }
        });

        // Aliases: line20 is the same view as mLineTip and getLine is the guide text view;
        // showLineOther toggles these together with line1.
        line20 = mLineTip;
        line1 = findViewById(R.id.line1);
        getLine = howTextView;
        gou = findViewById(R.id.img_result);
        resultText = findViewById(R.id.result_text);
        testTipText = findViewById(R.id.test_sucess);

        testText = findViewById(R.id.how_test);
        testText.setOnClickListener(view -> {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            //沒有商店APP時顯示下載LINE的提示，否則開啟行動條碼連結
            if (!isExistAPP(view.getContext(), "com.android.vending", "")) {
                View view1 = LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_notiwithcancel, null, false);
                AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).setView(view1).create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.setCanceledOnTouchOutside(false);
                View back = view1.findViewById(R.id.dialog_back_button);
                back.setOnClickListener(v -> alertDialog.dismiss());
                View goStore = view1.findViewById(R.id.dialog_confirm_button);
                goStore.setOnClickListener(v -> {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setData(Uri.parse("market://details?id=" + "jp.naver.line.android"));
                    try {
                        startActivity(intent1);
                    } catch (Exception e1) {
                    }
                });
                alertDialog.getWindow().setGravity(Gravity.CENTER);
                alertDialog.show();
            } else {
                // With the store app present, lineId is opened as a view intent, but only when it
                // is non-empty.
                if (!TextUtils.isEmpty(lineId)) {
                    intent.setData(Uri.parse(lineId));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

        progress = findViewById(R.id.include_progress);


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop delivers events only while the screen
        // is visible. Sticky events posted while it is stopped arrive on the next registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    //判斷app是否存在在本機
    public boolean isExistAPP(Context context, String packagename, String toast) {
        // Returns true if getPackageInfo finds the package. On NameNotFoundException it returns
        // false, and shows "請您安裝" plus the name only when toast is non-empty; toast must not be
        // null.
        PackageManager packageManager = context.getPackageManager();

        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException pe) {
            if (!toast.equals("")) {
                ToastUtils.showToast(context, "請您安裝" + toast);
            }
            return false;
        }
    }

    /**
     * Fetches a token, then calls lineLink(token, image, 1) and forwards each HttpResponseHandler
     * callback to a ResultListener that wraps the listener below. All failure paths hide the
     * spinner and toast an upload failure.
     */
    private void lineLink(final String image) {
        mUserLoginUtil.getAuthToken(CreateContactActivity.this, future2 -> {
            try {
                Bundle hBundle2 = future2.getResult();
                String token = hBundle2.getString(AccountManager.KEY_AUTHTOKEN);
                //call 所需參數 token,url, 1
                Call<String> call = RestClient.getInstance().getApiService().lineLink(token, image, 1);
                IOnResultListener listener = new IOnResultListener<String>() {

                    @Override
                    public void onResultStart() {

                    }

                    @Override
                    public void onResultSuccess(final String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            /*
                            data 內含 url 與 lineImg；
                            建立失敗時 url 為空，錯誤訊息在 data.exception.message
                             */
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            // optString yields "" for a missing key, so a missing or empty url
                            // takes the failure branch.
                            lineId = dataObject.optString("url");
                            lineIcon = dataObject.optString("lineImg");

                            if (TextUtils.isEmpty(lineId)) {
                                // getJSONObject and getString throw when exception or message is
                                // absent; that case falls to the catch and shows the generic
                                // toast.
                                JSONObject expectionObject = dataObject.getJSONObject("exception");
                                String msg = expectionObject.getString("message");
                                // The label uses lineStatus from before showLineResult overwrites
                                // it, or "未上傳" when no message has been shown yet.
                                GaTimeStat.gaEvent("APPLINE聯絡", TextUtils.isEmpty(lineStatus) ? "未上傳" : lineStatus, msg);
                                showLineResult(false, msg);
                            } else {
                                GaTimeStat.gaEvent("APPLINE聯絡", TextUtils.isEmpty(lineStatus) ? "未上傳" : lineStatus, "您已成功上傳LINE行動條碼！");
                                showLineResult(true, "您已成功上傳LINE行動條碼！");
                                // showLineImage(true) also shows the delete button and test link
                                // and hides the guide views.
                                showLineImage(true, lineIcon);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("圖片上傳失敗");
                        }

                        // Reached after both branches and after a parse error, so the spinner is
                        // hidden whenever a response arrives.
                        showProgress(false);
                    }

                    @Override
                    public void onResultError(final ErrorEntity errorEntity) {
                        showProgress(false);
                        toast("圖片上傳失敗");
                    }

                    @Override
                    public void onResultFailure() {
                        showProgress(false);
                        toast("圖片上傳失敗");
                    }
                };

                final ResultListener resultListener = new ResultListener(CreateContactActivity.this, listener);
                // Each handler callback maps one-to-one onto the ResultListener methods.
                call.enqueue(new HttpResponseHandler() {
                    @Override
                    public void onStarting() {
                        resultListener.onResultStart();
                    }

                    @Override
                    public void onError(final ErrorEntity entity) {
                        resultListener.onResultError(entity);
                    }

                    @Override
                    public void onSuccess(final String response) {
                        resultListener.onResultSuccess(response);
                    }

                    @Override
                    public void onFailure(final String error_msg, final Throwable t) {
                        resultListener.onResultFailure();
                    }
                });
            } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                e.printStackTrace();
                // A token failure also ends the spinner started by the upload.
                showProgress(false);
                toast("圖片上傳失敗");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REGION_REQUEST) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK, data must carry all four extras. The names form the region text,
                // and showing a region clears the missing-region tip.
                mProvince = data.getStringExtra("KEY_RESULT_PROVINCE");
                mProvinceId = data.getStringExtra("KEY_RESULT_PROVINCE_ID");
                mCity = data.getStringExtra("KEY_RESULT_CITY");
                mCityId = data.getStringExtra("KEY_RESULT_CITY_ID");
                mTextRegion.setText(mProvince + " " + mCity);

                showTip0(false);
            }
        } else if (requestCode == PICK_PICTURE) {
            if (resultCode == RESULT_OK) {
                // The token is fetched first so it can be attached to the uploader before
                // engine.upload. The file is resolved from the picked content Uri, which is also
                // passed to the engine, and token errors are only printed.
                mUserLoginUtil.getAuthToken(CreateContactActivity.this, future2 -> {
                    try {
                        Bundle hBundle2 = future2.getResult();
                        String token = hBundle2.getString(AccountManager.KEY_AUTHTOKEN);

                        File cameFile = FileUtil.getFileFromContentUri(data.getData(), CreateContactActivity.this);

                        ((PicUploader2) engine.getUploader()).addExtraParam("token", token);
                        engine.upload(cameFile, data.getData());

                    } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReloadEvent(ReloadEvent event) {
        // Removing the sticky event stops it from being delivered again on the next onStart
        // registration; the contact is then reloaded.
        EventBus.getDefault().removeStickyEvent(ReloadEvent.class);
        getData();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginBackEvent(LoginBackEvent event) {
        // A sticky LoginBackEvent closes the screen and is then cleared.
        finish();
        EventBus.getDefault().removeStickyEvent(LoginBackEvent.class);
    }

    /**
     * Dispatches clicks by view id. The case with a numeric id opens the system image picker, and
     * its result comes back under PICK_PICTURE.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // details
            case R.id.contact_mobile_primary:
                mPresenter.setMobilePrimary();
                break;
            case R.id.contact_phone_primary:
                mPresenter.setPhonePrimary();
                break;
            case R.id.contact_region:
                mPresenter.navigateToRegion();
                break;
            case R.id.contact_delete:
                delDailog.show(getSupportFragmentManager(), "del");
                break;
            case R.id.contact_default:
                // Setting the default contact needs a token, so the presenter call runs in the
                // token callback; errors are only printed.
                mUserLoginUtil.getAuthToken(CreateContactActivity.this, future2 -> {
                    try {
                        Bundle hBundle2 = future2.getResult();
                        String token = hBundle2.getString(AccountManager.KEY_AUTHTOKEN);
                        mPresenter.setDefault(token, mContactId);
                    } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                        e.printStackTrace();
                    }
                });
                break;
            // toolbar
            case R.id.toolbar_button:
                mPresenter.navigateUp();
                break;
            case R.id.contact_man:
                selectMan();
                break;
            case R.id.contact_woman:
                selectWoman();
                break;
            case R.id.contact_preview:
                // Preview runs the same save path as confirming the back dialog.
                dialogHint();
                break;
            case 2131364376:
                Intent intentGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentGallery, PICK_PICTURE);
                break;
            default:
        }
    }

    @Override
    public void setMobilePrimary() {
        // Checks one button and unchecks the other; onBackPressed encodes the checked button as
        // phoneType "0" for mobile or "1" for phone.
        mButtonMobilePrimary.setChecked(true);
        mButtonPhonePrimary.setChecked(false);
    }

    @Override
    public void setPhonePrimary() {
        mButtonMobilePrimary.setChecked(false);
        mButtonPhonePrimary.setChecked(true);
    }

    @Override
    public String getName() {
        return mEditName.getText().toString();
    }

    @Override
    public void setName(String name) {
        // A null value leaves the field unchanged; otherwise the cursor moves to the end of the
        // new text.
        if (name != null) {
            mEditName.setText(name);
            mEditName.setSelection(name.length());
        }
    }

    @Override
    public String getMobile() {
        return mEditMobile.getText().toString();
    }

    @Override
    public void setMobile(String mobile) {
        if (mobile != null) {
            mEditMobile.setText(mobile);
            mEditMobile.setSelection(mobile.length());
        }
    }

    @Override
    public String getPhone() {
        return mEditPhone.getText().toString();
    }

    @Override
    public void setPhone(String phone) {
        if (phone != null) {
            mEditPhone.setText(phone);
            mEditPhone.setSelection(phone.length());
        }
    }

    @Override
    public String getStreet() {
        return mEditStreet.getText().toString();
    }

    @Override
    public void setStreet(String street) {
        if (street != null) {
            mEditStreet.setText(street);
            mEditStreet.setSelection(street.length());
        }
    }

    @Override
    public boolean mobileIsPrimary() {
        return mButtonMobilePrimary.isChecked();
    }

    @Override
    public boolean phoneIsPrimary() {
        return mButtonPhonePrimary.isChecked();
    }

    @Override
    public void setProvince(String province) {
        // Stores the name only; the region text is set separately through setRegionText.
        mProvince = province;
    }

    @Override
    public void setCity(String city) {
        mCity = city;
    }

    @Override
    public void navigateToRegion() {
        // Opens the local picker dialog, which does nothing until getRegion has loaded the
        // regions.
        showPicker();
    }

    @Override
    public void setDeleteEnable(boolean enable) {
        mTextDelete.setEnabled(enable);
    }

    @Override
    public void setDefaultEnable(boolean enable) {
        mTextDefault.setEnabled(enable);
    }

    @Override
    public void setDefaultText(String text) {
        mTextDefault.setText(text);
    }

    @Override
    public void setContactId(String id) {
        mContactId = id;
    }

    @Override
    public String getContactId() {
        return mContactId;
    }

    public void selectMan() {
        mTextMan.setActivated(true);
        mTextWoman.setActivated(false);
    }

    public void selectWoman() {
        mTextMan.setActivated(false);
        mTextWoman.setActivated(true);
    }

    @Override
    public String getEmail() {
        // Email, LINE id and WeChat are not edited here: the getters return "" and the setters
        // ignore their input.
        return "";
    }

    @Override
    public void setEmail(String email) {
    }

    @Override
    public String getLine() {
        return "";
    }

    @Override
    public void setLine(String line) {
    }

    @Override
    public String getWeChat() {
        return "";
    }

    @Override
    public void setWeChat(String weChat) {
    }

    @Override
    public String getProvinceId() {
        return mProvinceId;
    }

    @Override
    public void setProvinceId(String id) {
        mProvinceId = id;
    }

    @Override
    public String getCityId() {
        return mCityId;
    }

    @Override
    public void setCityId(String id) {
        mCityId = id;
    }

    @Override
    public void setRegionText(String region) {
        // A null region shows as empty text.
        mTextRegion.setText(region == null ? "" : region);
    }

    @Override
    public void toast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void checkOpen(boolean open) {
        mButtonOpen.setChecked(open);
    }

    @Override
    public boolean addressOpen() {
        // Inverted: a checked box means the address is not open. onBackPressed encodes checked as
        // public "0", which matches an entity with openAddress 0 in initInfoMap.
        return !mButtonOpen.isChecked();
    }

    @Override
    public void navigateUp(Intent parentActivityIntent) {
        // The intent is ignored, so up navigation also runs the unsaved-changes check in
        // onBackPressed.
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Compares every tracked field with its infoMap baseline, turning null ids and lineId into
        // "". Example: on a new contact, typing only the name "A" makes "" differ from "A", so
        // change becomes true and backDialog is shown instead of leaving.
        boolean change = false;

        change |= !infoMap.get("name").equals(mEditName.getText().toString());
        change |= !infoMap.get("mobile").equals(mEditMobile.getText().toString());
        change |= !infoMap.get("phone").equals(mEditPhone.getText().toString());

        change |= !infoMap.get("provinceId").equals(mProvinceId == null ? "" : mProvinceId);
        change |= !infoMap.get("cityId").equals(mCityId == null ? "" : mCityId);
        change |= !infoMap.get("street").equals(mEditStreet.getText().toString());
        change |= !infoMap.get("lineUrl").equals(getLineUrl() == null ? "" : getLineUrl());

        // Same encoding as initInfoMap: mobile primary gives "0", phone primary "1", and neither
        // gives "-1", which only the initial seed uses.
        String phoneType = "-1";
        if (mButtonMobilePrimary.isChecked()) {
            phoneType = "0";
        } else if (mButtonPhonePrimary.isChecked()) {
            phoneType = "1";
        }

        change |= !infoMap.get("phoneType").equals(phoneType);

        // A checked box encodes as "0", anything else as "1".
        String open = "1";
        if (mButtonOpen.isChecked()) {
            open = "0";
        }

        change |= !infoMap.get("public").equals(open);
        if (change) {
            backDialog.show(getSupportFragmentManager(), "backDlg");
        } else {
            realBack();
            super.onBackPressed();
        }
    }

    @Override
    public void realBack() {
        // A result is returned only when the presenter reports needUpdate. The phone extra prefers
        // the mobile number and uses the landline when the mobile is empty, and the screen
        // finishes either way.
        if (mPresenter.needUpdate()) {
            Intent intent = new Intent();
            intent.putExtra("name", mEditName.getText().toString());
            intent.putExtra("phone", TextUtils.isEmpty(mEditMobile.getText().toString()) ? mEditPhone.getText().toString() : mEditMobile.getText().toString());
            intent.putExtra("province", mProvince);
            intent.putExtra("city", mCity);
            intent.putExtra("street", mEditStreet.getText().toString());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void initInfoMap(ContactEntity entity) {
        // Null fields become "" so they compare equal to empty widgets in onBackPressed. Default
        // phone type 1 maps to "1" and any other value to "0"; openAddress 0 maps to "0" and any
        // other value to "1".
        infoMap.put("name", entity.getName() == null ? "" : entity.getName());
        infoMap.put("mobile", entity.getMobile() == null ? "" : entity.getMobile());
        infoMap.put("phone", entity.getPhone() == null ? "" : entity.getPhone());
        if (entity.getmDefaultPhoneType() == 1) {
            infoMap.put("phoneType", "1");
        } else {
            infoMap.put("phoneType", "0");
        }
        infoMap.put("provinceId", entity.getProvinceId() == null ? "" : entity.getProvinceId());
        infoMap.put("cityId", entity.getCityId() == null ? "" : entity.getCityId());
        infoMap.put("street", entity.getStreet() == null ? "" : entity.getStreet());
        infoMap.put("email", entity.getEmail() == null ? "" : entity.getEmail());
        infoMap.put("line", entity.getLine() == null ? "" : entity.getLine());
        infoMap.put("wechat", entity.getWeChat() == null ? "" : entity.getWeChat());
        if (entity.getOpenAddress() == 0) {
            infoMap.put("public", "0");
        } else {
            infoMap.put("public", "1");
        }
        infoMap.put("lineUrl", entity.getLineUrl() == null ? "" : entity.getLineUrl());
    }

    @Override
    public void showTip0(boolean show) {
        if (show) {
            mTextTip0.setVisibility(View.VISIBLE);
        } else {
            mTextTip0.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTip1(boolean show) {
        if (show) {
            // Red hint when the street is missing, grey default hint otherwise.
            mEditStreet.setHintTextColor(Color.parseColor("#E51C23"));
            mEditStreet.setHint("請補充賞車地址");
        } else {
            mEditStreet.setHintTextColor(Color.parseColor("#BABABA"));
            mEditStreet.setHint("詳細地址(如街巷、門牌號等)");
        }
    }

    @Override
    public void showAction(boolean hide) {
        // The parameter hides the action layout when true.
        mActionLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getLineUrl() {
        return lineId;
    }

    @Override
    public String getLineImage() {
        return lineIcon;
    }

    @Override
    public void setLineUrl(String url) {
        lineId = url;
    }

    @Override
    public void setLineImage(String image) {
        // The image is shown only for a non-empty URL; null or empty hides it and restores the
        // guide views.
        showLineImage(!TextUtils.isEmpty(image), image);
    }

    @Override
    public void setLineMsg(String msg) {
        // Success styling depends on lineId rather than msg, so setLineUrl has to be called before
        // this for the result to show correctly.
        showLineResult(!TextUtils.isEmpty(lineId), msg);
    }

    //已有聯絡人時先檢查關聯物件，有提示訊息則確認後再儲存
    private void dialogHint() {
        // The token goes into the field for save. With an existing contact, the presenter first
        // checks linked listings: a non-empty response is shown in a HintDialog and save runs only
        // on confirm, an empty response saves at once, and errors only toast.
        mUserLoginUtil.getAuthToken(CreateContactActivity.this, future2 -> {
            try {
                Bundle hBundle2 = future2.getResult();
                token = hBundle2.getString(AccountManager.KEY_AUTHTOKEN);
                if (mContactId == null || mContactId.equals("")) {
                    save();
                } else {
                    mPresenter.sellerCheckContacts(token, mContactId, new IOnResultListener<String>() {
                        @Override
                        public void onResultStart() {

                        }

                        @Override
                        public void onResultSuccess(final String response) {
                            if (!response.equals("")) {
                                hintDialog = new HintDialog(CreateContactActivity.this, new HintDialog.DeleteCallback() {
                                    @Override
                                    public void close() {
                                        hintDialog.dismiss();

                                    }

                                    @Override
                                    public void confirm() {
                                        save();
                                        hintDialog.dismiss();

                                    }
                                });

                                hintDialog.show();
                                hintDialog.setHintText(response);

                            } else {
                                save();
                            }
                        }

                        @Override
                        public void onResultError(final ErrorEntity errorEntity) {
                            toast("儲存失敗，請稍後再試");
                        }

                        @Override
                        public void onResultFailure() {
                            toast("儲存失敗，請稍後再試");
                        }
                    });
                }
            } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                e.printStackTrace();
            }
        });
    }

    //這應該在dialog Confirm後會接續
    private void save() {
        // Every empty required field is marked, not just the first, and any miss returns before
        // the presenter is called. Example: empty name and street turn both hints red and nothing
        // is saved; a street of "-" set in getData passes.
        boolean check = false;

        if (TextUtils.isEmpty(mEditName.getText())) {
            mEditName.setHintTextColor(Color.parseColor("#E51C23"));
            mEditName.setHint("請填寫姓名");
            check = true;
        }
        if (TextUtils.isEmpty(mEditMobile.getText())) {
            mEditMobile.setHintTextColor(Color.parseColor("#E51C23"));
            mEditMobile.setHint("請填寫行動電話");
            check = true;
        }
        if (TextUtils.isEmpty(mProvinceId)) {
            showTip0(true);
            check = true;
        }
        if (TextUtils.isEmpty(mEditStreet.getText())) {
            showTip1(true);
            check = true;
        }

        if (check) {
            return;
        }

        mPresenter.save(token, true);
        // A LINE URL in the baseline plus an empty lineId now means the code was removed, which is
        // recorded with the role read from preferences.
        if (!TextUtils.isEmpty(infoMap.get("lineUrl")) && TextUtils.isEmpty(lineId)) {
            GaTimeStat.gaEvent("APPLINE聯絡", "刪除LINE", new UserLoginUtil(CreateContactActivity.this).getSpf().getString("m_role",""));
        }
    }

    /**
     * Needs no token. Expects an object keyed by province id, each value having "name" and a
     * "section" object mapping city id to city name. For example,
     * {"1":{"name":"A","section":{"11":"B"}}} gives provinces [("A","1")] and cities
     * [[("B","11")]], in key iteration order.
     */
    private void getRegion() {
        RestClient restClient = RestClient.getInstance();

        Call<String> call = restClient.getApiService().getRegions();
        call.enqueue(new HttpResponseHandler() {

            @Override
            public void onStarting() {

            }

            @Override
            public void onSuccess(final String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    provinces = new ArrayList<>();
                    cities = new ArrayList<>();
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        JSONObject nameJson = json.optJSONObject(key);
                        JSONObject sectionJson = nameJson.optJSONObject("section");
                        Iterator<String> itCity = sectionJson.keys();
                        List<Pair<String, String>> section = new ArrayList<>();
                        while (itCity.hasNext()) {
                            String keyRe = itCity.next();
                            section.add(new Pair<>(sectionJson.optString(keyRe), keyRe));
                        }
                        cities.add(section);
                        Pair<String, String> region = new Pair<>(nameJson.optString("name"), key);
                        provinces.add(region);
                    }

                    // Built only once, after the first successful response. Changing the first
                    // wheel fills the city wheel from the province whose index arrives as oldVal,
                    // with range 0..count-1, and resets it to the first city.
                    if (multiplePickerDialog == null) {
                        multiplePickerDialog = new MultiplePickerDialog();
                        multiplePickerDialog.setWheelColor(Color.BLACK);
                        multiplePickerDialog.setDividerColor(0xffdddddd);
                        multiplePickerDialog.setOnValueChangeListener(0, new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(final NumberPicker picker, final int oldVal) {
                                NumberPicker numPicker = multiplePickerDialog.getNumberPicker(1);
                                int count = cities.get(oldVal).size();
                                String[] ds = new String[count];
                                for (int i = 0; i < count; i++) {
                                    ds[i] = cities.get(oldVal).get(i).first;
                                }
                                numPicker.setDisplayedValues(ds);
                                numPicker.setMinValue(0);
                                numPicker.setMaxValue(count - 1);
                                numPicker.setValue(0);
                            }
                        });
                        // indexes[0] is the province and indexes[1] the city. They are stored for
                        // the next showPicker, and the matching names and ids are written through
                        // the View setters.
                        multiplePickerDialog.setPickerResultListener(new PickerResultListener() {
                            @Override
                            public void onPickerResult(final int requestCode, final int... indexes) {
                                provinceIndex = indexes[0];
                                cityIndex = indexes[1];

                                String provinceName = provinces.get(provinceIndex).first;
                                String cityName = cities.get(provinceIndex).get(cityIndex).first;
                                String provinceId = provinces.get(provinceIndex).second;
                                String cityId = cities.get(provinceIndex).get(cityIndex).second;

                                setRegionText(provinceName + " " + cityName);
                                setProvince(provinceName);
                                setCity(cityName);
                                setProvinceId(provinceId);
                                setCityId(cityId);
                                showTip0(false);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors and failures are ignored, so provinces stays null and showPicker returns
            // early.
            @Override
            public void onError(final ErrorEntity entity) {

            }

            @Override
            public void onFailure(final String error_msg, final Throwable t) {

            }
        });
    }

    private void showPicker() {
        // No-op until getRegion has filled both lists.
        if (provinces == null || cities == null) {
            return;
        }

        int provinceSize = provinces.size();
        String[] provinceItems = new String[provinceSize];
        // The city wheel lists the cities of the stored provinceIndex. Each wheel has range
        // 0..length-1 and starts at the stored index.
        int citySize = cities.get(provinceIndex).size();
        String[] cityItems = new String[citySize];
        for (int i = 0; i < provinceSize; i++) {
            provinceItems[i] = provinces.get(i).first;
        }
        for (int i = 0; i < citySize; i++) {
            cityItems[i] = cities.get(provinceIndex).get(i).first;
        }

        MultiplePickerDialog.PickerInfo[] pickerInfos = {new MultiplePickerDialog.PickerInfo(provinceItems, provinceIndex, 0, provinceItems.length - 1),
                new MultiplePickerDialog.PickerInfo(cityItems, cityIndex, 0, cityItems.length - 1)};

        Bundle args = new Bundle();
        args.putParcelableArray("KEY_PICKER_INFO", pickerInfos);
        // Arguments are replaced on every show so the dialog reflects the latest selection.
        multiplePickerDialog.setArguments(args);
        multiplePickerDialog.show(getSupportFragmentManager(), "picker");
    }

    /**
     * @param isSuccess true updateApp  false delApp
     */
    private void showLineResult(boolean isSuccess, String msg) {
        // Icon and text are hidden only for a failure with no message. Success shows a grey check,
        // dark text and the image; failure shows a red cross, red text and hides the image.
        lineStatus = msg;
        if (!isSuccess && TextUtils.isEmpty(msg)) {
            gou.setVisibility(View.GONE);
            resultText.setVisibility(View.GONE);
        } else {
            gou.setVisibility(View.VISIBLE);
            resultText.setVisibility(View.VISIBLE);
        }

        if (isSuccess) {
            gou.setImageResource(R.drawable.ic_checkcircle_gray);
            resultText.setTextColor(Color.parseColor("#333333"));
            lineImage.setVisibility(View.VISIBLE);
        } else {
            gou.setImageResource(R.drawable.xicircle);
            resultText.setTextColor(Color.parseColor("#FF0000"));
            lineImage.setVisibility(View.GONE);
        }

        String temp = msg;
        if(temp != null){
            // Literal backslash-n sequences become real line breaks, so "a\\nb" shows on two
            // lines.
            temp = temp.replace("\\n", "\n");
        }

        resultText.setText(temp);
    }

    private void showLineImage(boolean isShow, String image) {
        // Showing the image also shows the delete button and test link and hides the guide views;
        // hiding does the reverse.
        if (isShow) {
            lineImage.setVisibility(View.VISIBLE);
            ImageLoaderUtil.displayImage(image, lineImage);
            showLineDel(true);
            showTest(true);
            showLineOther(false);
        } else {
            lineImage.setVisibility(View.GONE);
            showLineDel(false);
            showTest(false);
            showLineOther(true);
        }
    }

    private void showTest(boolean isShow) {
        testTipText.setVisibility(isShow ? View.VISIBLE : View.GONE);
        testText.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showLineDel(boolean isShow) {
        lineDel.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showLineOther(boolean isShow) {
        line20.setVisibility(isShow ? View.VISIBLE : View.GONE);
        line1.setVisibility(isShow ? View.VISIBLE : View.GONE);
        getLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void getData() {
        // With an id, the contact is loaded through the presenter using a fresh token. Without
        // one, the screen is titled as an insert and delete and set-default are disabled.
        if (mContactId != null) {
            mUserLoginUtil.getAuthToken(CreateContactActivity.this, future2 -> {
                try {
                    Bundle hBundle2 = future2.getResult();
                    String token = hBundle2.getString(AccountManager.KEY_AUTHTOKEN);
                    mPresenter.getContactInfo(token, mContactId);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            });
        } else {
            final TextView textTitle = (TextView) findViewById(R.id.toolbar_title);
            textTitle.setText(getString(R.string.contact_insert));
            setDeleteEnable(false);
            setDefaultEnable(false);
        }

        String role = mUserLoginUtil.getSpf().getString("m_role", "");
        // Only these two roles see the street field. Other roles get "-" in both the field and the
        // baseline, so save's street check passes and onBackPressed sees no change.
        if ("商家".equals(role) || "代理人賣家".equals(role)) {
            mDetailAddress.setVisibility(View.VISIBLE);
        } else {
            mEditStreet.setText("-");
            infoMap.put("street", "-");
            mDetailAddress.setVisibility(View.GONE);
        }
    }

    private void showProgress(boolean is) {
        progress.setVisibility(is ? View.VISIBLE : View.GONE);

    }
}
