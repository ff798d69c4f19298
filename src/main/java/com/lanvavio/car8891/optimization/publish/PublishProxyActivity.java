/*
 * Acts as a gate in front of the publish screen that shows no layout of its own. On creation it
 * gets an auth token and passes it to IdentifyModel.checkSellerIdentify. The listener on that
 * check reads the JSON reply and then does one of three things: opens PublishActivity, opens
 * IdentifyDialogActivity in a forced or an optional form, or shows a toast. checkSuccess finishes
 * this activity in its finally block whatever branch ran, and checkFailure finishes it too. Every
 * launch here uses request code 28.
 */
package com.lanvavio.car8891.optimization.publish;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.exception.ExceptionHandler;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.model.IdentifyModel;
import com.lanvavio.car8891.optimization.identify.IdentifyDialogActivity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishProxyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ARouter.getInstance().inject(this);
        // The cast requires the application object to be CarApplication; its component supplies
        // the RestClient that IdentifyModel uses for the check.
        RestClient restClient = ((CarApplication) getApplication()).getAppComponent().getRestClient();
        final IdentifyModel identifyModel = new IdentifyModel(restClient);
        final UserLoginUtil userLoginUtil = new UserLoginUtil(this);

        System.out.println("123456");
        // Created as a final local so the anonymous listener below can capture it.
        final ExceptionHandler mExceptionHandler = new ExceptionHandler(this);
        final IdentifyModel.ICheckListener listener = new IdentifyModel.ICheckListener() {
            @Override
            public void checkSuccess(String result) {
                try {
                    // A missing key or a non-boolean flag below throws JSONException; it is caught
                    // and printed, and finish() still runs from the finally block.
                    JSONObject jObject = new JSONObject(result);
                    String status = jObject.getString("status");
                    // When status is anything other than "ok", no screen is launched and the
                    // finally block just closes this activity.
                    if ("ok".equals(status)) {
                        JSONObject data = jObject.getJSONObject("data");
                        boolean isNeedAuth = data.getBoolean("is_need_auth");
                        boolean isNeedFull = data.getBoolean("is_need_full");
                        boolean pendingAuth = data.getBoolean("is_pending_auth");
                        // Branch table: if no auth is needed and auth is pending, or no auth is
                        // needed and full data is not needed, PublishActivity opens. No auth
                        // needed but full data needed gives the optional dialog. Auth needed and
                        // pending gives a toast. Auth needed and not pending gives the forced
                        // dialog. Example: is_need_auth=false, is_pending_auth=false,
                        // is_need_full=true leads to notForceToIdentify.
                        if (!isNeedAuth) {
                            if (pendingAuth) {
                                // Each launch is guarded by isFinishing() so nothing starts from
                                // an activity that is already finishing.
                                if (!isFinishing()) {
                                    startActivityForResult(new Intent(PublishProxyActivity.this, PublishActivity.class),
                                            28);
                                }
                            } else {
                                if (isNeedFull) {
                                    if (!isFinishing()) {
                                        notForceToIdentify(PublishProxyActivity.this, data, 28);
                                    }
                                } else {
                                    if (!isFinishing()) {
                                        startActivityForResult(new Intent(PublishProxyActivity.this, PublishActivity.class),
                                                28);
                                    }
                                }
                            }
                        } else {
                            if (pendingAuth) {
                                if (!isFinishing()) {
                                    Toast.makeText(PublishProxyActivity.this, "賣家身份認證中", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // Both is_need_full values lead to the same forced dialog, so the
                                // flag has no effect once auth is required.
                                if (isNeedFull) {
                                    if (!isFinishing())
                                        forceToIdentify(PublishProxyActivity.this, data, 28);
                                } else {
                                    if (!isFinishing()) {
                                        forceToIdentify(PublishProxyActivity.this, data, 28);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every parse outcome, including the exception path, so this proxy
                    // closes right after starting the next screen.
                    finish();
                }
            }

            @Override
            public void checkError(ErrorEntity errorEntity) {
                // Unlike the other two callbacks, this one leaves the activity open and only
                // reports the error.
                mExceptionHandler.handleError(errorEntity.getError());
            }

            @Override
            public void checkFailure() {
                finish();
            }
        };
        // The identity check starts only once a token is obtained; if getting it fails, the trace
        // is printed and this screen closes.
        userLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle result = future.getResult();
                    final String token = result.getString(AccountManager.KEY_AUTHTOKEN);
                    identifyModel.checkSellerIdentify(token, listener);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only for request code 5; results for any other code, including the 28 used by
        // the launches above, get no handling beyond the superclass.
        if (requestCode == 5) {
            finish();
        }
    }

    /**
     * 强制身份认证
     *
     * @param obj
     * @param object
     * @param requestCode
     * @throws JSONException
     */
    private void forceToIdentify(Activity obj, JSONObject object, int requestCode) throws JSONException {
        // Forced variant: action 0 is FINISH and action 1 is GO_IDENTIFY, with no GO_PUBLISH
        // action. The tip comes from the data object's message field, and a missing message throws
        // JSONException back into checkSuccess.
        Intent it = new Intent(obj, IdentifyDialogActivity.class);
        it.putExtra("KEY_TIP", object.getString("message"));
        it.putExtra("ACTION_0_TEXT", "我知道了");
        it.putExtra("ACTION_1_TEXT", "實名認證");
        it.putExtra("ACTION_0", "FINISH");
        it.putExtra("ACTION_1", "GO_IDENTIFY");
        obj.startActivityForResult(it, requestCode);
    }

    /**
     * 不强制身份认证
     *
     * @param obj
     * @param object
     * @param requestCode
     * @throws JSONException
     */
    private void notForceToIdentify(Activity obj, JSONObject object, int requestCode) throws JSONException {
        // Optional variant: action 0 is GO_IDENTIFY and action 1 is GO_PUBLISH, so unlike
        // forceToIdentify the dialog carries a publish action. The tip again comes from the
        // message field.
        Intent it = new Intent(obj, IdentifyDialogActivity.class);
        it.putExtra("KEY_TIP", object.getString("message"));
        it.putExtra("ACTION_0_TEXT", "實名認證");
        it.putExtra("ACTION_1_TEXT", "繼續刊登");
        it.putExtra("ACTION_0", "GO_IDENTIFY");
        it.putExtra("ACTION_1", "GO_PUBLISH");
        obj.startActivityForResult(it, requestCode);
    }
}
