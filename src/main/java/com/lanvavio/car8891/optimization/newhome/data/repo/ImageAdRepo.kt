/*
 * Fetches a single home banner from /api/v4/home/banner and hands it to the listener as a HomeAd
 * built from the image and url fields of the data object. Unlike the menu and filter requests,
 * this endpoint's success business code is "200", and the body is read with org.json instead of
 * being mapped onto a model class.
 */
package com.lanvavio.car8891.optimization.newhome.data.repo

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler
import com.lanvavio.car8891.optimization.common.network.IOnResultListener
import com.lanvavio.car8891.optimization.common.network.RestClient
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity
import com.lanvavio.car8891.optimization.newhome.data.HomeAd
import org.json.JSONObject

class ImageAdRepo {

    fun getImageAd(listener: IOnResultListener<HomeAd>) {
        RestClient.getInstance().apiService.get("/api/v4/home/banner")
            .enqueue(object : HttpResponseHandler() {

                override fun onFailure(message: String?, throwable: Throwable?) {
                    listener.onResultFailure()
                }

                override fun onError(errorEntity: ErrorEntity) {
                    listener.onResultError(errorEntity)
                }

                override fun onSuccess(body: String?) {
                    body?.run {
                        val businessCode = parseBusinessCode(body)
                        when (businessCode) {
                            "200" -> {
                                // If data is absent the chain stops here and the listener hears
                                // nothing.
                                JSONObject(body).optJSONObject("data")?.run {
                                    val cover = optString("image", "")
                                    val url = optString("url", "")
                                    // Both fields are required; with either one missing or empty
                                    // the listener gets onResultSuccess(null), so callers must
                                    // treat null as no banner.
                                    if (cover.isNotEmpty() && url.isNotEmpty()) {
                                        listener.onResultSuccess(
                                            HomeAd(
                                                cover, url, false
                                            )
                                        )
                                        // Because run is inline, this return leaves onSuccess
                                        // itself, which keeps the null success call below from
                                        // also firing.
                                        return
                                    }
                                    listener.onResultSuccess(null)
                                }
                            }
                            else -> listener.onResultError(mockError(businessCode, ""))
                        }
                    }
                }

                override fun onStarting() {

                }
            }
            )
    }


}
