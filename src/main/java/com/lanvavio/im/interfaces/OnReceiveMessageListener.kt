/*
 * IMClient posts onOpen, onReceived and onClose to the main thread as it connects, pulls messages
 * and fails.
 */
package com.lanvavio.im.interfaces

import com.lanvavio.im.entity.ChatMessage

interface OnReceiveMessageListener {
    fun onReceived(chatMessage: ChatMessage?)
    fun onError(ex: Exception)
    fun onOpen(state: Short?, message: String?)
    fun onClose(rid: Int, reason: String, remote: Boolean)
}
