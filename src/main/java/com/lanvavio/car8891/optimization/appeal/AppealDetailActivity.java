/*
 * Shows one appeal's question and its replies, and lets the user rate the first reply as satisfied
 * or dissatisfied. Every server call first gets an auth token through UserLoginUtil's
 * AccountManager callback. It then passes that token and the appeal id to AppealModel, along with
 * a ResultListener. getData loads the detail, builds the row list and a new adapter, and builds
 * the reason dialog once. satisfy sends a positive rating directly, while dissatisfy opens the
 * dialog and dissatisfing sends the chosen reason. A successful rating updates the adapter's
 * rating state and redraws row 1, where the rating controls live.
 */
package com.lanvavio.car8891.optimization.appeal;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.view.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.AppealDetailBean;
import com.lanvavio.car8891.optimization.data.entity.AppealDetailJsonBean;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.model.AppealModel;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @package: com.lanvavio.car8891.optimization.appeal;
 * @description:申诉详情
 */
public class AppealDetailActivity extends BaseActivity implements AppealDetailAdapter.Comment {
    private RecyclerView recyclerView;
    private AppealDetailAdapter adapter;
    private AppealModel model;
    /**
     * Appeal id sent with every request; it is package-private so the ARouter injector in this
     * package can assign it.
     */
    String id;
    /**
     * Reason picker for a dissatisfied rating, built on the first successful load and then reused.
     * While it is null, no detail has loaded, and the rating handlers return early.
     */
    private AlertDialog dialog;
    /**
     * Created in getData, so the rating requests depend on getData having run first.
     */
    private UserLoginUtil userLoginUtil;
    /**
     * Id of the chosen dissatisfaction reason as a string, set by the dialog just before
     * dissatisfing reads it.
     */
    private String noType;
    /**
     * Reason options from the first load; the dialog's item positions index into this list.
     */
    private List<AppealDetailJsonBean.DataBean.NoTypeBean> noTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills id from the "id" extra; the check below reads the extra again only if id
        // is still null.
        ARouter.getInstance().inject(this);
        setContentView(2131558457);
        model = new AppealModel();
        if (null == id) {
            id = getIntent().getStringExtra("id");
        }
        recyclerView = findViewById(2131363049);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts the token fetch and detail request; the list stays empty until that request
        // succeeds.
        getData();
    }

    /**
     * Finishes the activity when the view with the back id is clicked; any other id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Sends a satisfied rating as rating "1" with reason "0". It returns early while dialog is
     * null, because dialog is only set after the adapter, so no adapter exists yet.
     */
    @Override
    public void satisfy() {
        if (null == dialog) {
            return;
        }
        final ResultListener resultListener = new ResultListener(this, new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String json) {
                // Skips UI updates once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                // 1 marks the rating as satisfied; only row 1, the first reply that holds the
                // rating controls, needs redrawing.
                adapter.setCommented(1);
                adapter.notifyItemChanged(1);
            }

            @Override
            public void onResultError(ErrorEntity error) {

            }

            @Override
            public void onResultFailure() {

            }
        });
        // The request goes out from inside the AccountManager callback. If getting the token
        // throws, the exception is only printed and no rating is sent.
        userLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                String accountAuthenticatorResponse = null;
                try {
                    accountAuthenticatorResponse = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    model.comment(accountAuthenticatorResponse, id, "1", "0", resultListener);
                } catch (OperationCanceledException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the reason dialog instead of sending anything; the request goes out only after a
     * reason is picked.
     */
    @Override
    public void dissatisfy() {
        if (null == dialog) {
            return;
        }
        dialog.show();
    }

    /**
     * Sends a dissatisfied rating as rating "0" with the reason id held in noType.
     */
    private void dissatisfing() {
        final ResultListener resultListener = new ResultListener(this, new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                // -1 makes the adapter show the dissatisfied text, as any value other than 0 or 1
                // does.
                adapter.setCommented(-1);
                adapter.notifyItemChanged(1);
            }

            @Override
            public void onResultError(ErrorEntity error) {

            }

            @Override
            public void onResultFailure() {

            }
        });
        userLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                String accountAuthenticatorResponse = null;
                try {
                    accountAuthenticatorResponse = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    model.comment(accountAuthenticatorResponse, id, "0", noType, resultListener);
                } catch (OperationCanceledException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reloads the detail when a launch made with request code 5 returns RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            getData();
        }
    }

    /**
     * Fetches the appeal detail and rebuilds the rows and adapter from it. Calling it again
     * replaces the adapter but keeps the existing dialog.
     */
    private void getData() {
        // A new UserLoginUtil is made on every load, and satisfy and dissatisfing use whichever
        // was made last.
        userLoginUtil = new UserLoginUtil(this);
        final ResultListener resultListener = new ResultListener(this, new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                AppealDetailJsonBean jsonBean = JsonUtil.fromJson(json, new TypeToken<AppealDetailJsonBean>() {
                }.getType());
                // Rows follow the adapter's view types: 0 for the question, 1 for each reply in
                // server order, and 2 for the no-reply placeholder. A question with two replies
                // gives [0, 1, 1].
                List<AppealDetailBean> data = new ArrayList<>();
                data.add(new AppealDetailBean(0, jsonBean.getData().getQuestionDate(), jsonBean.getData().getQuestionType(), jsonBean.getData().getQuestionContent(), jsonBean.getData().getQuestionImage()));
                for (int i = 0; i < jsonBean.getData().getReplyData().size(); i++) {
                    AppealDetailJsonBean.DataBean.ReplyDataBean reply = jsonBean.getData().getReplyData().get(i);
                    data.add(new AppealDetailBean(1, reply.getReplyDate(), null, reply.getReplyContent(), reply.getReplyImage()));
                }
                // Only the question row exists, so a placeholder is appended and the list becomes
                // [0, 2].
                if (data.size() == 1) {
                    data.add(new AppealDetailBean(2, null, null, null, null));
                }
                // The server's evaluate value seeds the adapter's rating state, so an appeal that
                // is already rated opens showing its result.
                adapter = new AppealDetailAdapter(AppealDetailActivity.this, data, jsonBean.getData().getQuestionEvaluate());
                adapter.setComment(AppealDetailActivity.this);
                recyclerView.setAdapter(adapter);
                // The dialog is built only once, so later reloads keep the first load's reason
                // list.
                if (null == dialog) {
                    noTypes = jsonBean.getData().getNoType();
                    int size = noTypes.size();
                    String[] strings = new String[size];
                    for (int i = 0; i < size; i++) {
                        strings[i] = noTypes.get(i).getName();
                    }
                    dialog = new AlertDialog.Builder(AppealDetailActivity.this)
                            .setTitle("請選擇")
                            .setSingleChoiceItems(strings, 0, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which is the tapped position and is used to look up the
                                    // reason's id. The id is stored before dissatisfing reads it.
                                    noType = "" + noTypes.get(which).getId();
                                    dissatisfing();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create();
                }
            }

            @Override
            public void onResultError(ErrorEntity error) {

            }

            @Override
            public void onResultFailure() {

            }
        });
        // The token fetch comes first; getAppealDetail runs in the callback with that token and
        // the id.
        userLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                String accountAuthenticatorResponse = null;
                try {
                    accountAuthenticatorResponse = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    model.getAppealDetail(accountAuthenticatorResponse, id, resultListener);
                } catch (OperationCanceledException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
