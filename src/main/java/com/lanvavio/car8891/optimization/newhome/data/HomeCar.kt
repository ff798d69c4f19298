/*
 * Immutable car listing for the home screen; gas is private yet still counted in equality.
 */
package com.lanvavio.car8891.optimization.newhome.data

import com.lanvavio.car8891.optimization.buycar.IDGenerator

data class HomeCar(
    val id: String,
    val title: String,
    val brand: String,
    val kind: String,
    val model: String,
    private val gas: String,
    val year: String,
    val mile: String,
    val price: String,
    val cover: String,
    val fresh: Boolean,
    val loading: Boolean,
    val video: HomeCarVideo,
    val trash: Trash
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it, and each new instance, copies
     * included, calls IDGenerator afresh.
     */
    val flowId = IDGenerator.generate()
}
