package com.lanvavio.car8891.optimization.newhome.data.model

data class BrandApiModel(
    val data: Data
) {
    data class Data(
        val brand: List<Brand>,
        val price: List<Price>
    )
}
