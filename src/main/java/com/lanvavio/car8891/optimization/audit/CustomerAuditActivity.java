/*
 * Runs the vehicle audit form, where the user fills in VIN, owner ID, engine number and licence
 * plate, and can attach up to five photos when the upload switch is on. onCreate finds the views,
 * injects the presenter and reads a boolean permission array from the intent. It then fetches an
 * auth token and asks the presenter to show a tip dialog; the screen stays hidden until getData or
 * the presenter makes it visible. The presenter calls back through the View methods to fill
 * fields, change the photo list and report upload progress. Submitting checks the input and hands
 * the fields to the presenter, and setResult saves them to OptimizationStore and closes.
 * mPhotoList is shared with the adapter and starts with one camera placeholder at its end, and
 * addPhoto inserts new photos in front of that last entry.
 */
package com.lanvavio.car8891.optimization.audit;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.buycar.ChoiceFactory;
import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.widget.MediaChooser;
import com.lanvavio.car8891.optimization.common.widget.TitleBar;
import com.lanvavio.car8891.optimization.common.widget.UploadImageView;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.PictureEntity;
import com.lanvavio.car8891.optimization.data.entity.PublishEntity;
import com.lanvavio.car8891.optimization.data.entity.UploadPicEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.optimize.OptimizationStore;
import com.lanvavio.car8891.optimization.publish.PublishStore;
import com.lanvavio.car8891.view.ui.member.activity.DialogActivity;
import com.facebook.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements CarNumTipDialog.ClickKnow so that know() runs when the user acknowledges the tip
 * dialog.
 */
public class CustomerAuditActivity extends BaseActivity implements CarNumTipDialog.ClickKnow, CustomerAuditContract.View {
    private View content;
    private EditText mEditVin;
    private EditText mOwnerId;
    private EditText mEngineId;
    private EditText mLicensePlate;
    private View uploadLayout;
    /**
     * Track drawables for the upload switch, swapped by hand whenever its checked state is set.
     */
    Drawable checkedDrawable;
    Drawable unCheckedDrawable;
    private MediaChooser mMediaChooser;
    private AuditPhotoAdapter mPhotoAdapter;
    /**
     * Backing list shared with mPhotoAdapter; the grid only shows changes after
     * notifyDataSetChanged.
     */
    private List<UploadPicEntity> mPhotoList;
    /**
     * Assigned by the Dagger inject call partway through onCreate, so no listener that uses it may
     * fire before that call.
     */
    @Inject
    CustomerAuditPresenter mPresenter;
    private Button mBtnSubmit;
    private SwitchCompat open;
    private GridView mGridView;

