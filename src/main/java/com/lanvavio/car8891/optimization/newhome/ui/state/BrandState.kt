/*
 * Holds a loading flag together with brand entries, typed as home actions.
 */
package com.lanvavio.car8891.optimization.newhome.ui.state

import com.lanvavio.car8891.optimization.newhome.data.HomeAction

data class BrandState(val loading: Boolean, val brands: List<HomeAction>)
