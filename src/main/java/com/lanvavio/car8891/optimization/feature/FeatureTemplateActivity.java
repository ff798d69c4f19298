/*
 * Screen listing the user's saved feature templates, with a count against a limit. On create it
 * injects its presenter, gets an auth token and stores it in the presenter for later deletes, then
 * asks for the list. Rows call back through TemplateActions. Preview opens a web page with the
 * template id and token, and use hands the template to the presenter. Delete asks for confirmation
 * in DialogActivity and lets the presenter delete on RESULT_OK.
 */
package com.lanvavio.car8891.optimization.feature;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.data.entity.FeatureTemplateEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.view.ui.member.activity.DialogActivity;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;

import java.io.IOException;
import java.util.List;

public class FeatureTemplateActivity extends BaseActivity implements FeatureTemplateAdapter.TemplateActions
        , FeatureTemplateContract.View {
    private ListView mListView;
    private FeatureTemplateAdapter mAdapter;
    private TextView mTextNum;
    private UserLoginUtil mUserLoginUtil;
    FeatureTemplatePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_template);
        mListView = findViewById(R.id.listView);
        mTextNum = findViewById(R.id.textNum);
        // Injection has to finish before the token request, because its callback calls mPresenter.
        AppComponent appComponent = ((CarApplication)getApplication()).getAppComponent();
        DaggerFeatureTemplateComponent
                .builder()
                .appComponent(appComponent)
                .featureTemplateModule(new FeatureTemplateModule(this))
                .build()
                .inject(this);
        mUserLoginUtil = new UserLoginUtil(this);
        mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle bundle = future.getResult();
                    String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                    // The token stored here is the one deleteFeatureTemplate later uses through
                    // onActivityResult; getData asks for a token again for the list fetch.
                    mPresenter.setToken(token);
                    getData();
                } catch (OperationCanceledException | IOException |
                        AuthenticatorException e) {
                    // Cancellation, IO and authenticator failures all end in the same toast, and
                    // the list stays empty.
                    e.printStackTrace();
                    toast("載入失敗，請稍後再試");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; the presenter acts only on request code 10 with RESULT_OK.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    private void getData() {
        mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle bundle = future.getResult();
                    String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                    mPresenter.getFeatureTemplate(token);
                } catch (OperationCanceledException | IOException |
                        AuthenticatorException e) {
                    e.printStackTrace();
                    toast("載入失敗，請稍後再試");
                }
            }
        });
    }

    @Override
    public void initData(List<FeatureTemplateEntity.FeatureEntity> list) {
        mAdapter = new FeatureTemplateAdapter(this, list, this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void setNum(String num) {
        mTextNum.setText(getString(R.string.title_featured_template, num));
    }

    @Override
    public void toast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }

    @Override
    public void updateListView(FeatureTemplateEntity.FeatureEntity featureEntity) {
        // Removes from the same list object the adapter was built with, so the row disappears once
        // the adapter is notified.
        mAdapter.getData().remove(featureEntity);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void navigateUp(Intent upIntent) {
        // upIntent is ignored; leaving the screen is a plain back press.
        onBackPressed();
    }

    @Override
    public void previewTemplate(FeatureTemplateEntity.FeatureEntity entity) {
        mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle bundle = future.getResult();
                    String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                    String id = entity.getId();
                    // Failures in this callback are only printed, and no toast is shown.
                    GoodsTopActivity.startActivity(FeatureTemplateActivity.this, "https://www.autotrade.example/mobile-infosTmpl.html?id=" + id + "&token=" + token);
                } catch (OperationCanceledException | IOException |
                        AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void deleteTemplate(FeatureTemplateEntity.FeatureEntity entity) {
        // The entity has to be stored before the dialog opens, because the result callback does
        // not carry it; 10 is the request code the presenter checks.
        mPresenter.setFeatureEntity(entity);
        Intent intent = new Intent(FeatureTemplateActivity.this, DialogActivity.class);
        intent.putExtra("KEY_TITLE", getString(R.string.title_delete_template));
        intent.putExtra("KEY_TIP", getString(R.string.title_confirm_delete));
        startActivityForResult(intent, 10);
    }

    @Override
    public void useTemplate(FeatureTemplateEntity.FeatureEntity entity) {
        mPresenter.useFeatureTemplate(entity);
    }
}
