package com.lanvavio.car8891.optimization.newhome.data.model

data class ActionApiModel(
    val data: Data
) {
    data class Data(
        val list: List<Action>
    ) {
        data class Action(
            val icon: String,
            val name: String,
            val url: String
        )
    }
}
