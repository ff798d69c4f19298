package com.lanvavio.car8891.unit.ads;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

/** 為未經廣告控件展示的自訂模板廣告補記曝光/點擊 */
public class AdLoaderUtil {
    public static void recordImpression(Context context, String unitId, String templateId, PublisherAdRequest.Builder builder) {
        load(context, unitId, templateId, builder, false);
    }

    public static void recordImpressionAndClick(Context context, String unitId, String templateId) {
        load(context, unitId, templateId, null, true);
    }

    private static void load(Context context, String unitId, String templateId, PublisherAdRequest.Builder builder, final boolean click) {
        AdLoader loader = new AdLoader.Builder(context, unitId)
                .forCustomTemplateAd(templateId, new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
                    @Override
                    public void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad) {
                        ad.recordImpression();
                        if (click) {
                            ad.performClick("image");
                        }
                    }
                }, null)
                .build();
        loader.loadAd((builder == null ? new PublisherAdRequest.Builder() : builder).build());
    }
}
