package com.lanvavio.car8891.membercenter.topic.detail.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvavio.car8891.membercenter.topic.detail.presenter.ITopicDetailPresenter;
import com.lanvavio.car8891.membercenter.topic.detail.presenter.TopicDetailPresenterImp;
import com.lanvavio.car8891.optimization.notification.NotificationCounterV3;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.widgets.webview.CustomWebView;
import com.lanvavio.car8891.widgets.webview.ICustomWebView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.R;

/**
 * 主题栏目详情初始化
 */
public class TopicDetailActivity extends BaseActivity implements ITopicDetailView, ICustomWebView {
    private ITopicDetailPresenter mPresenter;
    private TextView mTitle;
    private CustomWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        GaTimeStat.gaScreenName(GaTimeStat.GA_TOPIC_DETAIL_ACTIVITY);
        setContentView(2131558450);
        // init must run before doLoadData, which may call setTitle and loadWebData on the fields
        // that init fills.
        init();
        mPresenter = new TopicDetailPresenterImp(this);
        mPresenter.create(this, savedInstanceState);
        mWebView.addJavascriptInterface(mPresenter.getShareObject(), "Bridge");
        mPresenter.doLoadData(getIntent());
    }

    /**
     * 初始化view和事件
     */
    private void init() {
        mTitle = (TextView) findViewById(R.id.title);
        mWebView = (CustomWebView) findViewById(2131364453);
        //设置自定义的内部的装载 WebView
        mWebView.setmICustomWebView(this);
    }

    public void onClick(View v) {

        mPresenter.doBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.resume();// run the code only when the app is visible to the user
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.pause();// run the code when the app is not visible to the user
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();// 释放资源
    }

    /**
     * 判断是否要重载加载
     *
     * @param view  view
     * @param url   url
     * @return 是否已处理
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return mPresenter.overrideUrlLoading(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter is cast to TopicDetailPresenterImp, as created in onCreate, so that
        // activity results reach the CallbackManager it built.
        super.onActivityResult(requestCode, resultCode, data);
        ((TopicDetailPresenterImp) mPresenter).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void backParent(Class clz) {
        // A null class just finishes this activity. Otherwise FLAG_ACTIVITY_CLEAR_TOP brings the
        // target activity forward and clears the activities above it, and then this one finishes.
        if (clz == null) {
            TopicDetailActivity.this.finish();
        } else {
            Intent intent = new Intent(TopicDetailActivity.this, clz);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and routed through doBack, which returns to TopicListActivity
        // and not to whatever activity came before.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPresenter.doBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void unReadChange() {
        NotificationCounterV3.getInstance().minusOne("TOPIC");
    }

    @Override
    public Context getThisContext() {
        // The application context is returned, so the model and the singleton helper built from it
        // are not tied to this activity's lifetime.
        return getApplicationContext();
    }

    @Override
    public void loadWebData(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void toDetailActivity(String url) {
        if (url.startsWith("tc://8891")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else if (url.startsWith("tc://u/auto")) {
            String id = url.substring(url.lastIndexOf("/") + 1);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/auto/detail?id=" + id)));
        }
    }


    @Override
    public void setTitle(String s) {
        mTitle.setText(s);
    }

    @Override
    public void startActivityForResult(Intent shareIntent, Uri uri) {

    }

}
