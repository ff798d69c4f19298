/*
 * Entry activity for implicit deep-link launches: it rewrites the incoming URI, dispatches it and
 * then finishes itself. tc links go either to the self-verify screen or, after optional utm_source
 * tracking, through OldRouterProcessor to ARouter. Other schemes are sent out again as
 * ACTION_VIEW. A missing URI or any exception opens WelcomeActivity instead.
 */
package com.lanvavio.car8891.optimization.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.utils.AnalyticsUtil;
import com.lanvavio.car8891.optimization.verify.SelfVerifyActivity;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.view.ui.activity.WelcomeActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.analytics.Tracker;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 隐式启动时转换路由
 */
public class SchemeFilterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            if (uri != null) {
                String video = uri.getQueryParameter("video");
                //转换视频路由
                if (uri.toString().startsWith("tc://8891/autos?video")) {
                    uri = Uri.parse("tc://8891/go/main?tab=buy_car&video=" + Uri.encode(video));
                }

                if ("tc".equals(uri.getScheme())) {
                    //自我认证入口
                    if (uri.getPath() != null && uri.getPath().contains("selfVerify")) {
                        String uniqueURI = uri.toString();
                        Intent selfVerifyIntent;

                        // Any occurrence of updated anywhere in the URI string selects the
                        // engine-backed intent opened at route /2; otherwise the default intent is
                        // used.
                        if (uniqueURI.contains("updated")) {
                            selfVerifyIntent = SelfVerifyActivity.withNewEngine()
                                    .initialRoute("/2")
                                    .build(this);
                        } else {
                            selfVerifyIntent = SelfVerifyActivity.createDefaultIntent(this);
                        }

                        startActivity(selfVerifyIntent);
                    } else {
                        // Tracking runs on the rewritten URI, before navigation.
                        source(uri);
                        LogUtil.d("==:" + OldRouterProcessor.process(uri) + "/uri:" + uri);
                        ARouter.getInstance().build(OldRouterProcessor.process(uri)).navigation();
                    }
                } else {
                    // URIs with another scheme are handed back to the system to resolve.
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    intent2.setData(uri);
                    startActivity(intent2);
                }
            } else {
                startActivity(new Intent(this, WelcomeActivity.class));
            }
        } catch (Exception e) {
            Log.e("SchemeFilterActivity", "Failed to route deep link", e);
            startActivity(new Intent(this, WelcomeActivity.class));
        }
        // finish() is reached on every path inside onCreate, including after the fallback, so this
        // activity only relays and does not stay on the back stack.
        finish();
    }

    /**
     * Reports the whole URI, URL-decoded as UTF-8, to analytics, but only when a utm_source
     * parameter is present. A malformed percent escape makes decode throw
     * IllegalArgumentException; the exception is printed and the report is skipped.
     */
    private void source(Uri uri) {
        String source = uri.getQueryParameter("utm_source");
        if (source != null) {
            CarApplication app = (CarApplication) getApplication();
            Tracker mTracker = app.getAppComponent().getGATracker();
            AnalyticsUtil analytics = new AnalyticsUtil(this, mTracker);
            try {
                String target = URLDecoder.decode(uri.toString(), "UTF-8");
                analytics.trackSource("通知", target);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
