/*
 * Drives the topic detail screen between its view and a TopicDetailModel. doLoadData chooses the
 * page source from the launching intent: a url extra is loaded directly, otherwise the id extra is
 * looked up in the database and the result comes back through querySuccess. create must run before
 * the share bridge or onActivityResult is used, because it builds the CallbackManager and
 * ShareUtil they call and starts cookie syncing. The nested ShareInterface is exposed to page
 * JavaScript and forwards share requests to ShareUtil.
 */
package com.lanvavio.car8891.membercenter.topic.detail.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;

import com.lanvavio.car8891.membercenter.topic.detail.model.ITopicDetail;
import com.lanvavio.car8891.membercenter.topic.detail.model.TopicDetailModel;
import com.lanvavio.car8891.membercenter.topic.detail.view.ITopicDetailView;
import com.lanvavio.car8891.membercenter.topic.list.view.TopicListActivity;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.utils.ShareUtil;
import com.facebook.CallbackManager;

/**
 * 主题栏目详情presenter
 */
public class TopicDetailPresenterImp implements ITopicDetailPresenter, OnQueriedListener {
    private ITopicDetailView mITopDetailView;
    private ITopicDetail mTopicDetail;
    /**
     * Set to 0 when the page came from a url extra and to 1 when it came from an id lookup.
     */
    private int mFromType;
    private CallbackManager callbackManager;
    private ShareUtil mShareUtil;
    private Activity activity;

    public TopicDetailPresenterImp(ITopicDetailView listView) {
        this.mITopDetailView = listView;
        mTopicDetail = new TopicDetailModel(mITopDetailView.getThisContext());
    }

    @Override
    public void doBack() {
        mITopDetailView.backParent(TopicListActivity.class);
    }

    @Override
    public void doLoadData(Intent intent) {
        if (intent.getStringExtra("url") != null) {
            mFromType = 0;
            mITopDetailView.setTitle(intent.getStringExtra("title"));
            mITopDetailView.loadWebData(intent.getStringExtra("url"));
            // In the url path the row is marked read only when the intent says it is unread.
            // setRead's result is not used here, so the unread counter is not lowered. In the id
            // path the counter drops only when setRead reports a real change.
            if (!intent.getBooleanExtra("readed", false)) {
                String id = intent.getStringExtra("id");
                mTopicDetail.setRead(id);
            }
        } else if (intent.getStringExtra("id") != null) {
            mFromType = 1;
            String id = intent.getStringExtra("id");
            // showDetail returns at once and the page loads later in querySuccess. setRead runs
            // right away on this thread.
            mTopicDetail.showDetail(id, this);
            if (mTopicDetail.setRead(id))
                mITopDetailView.unReadChange();
        }
    }

    @Override
    public Object getShareObject() {
        return new ShareInterface();
    }

    @Override
    public void create(Activity activity, Bundle savedInstanceState) {
        callbackManager = CallbackManager.Factory.create();
        mShareUtil = new ShareUtil(activity, callbackManager);
        this.activity = activity;
        CookieSyncManager.createInstance(activity);
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    public void destroy() {
    }

    @Override
    public void pause() {
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void resume() {
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    public boolean overrideUrlLoading(String url) {
        LogUtil.i("==url:" + url);
        if (url.startsWith("tc://8891") || url.startsWith("tc://u/auto")) {
            mITopDetailView.toDetailActivity(url);
            return true;
        }
        return false;
    }

    @Override
    public void querySuccess(String url, String title) {
        mITopDetailView.loadWebData(url);
        mITopDetailView.setTitle(title);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享
     */
    public class ShareInterface {

        @JavascriptInterface
        public String os() {
            return "android";
        }

        @JavascriptInterface
        public void faceBookShare(String url) {
            mShareUtil.shareFacebook(activity, url);
        }

        @JavascriptInterface
        public void lineShare(String url, String title) {
            mShareUtil.shareLine(url, title);
        }
    }
}
