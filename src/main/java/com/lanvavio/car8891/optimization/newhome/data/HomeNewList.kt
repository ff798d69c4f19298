/*
 * Wraps a list of HomeNews entries as a single value.
 */
package com.lanvavio.car8891.optimization.newhome.data

data class HomeNewList(val list: List<HomeNews>)
