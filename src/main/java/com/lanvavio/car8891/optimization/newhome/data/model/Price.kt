/*
 * getClickablePrice returns empty when name is empty, else a link using the first two fields'
 * values.
 */
package com.lanvavio.car8891.optimization.newhome.data.model

data class Price(
    private val fields: List<Field>,
    val name: String
) {
    fun getClickablePrice(): String {
        return if (name.isNotEmpty()) "tc://8891/go/main?tab=buy_car&price=${fields[0].value}-${fields[1].value}"
        else ""
    }
}
