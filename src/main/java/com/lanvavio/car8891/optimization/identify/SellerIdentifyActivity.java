/*
 * Hosts the seller identification form as the view side of a presenter pattern. onCreate builds
 * the widgets, injects a SellerIdentifyPresenter through DaggerSellerIdentifyComponent, and then
 * requests an auth token; the token is passed to initEngine and getData on the presenter. The
 * name, ID, date, type and photo widgets are plain getters and setters that the presenter drives.
 * Picker changes, delete taps, clicks and activity results go straight to the presenter.
 * Submitting requests a token again before calling send.
 */
package com.lanvavio.car8891.optimization.identify;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.widget.MediaChooser;
import com.lanvavio.car8891.optimization.common.widget.MultiplePickerDialog;
import com.lanvavio.car8891.optimization.common.widget.NumberPicker;
import com.lanvavio.car8891.optimization.common.widget.UploadImageView;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.publish.PickerResultListener;
import com.facebook.R;

import java.io.File;
import java.io.IOException;

public class SellerIdentifyActivity extends BaseActivity implements SellerIdentifyContract.View {
    /**
     * Package-private so SellerIdentifyActivity_MembersInjector can assign it; it is filled during
     * onCreate.
     */
    SellerIdentifyPresenter mPresenter;

    private EditText mEditName, mEditId;
    private TextView mTextDate, mTextType;
    private UploadImageView mImage;
    private ImageView mImageDelete;
    private MultiplePickerDialog mDatePicker, mTypePicker;
    private MediaChooser mMediaChooser;
    /**
     * Created in getData and reused by the submit button, so submitting relies on getData having
     * run first, which onCreate does.
     */
    private UserLoginUtil mUserLoginUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558446);
        // initView runs before injection. Its listeners only read mPresenter when they fire, and
        // by then injection has set it.
        initView();

        CarApplication app = (CarApplication) getApplication();
        // The module wraps this activity as the contract view, so the presenter built here calls
        // back into this screen.
        DaggerSellerIdentifyComponent.builder()
                .appComponent(app.getAppComponent())
                .sellerIdentifyModule(new SellerIdentifyModule(this))
                .build().inject(this);
        // setContentBlock comes from BaseActivity. Its click listener reruns getData, which
        // requests a token and loads the data again.
        setContentBlock(findViewById(R.id.block), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The destroy is forwarded to the presenter after the base class has run its own
        // onDestroy.
        mPresenter.onDestroy();
    }

    private void getData() {
        // A new UserLoginUtil is created on every call, including reruns from the content block,
        // and it replaces the instance the submit button uses.
        mUserLoginUtil = new UserLoginUtil(this);
        mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    // KEY_AUTHTOKEN is the AccountManager key for the token in the result bundle.
                    // initEngine receives the token before getData, in that order.
                    String auth = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    mPresenter.initEngine(auth);
                    mPresenter.getData(auth);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                    toast("登入失敗");
                }
            }
        });
    }

    private void initView() {
        mEditName = findViewById(R.id.edit_name);
        mEditId = findViewById(R.id.edit_id);
        mTextDate = findViewById(R.id.text_date);
        mTextType = findViewById(R.id.text_type);
        mImage = findViewById(R.id.image);

        // Two separate dialog instances let the date and type pickers keep their own arguments and
        // listeners.
        mDatePicker = new MultiplePickerDialog();
        mTypePicker = new MultiplePickerDialog();

        // Both pickers call the same presenter method, so requestID is the only argument that can
        // tell their results apart.
        mDatePicker.setPickerResultListener(new PickerResultListener() {
            @Override
            public void onPickerResult(int requestID, int[] data) {
                mPresenter.onPickerResult(requestID, data);
            }
        });
        // Columns 0, 1 and 2 of the date picker are wired to the year, month and day handlers, so
        // each scroll reaches the presenter as soon as the value changes.
        mDatePicker.setOnValueChangeListener(0, new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int newVal) {
                mPresenter.onYearChanged(picker, newVal);
            }
        });
        mDatePicker.setOnValueChangeListener(1, new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int newVal) {
                mPresenter.onMonthChanged(picker, newVal);
            }
        });
        mDatePicker.setOnValueChangeListener(2, new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int newVal) {
                mPresenter.onDayChanged(picker, newVal);
            }
        });

        mTypePicker.setPickerResultListener(new PickerResultListener() {
            @Override
            public void onPickerResult(int requestID, int[] data) {
                mPresenter.onPickerResult(requestID, data);
            }
        });

        mMediaChooser = new MediaChooser();

        mImageDelete = findViewById(R.id.image_delete);
        mImageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.deleteImage();
            }
        });
    }

    @Override
    public void setName(String name) {
        mEditName.setText(name);
    }

    @Override
    public String getName() {
        return mEditName.getText().toString();
    }

    @Override
    public void setId(String id) {
        mEditId.setText(id);
    }

    @Override
    public String getId() {
        return mEditId.getText().toString();
    }

    @Override
    public void setDate(String date) {
        mTextDate.setText(date);
    }

    @Override
    public String getDate() {
        return mTextDate.getText().toString();
    }

    @Override
    public void setType(String type) {
        mTextType.setText(type);
    }

    @Override
    public String getType() {
        return mTextType.getText().toString();
    }

    @Override
    public void setImage(String image) {
        // Loads the given image into the upload view through ImageLoaderUtil.
        ImageLoaderUtil.displayImage(image, mImage);
    }

    @Override
    public void showDatePicker(MultiplePickerDialog.PickerInfo[] pickerInfo, int requestCode) {
        // The picker columns and the request code travel as fragment arguments under
        // KEY_PICKER_INFO and KEY_REQUEST_CODE.
        Bundle bundle = new Bundle();
        bundle.putParcelableArray("KEY_PICKER_INFO", pickerInfo);
        bundle.putInt("KEY_REQUEST_CODE", requestCode);
        mDatePicker.setArguments(bundle);
        mDatePicker.show(getSupportFragmentManager(), "DatePicker");
    }

    @Override
    public void showTypePicker(MultiplePickerDialog.PickerInfo[] pickerInfo, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArray("KEY_PICKER_INFO", pickerInfo);
        bundle.putInt("KEY_REQUEST_CODE", requestCode);
        mTypePicker.setArguments(bundle);
        mTypePicker.show(getSupportFragmentManager(), "TypePicker");
    }

    @Override
    public NumberPicker getNumberPicker(int index) {
        // Only the date picker's columns can be reached here. The index picks the column, matching
        // the listeners for columns 0 to 2 set in initView.
        return mDatePicker.getNumberPicker(index);
    }

    @Override
    public void showMediaChooser() {
        mMediaChooser.show(getSupportFragmentManager(), "media");
    }

    @Override
    public File getPhotoFile() {
        // Both photo accessors read from the single media chooser instance that showMediaChooser
        // displays.
        return mMediaChooser.getPhotoFile();
    }

    @Override
    public Uri getPhotoUri() {
        return mMediaChooser.getPhotoUri();
    }

    @Override
    public void uploadProgress(int progress) {
        mImage.setProgress(progress);
    }

    @Override
    public void readError() {
        mImage.readError();
    }

    @Override
    public void uploadFail() {
        mImage.uploadFail();
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setNameEnable(boolean enable) {
        mEditName.setEnabled(enable);
    }

    @Override
    public void setIdEnable(boolean enable) {
        mEditId.setEnabled(enable);
    }

    @Override
    public void setDateEnable(boolean enable) {
        mTextDate.setEnabled(enable);
    }

    @Override
    public void setTypeEnable(boolean enable) {
        mTextType.setEnabled(enable);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and passes it straight to
     * the delete icon.
     */
    @Override
    public void setDeleteVisibility(int visible) {
        mImageDelete.setVisibility(visible);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the presenter unchanged, and nothing is handled here.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches by view ID to the presenter; views whose IDs are not listed are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_date:
                mPresenter.showDatePicker();
                break;
            case R.id.text_type:
                mPresenter.showTypePicker();
                break;
            case R.id.image:
                mPresenter.addImage();
                break;
            case R.id.btn_submit:
                // Submitting fetches a token first. If that fails, the error is printed, the user
                // is told and nothing is sent.
                mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            String auth = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                            mPresenter.send(auth);
                        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                            e.printStackTrace();
                            toast("登入失敗");
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void navigateUp(Intent intent) {
        finish();
    }

    @Override
    public Context getThisContext() {
        // Gives the presenter this activity as its Context.
        return this;
    }
}
