package com.lanvavio.im.app

/** Hosts of the chat service; the app sets them from the IM register answer. */
object IMApp {
    var isDebugApi = false
    var IMHost = "https://im.example"
    var IMHostDebug = "https://im-test.example"
    var WSSHost = "wss://im.example:1218/wss"
    var redirectUrl: String? = null

    fun host(): String = if (isDebugApi) IMHostDebug else IMHost
}
