/*
 * Immutable UI state that pairs a loading flag with the list of price actions.
 */
package com.lanvavio.car8891.optimization.newhome.ui.state

import com.lanvavio.car8891.optimization.newhome.data.HomeAction

data class PriceState(
    val loading: Boolean,
    val prices: List<HomeAction>
)
