/*
 * Immutable ad entry of image and url; the private loading flag still counts in equality.
 */
package com.lanvavio.car8891.optimization.newhome.data

data class HomeAd(val image: String, val url: String, private val loading: Boolean)
