/*
 * Gets the answer on the main thread; failed requests send an empty string.
 */
package com.lanvavio.im.interfaces

interface OnResultCallbackListener {
    fun onCallbackListener(result: String)
}
