/*
 * Opens an ad's target when it is clicked. It chooses between the external browser, the app's
 * scheme router and its in-app web page by the shape of the URI.
 */
package com.lanvavio.car8891.optimization.ads.listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvavio.car8891.optimization.common.widget.admob.OnAdClickListener;
import com.lanvavio.car8891.optimization.router.SchemeFilterActivity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public final class DefaultCreateAdClickListener implements OnAdClickListener {

    /**
     * Held weakly so a listener kept by an ad view does not keep an Activity alive. Once the
     * context is collected, clicks are ignored.
     */
    private final WeakReference<Context> mRefContext;

    public DefaultCreateAdClickListener(Context context) {
        this.mRefContext = new WeakReference<>(context);
    }

    @Override
    public void onAdClick(String uri) {
        Context context = mRefContext.get();
        if (context == null || TextUtils.isEmpty(uri)) {
            return;
        }
        try {
            if (uri.contains("websource=browser")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(uri));
                context.startActivity(intent);
            } else if (uri.startsWith("tc://")) {
                Intent intent = new Intent(context, SchemeFilterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(uri));
                context.startActivity(intent);
            } else {
                // Encodes the whole URI as one query value, so /p?q=1 becomes %2Fp%3Fq%3D1 and its
                // own parameters survive inside the wrapper URI.
                uri = URLEncoder.encode(uri, "utf-8");
                context.startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("tc://8891/go/web?url=" + uri))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (UnsupportedEncodingException | ActivityNotFoundException e) {
            // A missing handler or charset is only logged, and the click then does nothing.
            e.printStackTrace();
        }
    }
}
