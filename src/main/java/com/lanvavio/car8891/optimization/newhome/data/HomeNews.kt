/*
 * Immutable news link with title, url and a loading flag.
 */
package com.lanvavio.car8891.optimization.newhome.data

data class HomeNews(val title: String, val url: String, val loading: Boolean)
