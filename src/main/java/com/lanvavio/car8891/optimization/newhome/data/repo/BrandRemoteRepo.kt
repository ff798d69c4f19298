/*
 * Requests hot filter data from /api/v4/home/hotFilter asynchronously and reports through the
 * listener: transport failures reach onResultFailure, handler-level errors pass to onResultError
 * unchanged, and a received body is judged by its business code.
 */
package com.lanvavio.car8891.optimization.newhome.data.repo

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler
import com.lanvavio.car8891.optimization.common.network.IOnResultListener
import com.lanvavio.car8891.optimization.common.network.RestClient
import com.lanvavio.car8891.optimization.common.utils.JsonUtil
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity
import com.lanvavio.car8891.optimization.newhome.data.model.BrandApiModel

class BrandRemoteRepo {

    fun getBrands(listener: IOnResultListener<BrandApiModel>) {
        RestClient.getInstance().apiService.get("/api/v4/home/hotFilter")
            .enqueue(object : HttpResponseHandler() {

                override fun onFailure(message: String?, throwable: Throwable?) {
                    listener.onResultFailure()
                }

                override fun onError(errorEntity: ErrorEntity) {
                    listener.onResultError(errorEntity)
                }

                override fun onSuccess(body: String?) {
                    // A null body ends the call without any listener callback.
                    body?.run {
                        val businessCode = parseBusinessCode(body)
                        // Code "12000" parses the whole body into BrandApiModel; any other code
                        // becomes an error entity carrying that code and is sent to onResultError.
                        when (businessCode) {
                            "12000" -> {
                                listener.onResultSuccess(JsonUtil.fromJson(body, BrandApiModel::class.java))
                            }
                            else -> listener.onResultError(mockError(businessCode, ""))
                        }
                    }
                }

                override fun onStarting() {

                }
            }
            )
    }
}
