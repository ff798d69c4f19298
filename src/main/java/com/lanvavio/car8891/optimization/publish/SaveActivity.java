/*
 * Lets the user enter two values in the mId and mEngine fields, validate them with the server, and
 * store the accepted pair in OptimizationStore. onCreate picks one of three sources. A choice in
 * the intent restores earlier values and edit rights, an object ID makes getData load values and
 * edit rights from the server, and otherwise both fields start empty and editable. Submit stays
 * disabled while neither field is editable. Submitting runs check(), which gets a token, calls
 * checkSave and, on an ok status, stores the values and closes the screen.
 */
package com.lanvavio.car8891.optimization.publish;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.buycar.ChoiceFactory;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.exception.ExceptionHandler;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.optimize.OptimizationStore;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveActivity extends BaseActivity {
    private EditText mId;
    private EditText mEngine;
    /**
     * Edit rights for each field; check() turns them into the type code stored with the saved
     * choice.
     */
    private boolean mCanEditId;
    private boolean mCanEditEngineId;
    private Button mBtnSubmit;
    private UserLoginUtil mUserLoginUtil;
    private ExceptionHandler exceptionHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        mId = (EditText) findViewById(R.id.et_id);
        mEngine = (EditText) findViewById(R.id.et_engine);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mUserLoginUtil = new UserLoginUtil(this);

        String objectId = getIntent().getStringExtra("KEY_OBJECT_ID");
        IChoice choice = getIntent().getParcelableExtra("KEY_CHOICE");
        if (choice != null) {
            // 车辆已编辑
            mCanEditId = "10".equals(choice.getType()) || "11".equals(choice.getType());
            mCanEditEngineId = "01".equals(choice.getType()) || "11".equals(choice.getType());
            // Expects the mId text at index 0 and the mEngine text at index 1, as check() writes
            // them.
            mId.setText(choice.getParamsValue()[0]);
            // Moves the cursor to the end of the restored text.
            mId.setSelection(mId.getText().length());
            mEngine.setText(choice.getParamsValue()[1]);
            mEngine.setSelection(mEngine.getText().length());
        } else if (!TextUtils.isEmpty(objectId)) {

            // The edit flags keep their default false until the reply arrives, so both fields are
            // disabled and submit is off in the meantime.
            getData();
        } else {
            // 新车辆
            mCanEditId = true;
            mCanEditEngineId = true;
        }
        canEditId(mCanEditId);
        canEditEngine(mCanEditEngineId);
        if (!mCanEditId && !mCanEditEngineId) {
            enableSubmit(false);
        } else {
            enableSubmit(true);
        }

        exceptionHandler = new ExceptionHandler(this);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            // Validation uses trimmed text and stops at the first empty field, checking mId before
            // mEngine.
            if (TextUtils.isEmpty(mId.getText().toString().trim())) {
                Toast.makeText(this, "請輸入查定編號", Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(mEngine.getText().toString().trim())) {
                Toast.makeText(this, "請輸入車身號碼", Toast.LENGTH_LONG).show();
            } else {
                check();
            }
        }
    }

    /**
     * Stores the flag as well as toggling the view, because check() reads the field to choose the
     * type code.
     */
    public void canEditId(boolean canEditId) {
        mCanEditId = canEditId;
        mId.setEnabled(canEditId);
    }

    public void canEditEngine(boolean canEditEngine) {
        mCanEditEngineId = canEditEngine;
        mEngine.setEnabled(canEditEngine);
    }

    public void enableSubmit(boolean enable) {
        mBtnSubmit.setEnabled(enable);
    }

    private void getData() {
        final IOnResultListener resultListener = new IOnResultListener<String>() {

            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    // The data array must hold the mId entry at index 0 and the mEngine entry at
                    // index 1. Each entry has a modify flag, where "1" allows editing, and a value
                    // to show. A missing index or key throws JSONException, which is only printed,
                    // and whatever was applied before the failure stays.
                    JSONArray jsonArray = jObject.getJSONArray("data");
                    JSONObject jsonIndex0 = jsonArray.getJSONObject(0);
                    mCanEditId = "1".equals(jsonIndex0.getString("modify"));
                    canEditId(mCanEditId);
                    mId.setText(jsonIndex0.getString("value"));
                    mId.setSelection(mId.getText().length());

                    JSONObject jsonIndex1 = jsonArray.getJSONObject(1);
                    mCanEditEngineId = "1".equals(jsonIndex1.getString("modify"));
                    canEditEngine(mCanEditEngineId);
                    mEngine.setText(jsonIndex1.getString("value"));
                    mEngine.setSelection(mEngine.getText().length());

                    if (!mCanEditId && !mCanEditEngineId) {
                        enableSubmit(false);
                    } else {
                        enableSubmit(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Server errors and network failures during loading are ignored, so the fields keep
            // their current, possibly locked, state.
            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }

            @Override
            public void onResultFailure() {

            }
        };
        // The token is fetched asynchronously and the load request is sent only from inside this
        // callback; a token failure is only printed.
        mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle result = future.getResult();
                    final String token = result.getString(AccountManager.KEY_AUTHTOKEN);
                    // Reads the object ID from the intent again rather than receiving it from
                    // onCreate.
                    String objectId = getIntent().getStringExtra("KEY_OBJECT_ID");

                    RestClient.getInstance().getApiService().getSave(token, objectId).enqueue(new HttpResponseHandler() {
                        @Override
                        public void onStarting() {

                        }

                        @Override
                        public void onError(ErrorEntity errorEntity) {
                            resultListener.onResultError(errorEntity);
                        }

                        @Override
                        public void onSuccess(String o) {
                            resultListener.onResultSuccess(o);
                        }

                        @Override
                        public void onFailure(String message, Throwable throwable) {
                            resultListener.onResultFailure();
                        }
                    });
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void check() {
        final IOnResultListener resultListener = new IOnResultListener<String>() {
            @Override
            public void onResultStart() {
            }

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    String status = jObject.getString("status");
                    // Any status other than ok leaves the screen open with no message.
                    if ("ok".equals(status)) {
                        IChoice choice = ChoiceFactory.createChoice(0);
                        // Stores the pair under save_num and save_car_num, with values in the same
                        // order, matching the indices read back in onCreate.
                        choice.setParams("save_num", "save_car_num");
                        choice.setParamsValue(mId.getText().toString(), mEngine.getText().toString());
                        // Example: mId editable and mEngine locked gives "10". If neither is
                        // editable no type is set, though submit is disabled in that state.
                        if (mCanEditId && mCanEditEngineId) {
                            choice.setType("11");
                        } else if (mCanEditId) {
                            choice.setType("10");
                        } else if (mCanEditEngineId) {
                            choice.setType("01");
                        }
                        // The result reaches other code only through OptimizationStore; no
                        // activity result is set before finish().
                        OptimizationStore.addSaveAudit(choice);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {
                // Only server errors reach the user; network failures in onResultFailure produce
                // no message.
                exceptionHandler.handleError(errorEntity.getError());
            }

            @Override
            public void onResultFailure() {
            }
        };
        mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle result = future.getResult();
                    final String token = result.getString(AccountManager.KEY_AUTHTOKEN);

                    // Sends the raw field text, including any surrounding spaces that passed the
                    // trimmed check in onClick.
                    RestClient.getInstance().getApiService().checkSave(token,
                            mId.getText().toString(), mEngine.getText().toString())
                            .enqueue(new HttpResponseHandler() {
                                @Override
                                public void onStarting() {

                                }

                                @Override
                                public void onError(ErrorEntity errorEntity) {
                                    resultListener.onResultError(errorEntity);
                                }

                                @Override
                                public void onSuccess(String o) {
                                    resultListener.onResultSuccess(o);
                                }

                                @Override
                                public void onFailure(String message, Throwable throwable) {
                                    resultListener.onResultFailure();
                                }
                            });

                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
