/*
 * Immutable home action entry; cover may be null, text and url may not.
 */
package com.lanvavio.car8891.optimization.newhome.data

data class HomeAction(val cover: String?, val text: String, val url: String)
