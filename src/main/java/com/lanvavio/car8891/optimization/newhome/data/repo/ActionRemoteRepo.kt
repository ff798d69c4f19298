/*
 * Fetches the home action menu from /api/v4/home/menu asynchronously and routes the outcome to one
 * listener call: transport failures go to onResultFailure, handler errors pass straight through to
 * onResultError, and a received body is checked for its business code before parsing.
 */
package com.lanvavio.car8891.optimization.newhome.data.repo

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler
import com.lanvavio.car8891.optimization.common.network.IOnResultListener
import com.lanvavio.car8891.optimization.common.network.RestClient
import com.lanvavio.car8891.optimization.common.utils.JsonUtil
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity
import com.lanvavio.car8891.optimization.newhome.data.model.ActionApiModel

class ActionRemoteRepo {

    fun getActions(listener: IOnResultListener<ActionApiModel>) {
        RestClient.getInstance().apiService.get("/api/v4/home/menu")
            .enqueue(object : HttpResponseHandler() {

                override fun onFailure(message: String?, throwable: Throwable?) {
                    listener.onResultFailure()
                }

                override fun onSuccess(body: String?) {
                    // A null body ends the call with no listener callback.
                    body?.run {
                        val businessCode = parseBusinessCode(body)
                        // Only business code "12000" parses the body into ActionApiModel; any
                        // other code becomes an error entity built from that code, so a body that
                        // did arrive can still end in onResultError.
                        when (businessCode) {
                            "12000" -> {
                                listener.onResultSuccess(JsonUtil.fromJson(body, ActionApiModel::class.java))
                            }
                            else -> listener.onResultError(mockError(businessCode, ""))
                        }
                    }
                }

                override fun onError(errorEntity: ErrorEntity) {
                    listener.onResultError(errorEntity)
                }

                override fun onStarting() {

                }
            }
            )
    }
}
