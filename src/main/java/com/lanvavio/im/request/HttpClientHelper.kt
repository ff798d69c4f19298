/*
 * A single shared OkHttp client, with ApiBase's interceptor and 10 s connect and 20 s read
 * timeouts, serves the chat calls. The two-argument get blocks and returns the body. The get and
 * post that take a listener run asynchronously and post the answer to the main thread.
 */
package com.lanvavio.im.request

import android.os.Handler
import android.os.Looper
import com.lanvavio.car8891.optimization.common.network.ApiBase
import com.lanvavio.im.interfaces.OnResultCallbackListener
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/** HTTP for the chat service; answers (an empty one for a request that failed) come back on the main thread. */
class HttpClientHelper private constructor() {
    private val client = OkHttpClient.Builder().addInterceptor(ApiBase.INTERCEPTOR)
        .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build()
    private val main = Handler(Looper.getMainLooper())
    /**
     * When set, every later request carries it as an "environment" header.
     */
    private var environment: String? = null

    fun setEnvironment(environment: String) {
        this.environment = environment
    }

    /**
     * Blocks the calling thread, so it belongs off the main thread; gives null on an I/O error, a
     * non-2xx status or no body.
     */
    fun get(url: String, params: Map<String, String?>): String? {
        return execute(request(url, params, false))
    }

    fun get(url: String, params: Map<String, String?>, listener: OnResultCallbackListener?) {
        enqueue(request(url, params, false), listener)
    }

    fun post(url: String, params: Map<String, String?>, listener: OnResultCallbackListener?) {
        enqueue(request(url, params, true), listener)
    }

    private fun request(url: String, params: Map<String, String?>, post: Boolean): Request {
        val b = Request.Builder()
        environment?.let { b.header("environment", it) }
        if (post) {
            val form = FormBody.Builder()
            // Null values go out as empty form fields, as they do as empty query parameters below.
            params.forEach { (k, v) -> form.add(k, v ?: "") }
            return b.url(url).post(form.build()).build()
        }
        // The URL must parse as an http or https URL; otherwise parse gives null and !! throws.
        val u = okhttp3.HttpUrl.parse(url)!!.newBuilder()
        // setQueryParameter replaces any parameter of the same name already in the URL.
        params.forEach { (k, v) -> u.setQueryParameter(k, v ?: "") }
        return b.url(u.build()).build()
    }

    private fun execute(request: Request): String? {
        return try {
            client.newCall(request).execute().use { r -> if (r.isSuccessful) r.body()?.string() else null }
        } catch (e: IOException) {
            null
        }
    }

    private fun enqueue(request: Request, listener: OnResultCallbackListener?) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (listener != null) main.post { listener.onCallbackListener("") }
            }
            override fun onResponse(call: Call, response: Response) {
                // Unlike execute, there is no status check here, so error-status bodies also reach
                // the listener; a read failure goes through onFailure, and a null body calls
                // nothing.
                val body = try { response.use { it.body()?.string() } } catch (e: IOException) { return onFailure(call, e) } ?: return
                if (listener != null) main.post { listener.onCallbackListener(body) }
            }
        })
    }

    companion object {
        private val instance = HttpClientHelper()

        @JvmStatic
        fun getInstance(): HttpClientHelper = instance
    }
}
