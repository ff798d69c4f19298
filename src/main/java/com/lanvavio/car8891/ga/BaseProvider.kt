/*
 * Shared base for the analytics providers: it holds the name and hands out a new empty Bundle and
 * map for subclasses to fill.
 */
package com.lanvavio.car8891.ga

import android.os.Bundle

abstract class BaseProvider(private val name: String) : IGaProvider {
    override fun getName(): String = name
    override fun getBundle(): Bundle { return Bundle()}
    override fun getMap(): MutableMap<String, Any> { return mutableMapOf()}
}
