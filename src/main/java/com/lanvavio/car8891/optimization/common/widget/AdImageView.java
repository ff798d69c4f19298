/*
 * Loads one custom-template native ad with the Google Mobile Ads AdLoader, using the first unit id
 * and template id given to setAdUnit. On success it keeps the ad, posts the image Uri to the outer
 * Handler, records an impression, sets a click handler, and reports through ILoadResultListener in
 * a fixed order. Callers set ids and listeners before calling loadImage, and call onDestroy when
 * finished, which destroys the ad and drops the listener and handler references.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.lanvavio.car8891.optimization.common.widget.admob.OnAdClickListener;

/** 自訂模板圖片廣告：載入後向外部Handler發送 what=6、obj=圖片Uri，再通知監聽器 */
public class AdImageView extends AppCompatImageView {
    /**
     * The what value that consumers of the outer Handler match to recognise a loaded image.
     */
    private static final int MSG_IMAGE_LOADED = 6;

    /**
     * A single successful load can reach up to three onLoadSuccess overloads, so implementers
     * handle whichever forms they need.
     */
    public interface ILoadResultListener {
        void onLoadSuccess(Drawable drawable);

        void onLoadSuccess(NativeCustomTemplateAd nativeAd);

        void onLoadSuccess(String imageUrl, String clickUrl);

        void onLoadFailure();
    }

    /**
     * loadImage reads only index 0 of each array.
     */
    private String[] mUnitIds;
    private String[] mTemplateIds;
    private ILoadResultListener mListener;
    private OnAdClickListener mAdClickListener;
    private Handler mOuterHandler;
    /**
     * Kept so that onDestroy can destroy it; replaced on each successful load.
     */
    private NativeCustomTemplateAd mAd;

    public AdImageView(Context context) {
        super(context);
    }

    public AdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdUnit(String[] unitIds, String[] templateIds) {
        mUnitIds = unitIds;
        mTemplateIds = templateIds;
    }

    public void setLoadResultListener(ILoadResultListener listener) {
        mListener = listener;
    }

    public void setAdClickListener(OnAdClickListener listener) {
        mAdClickListener = listener;
    }

    public void setOuterHandler(Handler handler) {
        mOuterHandler = handler;
    }

    public void loadImage() {
        // Missing or empty id arrays fail at once through onLoadFailure, and no request is sent.
        if (mUnitIds == null || mUnitIds.length == 0 || mTemplateIds == null || mTemplateIds.length == 0) {
            if (mListener != null) mListener.onLoadFailure();
            return;
        }
        // The third argument of forCustomTemplateAd, a custom click listener, is null.
        AdLoader loader = new AdLoader.Builder(getContext(), mUnitIds[0])
                .forCustomTemplateAd(mTemplateIds[0], new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
                    @Override
                    public void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad) {
                        onAdLoaded(ad);
                    }
                }, null)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (mListener != null) mListener.onLoadFailure();
                    }
                })
                .build();
        loader.loadAd(new PublisherAdRequest.Builder().build());
    }

    private void onAdLoaded(final NativeCustomTemplateAd ad) {
        mAd = ad;
        // getImage is called again instead of being stored; a missing image asset leaves image
        // null, and a missing url text gives an empty click URL.
        Uri image = ad.getImage("image") == null ? null : ad.getImage("image").getUri();
        final String clickUrl = ad.getText("url") == null ? "" : ad.getText("url").toString();
        // The message is sent only when both a handler and an image exist, and it carries the Uri
        // as obj.
        if (mOuterHandler != null && image != null) {
            mOuterHandler.sendMessage(Message.obtain(mOuterHandler, MSG_IMAGE_LOADED, image));
        }
        // The impression is recorded as soon as the ad loads, before any listener runs.
        ad.recordImpression();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick reports a click on the image asset, and the external click listener
                // then receives the url text.
                ad.performClick("image");
                if (mAdClickListener != null) mAdClickListener.onAdClick(clickUrl);
            }
        });
        // Call order: the ad object is always reported first; the image URL with the click URL,
        // and then the drawable, follow only when an image exists.
        if (mListener != null) {
            mListener.onLoadSuccess(ad);
            if (image != null) {
                mListener.onLoadSuccess(image.toString(), clickUrl);
                mListener.onLoadSuccess(ad.getImage("image").getDrawable());
            }
        }
    }

    /**
     * Destroys the held ad and clears the listener, click listener and handler, so a failure
     * reported after this reaches no one.
     */
    public void onDestroy() {
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        mListener = null;
        mAdClickListener = null;
        mOuterHandler = null;
    }
}
