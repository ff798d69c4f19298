/*
 * Sends each provider's event twice: once to the built-in Firebase tracker as a Bundle, and once
 * as a map wrapped in GAInfo for the JSON upload, both merged with common parameters. init sets
 * the user and the default parameters.
 */
package com.lanvavio.car8891.ga

import android.os.Bundle
import android.text.TextUtils

import com.lanvavio.car8891.model.service.CarApplication
import com.google.firebase.analytics.FirebaseAnalytics

object GaCollector {
    /**
     * Created when the object is first used, so CarApplication.mContext must be set by then.
     */
    private val tracker: FirebaseAnalytics = FirebaseAnalytics.getInstance(CarApplication.mContext)
    private fun logEvent(eventName: String, params: Bundle) {
        val bundle = Bundle()
        // Common values go in first, so an event parameter with the same key wins.
        bundle.putAll(CommonProvider().getBundle())
        bundle.putAll(params)
        //內建GA使用bundle
        tracker.logEvent(eventName, bundle)
    }

    private fun logEvent(eventName: String, params: Map<String, Any>) {
        val gaInfo = GAInfo(CarApplication.mContext)
        //GA Event Params
        gaInfo.events = listOf(GAEvent(eventName,params))
        //外掛GA使用map
        gaInfo.upload()
    }

    fun logEvent(provider: IGaProvider) {
        logEvent(provider.name, provider.bundle)
        logEvent(provider.name, provider.map)
    }

    /**
     * 設置內建與自訂ga4的預設值
     *
     * @param deviceID 設備id
     * @param userID   使用者id，有登入則有
     */
    fun init(deviceID: String?, userID: String?) {
        // The user ID goes to the tracker only when non-empty, while a null ID still reaches
        // CommonProvider.init as the text "null".
        if (!TextUtils.isEmpty(userID))
            tracker.setUserId(userID)
        val defaultParams = Bundle()
        defaultParams.putString("device_id", deviceID)
        defaultParams.putString("sub_platform", "Android")
        tracker.setDefaultEventParameters(defaultParams)

        //自訂ga4使用map
        CommonProvider.init("$userID", "$deviceID")
    }

}
