/*
 * Each call builds its URL from IMApp.host() at call time, so changing the debug flag affects the
 * next call; HttpClientHelper sends null token or target values as empty parameters.
 */
package com.lanvavio.im.core

import com.lanvavio.im.app.IMApp
import com.lanvavio.im.interfaces.OnResultCallbackListener
import com.lanvavio.im.request.HttpClientHelper

/** Calls of the chat service's HTTP side. */
object IMRequest {
    private fun http() = HttpClientHelper.getInstance()

    fun getAllNewMessage(token: String, listener: OnResultCallbackListener) {
        http().get(IMApp.host() + "/messages/unread", mapOf("token" to token), listener)
    }

    fun getMessages(token: String?, targetUid: String?, listener: OnResultCallbackListener) {
        http().get(IMApp.host() + "/messages/list", mapOf("token" to token, "target_uid" to targetUid), listener)
    }

    fun sendMessage(token: String?, targetUid: String?, type: String, content: String, listener: OnResultCallbackListener?) {
        // With a null listener the answer is dropped.
        http().post(IMApp.host() + "/messages/send", mapOf("token" to token, "target_uid" to targetUid, "type" to type, "content" to content), listener)
    }
}
