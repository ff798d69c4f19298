/*
 * Runs the screen where the user enters an inspection number and a vehicle body number, then
 * submits both for a server check. onCreate injects the presenter through Dagger, reads from the
 * intent which fields may be edited, and prefills the fields from a passed IChoice or from a
 * server load. The presenter reports back only through the YesCertificationContract.View methods
 * implemented here. A successful check returns both values to the caller as an IChoice and closes
 * the screen.
 */
package com.lanvavio.car8891.optimization.audit;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.buycar.ChoiceFactory;
import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.PublishEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;

import java.io.IOException;
import java.util.List;

public class YesCertificationActivity extends BaseActivity implements YesCertificationContract.View {

    /**
     * Package-private so the generated injector can assign it. It is set by inject() in onCreate,
     * which must run before any presenter call below.
     */
    YesCertificationPresenter mPresenter;

    private EditText mId;
    private EditText mEngine;
    private Button mBtnSubmit;

    private UserLoginUtil mUserLoginUtil;

    /**
     * These track the enabled state of the two fields. The intent sets them first, and
     * canEditId/canEditEngine overwrite them when the presenter's load result arrives.
     */
    private boolean mCanEditId;
    private boolean mCanEditEngineId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yes_certification);

        mId = findViewById(R.id.edit_id);
        mEngine = findViewById(R.id.edit_engine);
        mBtnSubmit = findViewById(R.id.btn_ok);

        AppComponent appComponent = ((CarApplication) this.getApplication()).getAppComponent();
        DaggerYesCertificationComponent.builder()
                .appComponent(appComponent)
                .yesCertificationModule(new YesCertificationModule(this))
                .build()
                .inject(this);

        mUserLoginUtil = new UserLoginUtil(this);
        // KEY_CAN_EDIT must hold at least two booleans: index 0 controls the ID field and index 1
        // the engine field.
        boolean[] canEdits = getIntent().getBooleanArrayExtra("KEY_CAN_EDIT");
        mCanEditId = canEdits[0];
        mCanEditEngineId = canEdits[1];
        canEditId(mCanEditId);
        canEditEngine(mCanEditEngineId);

        // Submit is disabled only when both fields are locked; for example {false, true} leaves it
        // enabled.
        if (!mCanEditId && !mCanEditEngineId) {
            enableSubmit(false);
        }
        else {
            enableSubmit(true);
        }

        final String objectId = getIntent().getStringExtra("KEY_OBJECT_ID");
        IChoice choice = getIntent().getParcelableExtra("KEY_CHOICE");
        // A passed choice takes priority over a server load. Its values at index 0 and 1 fill the
        // ID and engine fields, and setSelection moves the cursor to the end of each text.
        if (choice != null) {
            mId.setText(choice.getParamsValue()[0]);
            mId.setSelection(mId.getText().length());
            mEngine.setText(choice.getParamsValue()[1]);
            mEngine.setSelection(mEngine.getText().length());
        }
        else if (!TextUtils.isEmpty(objectId)) {

            // The auth token arrives asynchronously. The presenter's load result then reaches
            // initData and the edit callbacks. When there is neither a choice nor an object id,
            // the fields stay empty.
            mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
                @Override public void run(AccountManagerFuture<Bundle> accountManagerFuture) {
                    try {
                        Bundle bundle = accountManagerFuture.getResult();
                        String authToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);

                        mPresenter.getYesCertification(authToken, objectId);
                    } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override public void navigateUp(Intent upIntent) {

    }

    /**
     * Only btn_ok is handled. The trimmed ID is checked before the engine value, and the first
     * empty one shows a long toast and stops the submit.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {

            final String id = mId.getText().toString().trim();
            if (TextUtils.isEmpty(id)) {
                Toast.makeText(this, "請輸入查定編號", Toast.LENGTH_LONG).show();
                return;
            }

            final String engine = mEngine.getText().toString().trim();
            if (TextUtils.isEmpty(engine)) {
                Toast.makeText(this, "請輸入車身號碼", Toast.LENGTH_LONG).show();
                return;
            }

            // A fresh token is requested for every submit. A passing check ends in setResult
            // through the presenter's listener.
            mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
                @Override public void run(AccountManagerFuture<Bundle> accountManagerFuture) {
                    try {
                        Bundle bundle = accountManagerFuture.getResult();
                        String authToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);

                        mPresenter.checkYesCertification(authToken, id, engine);
                    } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Expects at least two entities: index 0 fills the ID field and index 1 the engine field.
     */
    @Override public void initData(List<PublishEntity> entities) {
        PublishEntity entity = entities.get(0);
        mId.setText(entity.getValue());
        mId.setSelection(mId.getText().length());
        entity = entities.get(1);
        mEngine.setText(entity.getValue());
        mEngine.setSelection(mEngine.getText().length());
    }

    /**
     * Keeps the flag and the widget's enabled state in step.
     */
    @Override public void canEditId(boolean canEdit) {
        mCanEditId = canEdit;
        mId.setEnabled(canEdit);
    }

    @Override public void canEditEngine(boolean canEdit) {
        mCanEditEngineId = canEdit;
        mEngine.setEnabled(canEdit);
    }

    @Override public void enableSubmit(boolean enable) {
        mBtnSubmit.setEnabled(enable);
    }

    /**
     * Builds a type-0 choice with two parameter names and the untrimmed field texts as values. It
     * returns the choice under KEY_RESULT with RESULT_OK, then finishes the activity.
     */
    @Override public void setResult() {
        Intent resultIntent = new Intent();
        IChoice choice = ChoiceFactory.createChoice(0);
        choice.setParams("yes_num", "yes_car_num");
        choice.setParamsValue(mId.getText().toString(), mEngine.getText().toString());
        resultIntent.putExtra("KEY_RESULT", choice);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

}
