/*
 * Fetches the home recommendation list over HTTP and reports the outcome to an IOnResultListener
 * from RestClient's asynchronous callbacks. Transport failures go to onResultFailure and server
 * error entities go to onResultError. A response body reaches onResultSuccess only when its status
 * code parses as 12000.
 */
package com.lanvavio.car8891.optimization.newhome.data.repo

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler
import com.lanvavio.car8891.optimization.common.network.IOnResultListener
import com.lanvavio.car8891.optimization.common.network.RestClient
import com.lanvavio.car8891.optimization.common.utils.JsonUtil
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity
import com.lanvavio.car8891.optimization.newhome.data.model.ItemApiModel

class ItemRemoteRepo {
    /**
     * page is inserted verbatim after "?" and is not encoded here, so it must already be a query
     * string.
     */
    fun getItems(page: String, listener: IOnResultListener<ItemApiModel>) {
        // Step 1: Create API client instance
        val apiClient = RestClient.getInstance().apiService

        // Step 2: Create API call
        val call = apiClient["/api/v4/home/recommend?$page"]

        // Step 3: Run API
        call.enqueue(object : HttpResponseHandler() {
            override fun onStarting() {
                // do nothing
            }

            override fun onFailure(message: String?, error: Throwable?) {
                listener.onResultFailure()
            }

            override fun onError(entity: ErrorEntity?) {
                listener.onResultError(entity)
            }

            override fun onSuccess(response: String?) {
                // A null body calls no listener method.
                response?.let { strResponse ->
                    val parsedBizCode = parseBusinessCode(strResponse)
                    val entity = when (parsedBizCode) {
                        "12000" -> JsonUtil.fromJson(strResponse, ItemApiModel::class.java)
                        else -> {
                            listener.onResultError(mockError(parsedBizCode, ""))
                            // Leaves onSuccess so the error is not followed by a success callback.
                            return
                        }
                    }
                    listener.onResultSuccess(entity)
                }
            }

        })
    }
}
