/*
 * Loads a batch of Google Mobile Ads native custom-template ads in parallel and reports them once
 * every request has loaded or failed. Each pair gives an ad unit id and a template id; loaded ads
 * go into a map keyed by ad unit id, and a shared counter spots the last completion. The final
 * list keeps input order and drops failed slots, and without Play Services the listener gets an
 * empty list at once.
 */
package com.lanvavio.car8891.optimization.newhome.data.repo

import android.content.Context
import com.lanvavio.car8891.optimization.common.network.IOnResultListener
import com.lanvavio.car8891.optimization.newhome.data.HomeAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class AdRepo {

    fun getAd(
        context: Context,
        ads: List<Pair<String, String>>,
        listener: IOnResultListener<List<HomeAd>>
    ) {
        val cache = mutableMapOf<String, HomeAd>()
        // Both ad callbacks increment this, and the result is sent when it reaches ads.size; if
        // ads is empty while Play Services are available, no request starts and the listener is
        // never called.
        var index = 0
        val api = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context)
        if (api == ConnectionResult.SUCCESS) {
            for (pair in ads) {
                AdLoader.Builder(context, pair.first)
                    .forCustomTemplateAd(
                        pair.second,
                        NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener { ad ->
                            index++
                            cache[pair.first] = HomeAd(
                                ad.getImage("image").uri.toString(), ad.getText("url").toString(),
                                false
                            )
                            if (index == ads.size) {
                                val sortAds = mutableListOf<HomeAd>()
                                // Walks ads rather than the map so output follows input order: for
                                // A, B, C with B failing, the listener gets [A, C]. A repeated ad
                                // unit id shares one map slot and so adds that ad once per
                                // occurrence.
                                for (key in ads) {
                                    cache[key.first]?.run {
                                        sortAds.add(this)
                                    }
                                }
                                listener.onResultSuccess(sortAds)
                            }

                        },
                        // Called when a click is recorded for a Dfp template ad.
                        object : NativeCustomTemplateAd.OnCustomClickListener {
                            override fun onCustomClick(ad: NativeCustomTemplateAd, s: String?) {
                            }
                        }
                    )
                    .withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(errorCode: Int) {
                            // A failure also counts toward ads.size, so one failed request does
                            // not hold back delivery of the ads that did load.
                            index++
                            if (index == ads.size) {
                                val sortAds = mutableListOf<HomeAd>()
                                for (key in ads) {
                                    cache[key.first]?.run {
                                        sortAds.add(this)
                                    }
                                }
                                listener.onResultSuccess(sortAds)
                            }
                        }

                    })
                    .build()
                    .loadAd(PublisherAdRequest.Builder().build())
            }
        } else {
            // 谷歌框架不可用
            listener.onResultSuccess(emptyList())
        }
    }
}
