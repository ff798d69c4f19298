package com.lanvavio.car8891.optimization.newhome.data.model

data class Brand(
    private val fields: List<Field>,
    val icon: String,
    val name: String
) {
    val clickableBrand: String
        get() = if (name.isNotEmpty()) "tc://8891/go/main?tab=buy_car&bid=${fields[0].value}&brand=$name" else ""
}
