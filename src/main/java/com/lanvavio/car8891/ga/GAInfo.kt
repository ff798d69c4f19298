/*
 * Gathers one upload's events with a timestamp and an instance id, turns itself into JSON with
 * Gson, adds the common parameters at the top level and posts the result on a background thread.
 */
package com.lanvavio.car8891.ga

import android.content.Context

import com.lanvavio.car8891.optimization.common.network.RestClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class GAInfo(@Transient val context: Context) {

    /**
     * Set once at construction as milliseconds times 1000, so it is in microseconds with
     * millisecond precision.
     */
    private var timestamp_micros: Long = System.currentTimeMillis() * 1000
    private var user_properties = mapOf<String, String>()
    var events: List<GAEvent>? = null
    var app_instance_id: String = ""

    fun upload() {
        // One executor is shared by every instance, so uploads run one at a time in submit order;
        // the returned Future is not kept, so errors thrown here are not reported.
        service.submit {
            val firebase = FirebaseAnalytics.getInstance(context)
            firebase.firebaseInstanceId.let {
                app_instance_id = it
            }
            // context is transient, so Gson skips it; the other fields become JSON keys.
            val json = Gson().toJson(this)
            val obj = JSONObject(json)
            // JSONObject.put replaces existing keys, so a common value overwrites a serialized
            // field of the same name.
            CommonProvider().getMap().forEach { (s: String, any: Any) ->
                obj.put(s, any)
            }

            RestClient.sInstance.apiService.telegraph(
                "https://analytics.example/collect",
                RequestBody.create(
                    MediaType.parse("application/json"),
                    obj.toString()
                )
            ).execute()
        }
    }

    companion object {
        private val service: ExecutorService = Executors.newSingleThreadExecutor()
    }

}
