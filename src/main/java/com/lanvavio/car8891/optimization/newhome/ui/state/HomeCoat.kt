/*
 * Pairs an untyped payload t with an integer type tag.
 */
package com.lanvavio.car8891.optimization.newhome.ui.state

class HomeCoat(
    val t: Any,
    val type: Int
) {
}
