/*
 * Home list snapshot: load stage, entries, whether more pages exist, next-request extra.
 */
package com.lanvavio.car8891.optimization.newhome.ui.state

data class ListState(
    val stage: Stage,
    val cars: List<HomeCoat>,
    val hasNext: Boolean,
    val extra: String = ""
) {
    val loading: Boolean
        get() = stage == Stage.LOADING
}
