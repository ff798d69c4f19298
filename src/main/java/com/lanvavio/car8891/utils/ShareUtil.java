/*
 * Wraps sharing from an activity to Facebook and Line. Each constructor creates a ShareDialog
 * bound to the activity and registers a callback on the given CallbackManager. One constructor
 * ignores results; the other forwards them to an onFacebookCallback. shareFacebook checks that the
 * Facebook app is installed through isExistAPP before opening the link dialog. shareLine looks the
 * Line package up directly and falls back to the Line web share page when it is missing.
 */
package com.lanvavio.car8891.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.lanvavio.car8891.loginlib.ToastUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

/**
 * 用途:分享,里面包括 分享到Facebook,还有Line等等的 控制逻辑 公用的类
 */

public class ShareUtil {
    private Activity mActivity;
    private ShareDialog shareDialog;

    /**
     * Registers a callback that ignores every share outcome.
     */
    public ShareUtil(Activity activity, CallbackManager callbackManager) {
        this.mActivity = activity;
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {


            }
        });
    }


    /**
     * Forwards share outcomes to facebookCallback; a null facebookCallback turns every outcome
     * into a no-op.
     */
    public ShareUtil(Activity activity, CallbackManager callbackManager,
                     final onFacebookCallback facebookCallback) {
        this.mActivity = activity;
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                if (facebookCallback != null) {
                    facebookCallback.onSuccess();
                }
            }

            @Override
            public void onCancel() {
                if (facebookCallback != null) {
                    facebookCallback.onCancel();
                }
            }

            @Override
            public void onError(FacebookException error) {
                // Errors with an empty message are not reported to facebookCallback.
                if (facebookCallback != null && !error.getMessage().equals("")) {
                    facebookCallback.onError(error.getMessage());
                }

            }
        });
    }


    /**
     * 检测手机上是否安装了APP
     *
     * @param pageName 包名
     * @param appName  未安裝時提示的應用名稱
     */
    public static boolean isExistAPP(Context context, String pageName, String appName) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when no package with that name is
            // installed, which is the only path that returns false.
            pm.getPackageInfo(pageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty appName suppresses the install prompt, so callers can test for the app
            // without showing a toast.
            if (!appName.equals("")) {
                ToastUtils.showToast(context, "請您安裝" + appName);
            }

            return false;
        }
    }

    /**
     * 通过url,来分享到Facebook
     *
     * @param url      链接
     */
    public void shareFacebook(final Activity activity, final String url) {
        // A null or empty url shows a toast and returns without opening any dialog.
        if (null == url || url.equals("")) {
            ToastUtils.showToast(activity, "分享鏈接是空!");
            return;
        }
        if (!isExistAPP(activity, "com.facebook.katana", "Facebook")) {
            return;
        }
        // Uses the activity passed in, not mActivity, to show the link share dialog with the
        // parsed url.
        ShareDialog.show(activity, new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url)).build());
    }


    /**
     * 用簡短的訊息來分享到Line
     *
     * @param title   主標題
     * @param subject 子主題
     */
    public void shareLine(String title, String subject) {
        PackageManager pm = mActivity.getPackageManager();
        //如果沒有安裝 Line 就用 瀏覽器跳轉到 Line 的網頁
        try {
            // Throws NameNotFoundException when Line is not installed, which sends control to the
            // web fallback below.
            pm.getPackageInfo("jp.naver.line.android", 0);
        } catch (PackageManager.NameNotFoundException e) {
            Intent t = new Intent();
            t.setAction(Intent.ACTION_VIEW);
            // Only title goes to the web page; Uri.encode leaves ':' and '/' unescaped and encodes
            // the rest.
            t.setData(Uri.parse("https://line.me/R/share?text=" + Uri.encode(title, ":/")));
            try {
                mActivity.startActivity(t);
            } catch (Exception exception) {
                // Reached when no installed activity can open the web share URL.
                Toast.makeText(mActivity.getApplicationContext(), "請您安裝line", Toast.LENGTH_SHORT).show();

            }

            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The shared text is subject, then a fixed tag, then title; for example, subject "B" and
        // title "A" give B, the tag, then A.
        intent.putExtra(Intent.EXTRA_TEXT, subject + "  -8891中古車  " + title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setPackage limits the chooser to Line's app, and the chooser is titled with the
        // activity's title.
        Intent createChooser = Intent.createChooser(intent.setPackage("jp.naver.line.android"), mActivity.getTitle());
        // Request code 3 lets the activity tell this result apart when it comes back.
        mActivity.startActivityForResult(createChooser, 3);
    }


    /**
     * Facebook 分享結果回調
     */
    public interface onFacebookCallback {
        void onSuccess();

        void onCancel();

        void onError(String message);
    }


}
