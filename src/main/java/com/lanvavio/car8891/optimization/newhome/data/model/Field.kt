package com.lanvavio.car8891.optimization.newhome.data.model

data class Field(
    val field: String,
    val value: String
)
