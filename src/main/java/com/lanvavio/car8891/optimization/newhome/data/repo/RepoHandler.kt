/*
 * Helpers shared by the repos: one reads a response body's numeric status as text, the other wraps
 * a code and message into an ErrorEntity.
 */
package com.lanvavio.car8891.optimization.newhome.data.repo

import com.lanvavio.car8891.optimization.data.entity.ErrorEntity
import org.json.JSONObject

/**
 * Handle repo special/common operations
 * */

fun parseBusinessCode(response: String): String {
    // Stays empty when the body is not a JSON object, and a missing status yields "0".
    var code = ""
    try {
        val json = JSONObject(response)
        val bizCode = json.optInt("status", 0)
        code = bizCode.toString()
    } catch (ex: Exception) {
    }
    return code
}

fun mockError(code: String, msg: String): ErrorEntity {
    val entity = ErrorEntity.Error().also { errorBody ->
        errorBody.code = 0
        try {
            errorBody.code = code.toInt()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        errorBody.message = msg
    }
    return ErrorEntity().also {
        it.error = entity
    }
}