    /**
     * Edit flags mirror the enabled state of the matching inputs and are read by updateSubmitState
     * and by the submit checks.
     */
    private boolean mCanEditVin;
    private boolean mCanEditOwnerId;
    private boolean mCanEditEngineId;
    private boolean mCanEditLicensePlate;
    private boolean mCanEditImage;
    private boolean mCanEditUpload;
    private CarNumTipDialog tipDialog;
    private UserLoginUtil mUserLoginUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_audit);
        mEditVin = findViewById(R.id.vin);
        mOwnerId = findViewById(R.id.et_id);
        mEngineId = findViewById(R.id.et_engine);
        mLicensePlate = findViewById(R.id.et_license);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mGridView = findViewById(R.id.grid_view);
        // Stops a scrolling parent from taking the grid's touch events so the grid can scroll
        // itself; returning false still lets the grid handle the event.
        mGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /*
                 * 请求父类不要拦截事件
                 */
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Keeps only ASCII letters, digits, space, '~', '-', '/' and '*', then strips spaces
        // depending on where the text goes; for example "ab#c" typed into an empty field becomes
        // "abc".
        mEditVin.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int destStart, int destEnd) {
                System.out.println("source:" + source);
                System.out.println("start:" + start);
                System.out.println("end:" + end);
                System.out.println("dest:" + dest);
                System.out.println("destStart:" + destStart);
                System.out.println("destEnd:" + destEnd);
                StringBuilder builder = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char tempChar = source.charAt(i);
                    if ((tempChar >= '0' && tempChar <= '9') || (tempChar >= 'a' && tempChar <= 'z')||
                            (tempChar >= 'A' && tempChar <= 'Z')|| tempChar == ' '|| tempChar == '~'|| tempChar == '-'|| tempChar == '/'|| tempChar == '*') {
                        builder.append(tempChar);
                    }
                }
                // Into an empty field the kept text is trimmed on both sides.
                if (TextUtils.isEmpty(dest)) { // 空数据不用处理
                    return builder.toString().trim();
                } else {
                    if (destStart == 0) { // 在首位添加时不能添加空格
                        // Starting at the builder length means input made only of spaces becomes
                        // empty.
                        int firstEmpty = builder.length();
                        for (int i = 0; i < builder.length(); i++) {
                            char tempChar = builder.charAt(i);
                            if (tempChar != ' ') {
                                firstEmpty = i;
                                break;
                            }
                        }
                        return builder.subSequence(firstEmpty, builder.length());
                    } else if (destStart == dest.length()) { // 在末尾添加时不能添加空格
                        // Starting at 0 means input made only of spaces becomes empty.
                        int lastEmpty = 0;
                        for (int i = builder.length() - 1; i >= 0; i--) {
                            char tempChar = builder.charAt(i);
                            if (tempChar != ' ') {
                                lastEmpty = i + 1;
                                break;
                            }
                        }
                        return builder.subSequence(0, lastEmpty);
                    } else { // 添加任意数据
                        return builder.toString();
                    }
                }
            }
        }, new InputFilter.LengthFilter(18)});
        uploadLayout = findViewById(R.id.upload_layout);
        // INVISIBLE hides the upload area but keeps its space in the layout until the switch is
        // turned on.
        uploadLayout.setVisibility(View.INVISIBLE);
        checkedDrawable = ContextCompat.getDrawable(this, R.drawable.switch_on_1);
        unCheckedDrawable = ContextCompat.getDrawable(this, R.drawable.switch_off_1);
        // 外匯車上傳
        open = findViewById(R.id.open);
        // Also fires when setChecked is called in code with a changed value, as in showUpload,
        // initData and onCreate.
        open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                open.setTrackDrawable(isChecked ? checkedDrawable : unCheckedDrawable);
                uploadLayout.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            }
        });
        // 图片
        mMediaChooser = new MediaChooser();
        mPhotoList = new ArrayList<>();
        // Placeholder cell showing the camera button with progress 100; because it is the last
        // item, a tap on the last grid cell opens the media chooser.
        UploadPicEntity uploadPicEntity = new UploadPicEntity();
        uploadPicEntity.setUri("drawable://" + R.drawable.btn_upload_camera_1);
        uploadPicEntity.setProgress(100);
        mPhotoList.add(uploadPicEntity);
        mPhotoAdapter = new AuditPhotoAdapter(this, mPhotoList);
        // Removal goes through the presenter with the adapter position, not straight to
        // mPhotoList.
        mPhotoAdapter.setCancelItemListener(new AuditPhotoAdapter.ICancelItemListener() {
            @Override
            public void cancel(int position) {
                mPresenter.cancelItem(position);
            }
        });
        mGridView.setAdapter(mPhotoAdapter);

        // Builds the audit component on top of the app component, with a module that supplies this
        // activity as the View.
        AppComponent component = ((CarApplication) getApplication()).getAppComponent();
        DaggerCustomerAuditComponent.builder().appComponent(component)
                .customerAuditModule(new CustomerAuditModule(this)).build().inject(this);

        mUserLoginUtil = new UserLoginUtil(this);

        // The extra must be present and hold at least seven flags: owner ID, engine, plate, VIN,
        // image, upload switch, then the switch's starting state; a missing array throws on the
        // next line.
        boolean[] canEditArray = getIntent().getBooleanArrayExtra("KEY_CAN_EDIT");
        mCanEditOwnerId = canEditArray[0];
        mCanEditEngineId = canEditArray[1];
        mCanEditLicensePlate = canEditArray[2];
        mCanEditVin = canEditArray[3];
        mCanEditImage = canEditArray[4];
        mCanEditUpload = canEditArray[5];
        canEditOwnerId(mCanEditOwnerId);
        canEditEngineId(mCanEditEngineId);
        canEditLicensePlate(mCanEditLicensePlate);
        canEditVin(mCanEditVin);
        canEditImage(mCanEditImage);
        canEditUpload(mCanEditUpload);
        // Runs only after all six flags are set, since it reads every one of them.
        updateSubmitState();
        // setChecked only calls the listener when the value changes, so the track drawable is also
        // set explicitly for the case where the switch stays unchecked.
        open.setChecked(canEditArray[6]);
        open.setTrackDrawable(canEditArray[6]? checkedDrawable : unCheckedDrawable);

        tipDialog = new CarNumTipDialog();
        tipDialog.setKnowListener(this);
        // The token arrives asynchronously; if fetching it fails the error is only printed, the
        // dialog is not shown and the screen stays hidden.
        mUserLoginUtil.getAuthToken(CustomerAuditActivity.this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    mPresenter.showTipDialog(token);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
        // android.R.id.content is the root of the whole layout, so hiding it hides the entire
        // form.
        content = findViewById(android.R.id.content);
        setActivityVisible(false);
        TitleBar titleBar = findViewById(R.id.title);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees every result first, for example from the media chooser, before
        // request 10 is handled.
        mPresenter.onActivityResult(requestCode, resultCode, data);
        // 保存
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                mBtnSubmit.performClick();
            } else if (resultCode == 1) {
                // 不保存
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the tip dialog is showing, back closes the screen at once; otherwise the user is
        // asked whether to save.
        if (!tipDialog.isVisible()) {
            Intent dialogIntent = new Intent(this, DialogActivity.class);
            dialogIntent.putExtra("KEY_TITLE", "提示");
            dialogIntent.putExtra("KEY_TIP", "是否保存");
            dialogIntent.putExtra("KEY_POSITIVE_TEXT", "是");
            dialogIntent.putExtra("KEY_NEGATIVE_TEXT", "否");
            startActivityForResult(dialogIntent, 10);
        } else {
            finish();
        }
    }

    @Override
    public void navigateUp(Intent upIntent) {

    }

    /**
     * Dispatches by view id: submit checks the input, and the upload tip opens a help page through
     * the app's own URI scheme.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit: {
                // 输入车身号码
                final String vin = mEditVin.getText().toString();
                // VIN is required only when it is editable.
                if (mCanEditVin && TextUtils.isEmpty(vin)) {
                    Toast.makeText(this, "請填寫車身號碼", Toast.LENGTH_LONG).show();
                    return;
                }
                // With the upload switch on, at least one photo must have been uploaded.
                if (open.isChecked() && mPresenter.getUploadNum() == 0) {
                    Toast.makeText(this, "請上傳外匯車資料或交通合格證明", Toast.LENGTH_LONG).show();
                    return;
                }
                final String ownerId = mOwnerId.getText().toString();
                final String licensePlate = mLicensePlate.getText().toString();
                // Only the engine number is trimmed; the owner ID, plate and VIN are sent exactly
                // as typed.
                final String engineId = mEngineId.getText().toString().trim();
                final String objectId = getIntent().getStringExtra("KEY_OBJECT_ID");
                // The checks above run before the token request, so invalid input never reaches
                // the presenter.
                mUserLoginUtil.getAuthToken(CustomerAuditActivity.this, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                            mPresenter.checkCustomerAudit(token, vin, ownerId, engineId, licensePlate, objectId);
                        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            }
            case R.id.tv_upload_tip: {
                Uri uri = Uri.parse("tc://8891/go/web?url=" + "https://www.carsite.example/help-article-18.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void initData(List<PublishEntity> list) {
        String vin = getIntent().getStringExtra("KEY_VIN");
        mEditVin.setText(vin);
        PublishEntity publishEntity1 = list.get(0);
        mOwnerId.setText(publishEntity1.getValue());
        mOwnerId.setSelection(mOwnerId.getText().length());
        PublishEntity publishEntity2 = list.get(1);
        mEngineId.setText(publishEntity2.getValue());
        mEngineId.setSelection(mEngineId.getText().length());
        PublishEntity publishEntity3 = list.get(2);
        mLicensePlate.setText(publishEntity3.getValue());
        mLicensePlate.setSelection(mLicensePlate.length());
        PublishEntity publishEntity4 = list.get(5);
        open.setChecked("1".equals(publishEntity4.getValue()));
    }

    @Override
    public void canEditVin(boolean canEdit) {
        mCanEditVin = canEdit;
        mEditVin.setEnabled(canEdit);
    }

    @Override
    public void canEditOwnerId(boolean canEdit) {
        mCanEditOwnerId = canEdit;
        mOwnerId.setEnabled(canEdit);
    }

    @Override
    public void canEditEngineId(boolean canEdit) {
        mCanEditEngineId = canEdit;
        mEngineId.setEnabled(canEdit);
    }

    @Override
    public void canEditLicensePlate(boolean canEdit) {
        mCanEditLicensePlate = canEdit;
        mLicensePlate.setEnabled(canEdit);
    }

    public void enableSubmit(boolean enabled) {
        mBtnSubmit.setEnabled(enabled);
    }

    @Override
    public void toast(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_LONG).show();
    }

    @Override
    public Context getThisContext() {
        return this;
    }

    @Override
    public void setResult(List<PictureEntity> pictures) {
        OptimizationStore.addCustomerAudit(mOwnerId.getText().toString(),
                mEngineId.getText().toString(), mLicensePlate.getText().toString(),
                pictures, open.isChecked() ? "1" : "0");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void storeVin() {
        // The VIN is upper-cased before it is stored under the "vins" parameter.
        final String vin = mEditVin.getText().toString().toUpperCase();
        IChoice choice = ChoiceFactory.createChoice(0);
        choice.setDisplay(vin);
        choice.setParams("vins");
        choice.setParamsValue(vin);
        PublishStore.addVin(choice);
        OptimizationStore.openCustomerUpload(open.isChecked());
    }

    @Override
    public Uri getPhotoUri() {
        return mMediaChooser.getPhotoUri();
    }

    @Override
    public File getPhotoFile() {
        return mMediaChooser.getPhotoFile();
    }

    @Override
    public void addPhoto(UploadPicEntity upload) {
        // Inserting at size - 1 keeps the placeholder last; for example, with the list [photo,
        // placeholder] a new photo goes to index 1.
        mPhotoList.add(mPhotoList.size() - 1, upload);
        mPhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public void deletePhoto(int position) {
        mPhotoList.remove(position);
        mPhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public void setItemProgress(int position, int progress) {
        // Position -1 means there is no matching item, so the update is ignored.
        if (position != -1) {
            mPhotoList.get(position).setProgress(progress);
            // The progress is always saved on the entity, but the adapter is refreshed only while
            // the cell is on screen; an off-screen cell shows the value when it is rebuilt.
            if (getView(position) != null) {
                mPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onUploadFailure(int position) {
        if (position != -1) {
            // A failed upload counts as finished (100) and its image becomes the failure icon; a
            // visible cell is updated directly, without notifying the adapter.
            mPhotoList.get(position).setProgress(100);
            mPhotoList.get(position).setUri("drawable://" + R.drawable.btn_upload_fail_1);
            UploadImageView imageView = getView(position);
            if (imageView != null) {
                imageView.setProgress(100);
                imageView.uploadFail();
            }
        }
    }

    @Override
    public void onReadFileError(int position) {
        if (position != -1) {
            // Same handling as an upload failure, except that the cell shows a read error.
            mPhotoList.get(position).setProgress(100);
            mPhotoList.get(position).setUri("drawable://" + R.drawable.btn_upload_fail_1);
            UploadImageView imageView = getView(position);
            if (imageView != null) {
                imageView.setProgress(100);
                imageView.readError();
            }
        }
    }

    @Override
    public void canEditImage(boolean canEdit) {
        mCanEditImage = canEdit;
        // Only the last cell, the placeholder, opens the chooser; the limit of five uses the
        // presenter's upload count, not the list size, which includes the placeholder.
        mPhotoAdapter.setCanEdit(canEdit);
        if (canEdit) {
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == parent.getAdapter().getCount() - 1) {
                        if (mPresenter.getUploadNum() < 5) {
                            mMediaChooser.show(getSupportFragmentManager(), "media");
                        } else {
                            Toast.makeText(view.getContext(), "至多上傳5張圖片", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } else {
            // A null listener makes grid taps do nothing.
            mGridView.setOnItemClickListener(null);
        }
    }

    private UploadImageView getView(int position) {
        // Grid children are indexed from the first visible row; for example, position 7 with first
        // visible position 4 gives child 3.
        View view = mGridView.getChildAt(position - mGridView.getFirstVisiblePosition());
        // 不在可见范围内时没有对应的子View
        if (view == null) {
            return null;
        }
        return view.findViewById(R.id.image);
    }

    @Override
    public void updateSubmitState() {
        // Submit stays enabled as long as at least one field, the photos or the switch can still
        // be edited.
        if (!mCanEditVin && !mCanEditOwnerId
                && !mCanEditEngineId && !mCanEditLicensePlate
                && !mCanEditImage && !mCanEditUpload) {
            enableSubmit(false);
        } else {
            enableSubmit(true);
        }
    }

    @Override
    public void scrollToBottom() {
        // The last position is the placeholder cell.
        mGridView.smoothScrollToPosition(mGridView.getCount() - 1);
    }

    @Override
    public void showUpload(boolean show) {
        // The switch listener then updates the track and the upload area, but only if the value
        // changes.
        open.setChecked(show);
    }

    @Override
    public void showTipDialog(String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putString(CarNumTipDialog.TITLE, title);
        bundle.putString(CarNumTipDialog.CONTENT, content);
        // The same dialog instance is reused, with its title and content replaced on each call.
        tipDialog.setArguments(bundle);
        tipDialog.show(getSupportFragmentManager(), "tipDialog");
    }

    @Override
    public void canEditUpload(boolean canEdit) {
        // Unlike the other setters, this leaves mCanEditUpload as read from the intent, so
        // updateSubmitState does not see this change.
        open.setEnabled(canEdit);
    }

    @Override
    public void getData() {
        final String objectId = getIntent().getStringExtra("KEY_OBJECT_ID");
        IChoice customerAudit = getIntent().getParcelableExtra("KEY_CHOICE");
        if (customerAudit != null) {
            String vin = getIntent().getStringExtra("KEY_VIN");
            mEditVin.setText(vin);

            // Parameter layout: [0] owner, [1] engine, [2] plate, and from [3] on, picture entries
            // made of an id followed by a URL.
            String owner = customerAudit.getParamsValue()[0];
            mOwnerId.setText(owner);
            mOwnerId.setSelection(mOwnerId.length());

            String engineId = customerAudit.getParamsValue()[1];
            mEngineId.setText(engineId);
            mEngineId.setSelection(mEngineId.getText().length());

            String chassisId = customerAudit.getParamsValue()[2];
            mLicensePlate.setText(chassisId);
            mLicensePlate.setSelection(mLicensePlate.getText().length());

            final List<PictureEntity> picList = new ArrayList<>();
            for (int i = 3; i < customerAudit.getParamsValue().length; i++) {
                String param = customerAudit.getParamsValue()[i];

                // Entries without "http" are skipped; for "42" followed by a URL, the id is "42"
                // and the URL is everything from the first "http" on.
                if (!param.contains("http")) {
                    continue;
                }

                PictureEntity picture = new PictureEntity();
                picture.setId(param.substring(0, param.indexOf("http")));
                picture.setUrl(param.substring(param.indexOf("http"), param.length()));
                picList.add(picture);
            }

            mUserLoginUtil.getAuthToken(CustomerAuditActivity.this, new AccountManagerCallback<Bundle>() {
                @Override
                public void run(AccountManagerFuture<Bundle> future) {
                    try {
                        String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                        mPresenter.initEngine(token);
                        // initEngine runs before initPics in the same callback.
                        mPresenter.initPics(picList);
                    } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                        e.printStackTrace();
                    }
                }
            });
            setActivityVisible(true);
        } else {
            // In this branch the screen stays hidden here; showing it is left to the code that
            // handles the fetched audit.
            if (!TextUtils.isEmpty(objectId)) {
                mUserLoginUtil.getAuthToken(CustomerAuditActivity.this, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                            mPresenter.initEngine(token);
                            mPresenter.getCustomerAudit(token, objectId);
                        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                mUserLoginUtil.getAuthToken(CustomerAuditActivity.this, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                            mPresenter.initEngine(token);
                        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                            e.printStackTrace();
                        }
                    }
                });
                setActivityVisible(true);
            }
        }
    }

    @Override
    public void setActivityVisible(boolean visible) {
        content.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void know() {
        getData();
        mUserLoginUtil.getAuthToken(CustomerAuditActivity.this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    mPresenter.know(token);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
