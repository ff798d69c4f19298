/*
 * Pairs one event name with its parameters for GAInfo's JSON upload.
 */
package com.lanvavio.car8891.ga

data class GAEvent(private val name: String, val params: Map<String, Any>)
