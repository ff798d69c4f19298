package com.lanvavio.car8891.optimization.newhome.data

data class Trash(
    val sellerId: String,
    val saleCode: String,
    val displaySaleCode: String,
    val videoId: String = "",
    val topDealer: String = "",
    val atShop: String = "",
    val certificate: String = "",
    val brandId: String = "",
    val kindId: String = "",
    val modelId: String = ""
)
