/*
 * Holds a loading flag together with the list of home actions to show.
 */
package com.lanvavio.car8891.optimization.newhome.ui.state

import com.lanvavio.car8891.optimization.newhome.data.HomeAction

data class ActionState(val loading: Boolean, val actions: List<HomeAction>)
