/*
 * A single shared instance polls the chat service from one daemon thread per connection. connect
 * starts the thread and disconnect stops it. The thread asks /messages/pull with the last cursor
 * it got, waits a second between pulls, and posts open, message and close events to the listener
 * on the main thread.
 */
package com.lanvavio.im.core

import android.os.Handler
import android.os.Looper
import com.lanvavio.im.app.IMApp
import com.lanvavio.im.entity.ChatMessage
import com.lanvavio.im.interfaces.OnReceiveMessageListener
import com.lanvavio.im.request.HttpClientHelper
import org.json.JSONObject

/** Connection to the chat service: while connected it pulls new incoming messages and hands them to the listener on the main thread. */
class IMClient private constructor() {
    private val main = Handler(Looper.getMainLooper())
    @Volatile private var listener: OnReceiveMessageListener? = null
    @Volatile private var token: String? = null
    @Volatile private var worker: Thread? = null

    @Synchronized
    fun connect(token: String, reconnect: Boolean) {
        // Same token with a live worker and no reconnect request keeps the current thread.
        if (worker != null && this.token == token && !reconnect) return
        // Clearing worker and token first makes the old thread's loop checks fail, so it stops.
        disconnect()
        this.token = token
        val t = Thread({ pull(token) }, "im-client")
        t.isDaemon = true
        worker = t
        t.start()
    }

    fun setOnReceiveNotifyListener(listener: OnReceiveMessageListener?) {
        this.listener = listener
    }

    @Synchronized
    fun disconnect() {
        worker?.interrupt()
        worker = null
        token = null
    }

    private fun pull(token: String) {
        var since = -1L
        var open = false
        while (worker === Thread.currentThread() && this.token == token && !Thread.currentThread().isInterrupted) {
            val body = HttpClientHelper.getInstance().get(IMApp.host() + "/messages/pull", mapOf("token" to token, "since" to since.toString()))
            // Checked again after the blocking request, so a thread replaced meanwhile drops its
            // answer.
            if (worker !== Thread.currentThread()) return
            try {
                // A failed request gives null, which becomes "{}" and then throws for the missing
                // data, ending up in the catch.
                val data = JSONObject(body ?: "{}").getJSONObject("data")
                if (!open) { open = true; main.post { listener?.onOpen(1, "connected") } }
                val list = data.getJSONArray("list")
                for (i in 0 until list.length()) {
                    val m = message(list.getJSONObject(i))
                    // The cursor starts at -1, so the first answer only sets it: if it holds 5
                    // messages with last 120, none are posted and the next pull sends since=120.
                    if (since >= 0) main.post { listener?.onReceived(m) }
                }
                since = data.optLong("last", since)
            } catch (e: Exception) {
                // After a failure open is false, so the next good answer posts onOpen again.
                if (open) { open = false; main.post { listener?.onClose(0, e.toString(), true) } }
            }
            try { Thread.sleep(1000) } catch (e: InterruptedException) { return }
        }
    }

    companion object {
        private val instance = IMClient()

        @JvmStatic
        fun getInstance(): IMClient = instance

        @JvmStatic
        fun message(o: JSONObject): ChatMessage {
            val m = ChatMessage()
            m.messageType = o.optString("type")
            m.messageContent = o.optString("content")
            m.targetId = o.optString("from_uid")
            m.targetName = o.optString("from_name")
            return m
        }
    }
}
