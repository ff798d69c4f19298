/*
 * Immutable shop listing for the home screen, carrying a Trash value.
 */
package com.lanvavio.car8891.optimization.newhome.data

import com.lanvavio.car8891.optimization.buycar.IDGenerator

data class HomeShop(
    val id: String,
    val cover: String,
    val title: String,
    val subTitle: String,
    val amount: String,
    val location: String,
    val retail: String,
    val loading: Boolean,
    val trash: Trash
) {
    /**
     * Body-declared, so equals and copy skip it and each instance generates its own.
     */
    val flowId = IDGenerator.generate()
}
