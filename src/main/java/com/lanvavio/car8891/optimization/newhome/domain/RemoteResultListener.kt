/*
 * Wraps a caller's listener so a remote success is passed on and then saved as JSON through
 * writeCache. A failure or error is answered from the cache via getLocal, using the same listener.
 */
package com.lanvavio.car8891.optimization.newhome.domain

import com.lanvavio.car8891.optimization.common.network.IOnResultListener
import com.lanvavio.car8891.optimization.common.utils.JsonUtil
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity
import com.google.gson.reflect.TypeToken

class RemoteResultListener<T>(
    private val localRepo: Repo<T>,
    private val listener: IOnResultListener<T>
) : IOnResultListener<T> {
    /**
     * Not forwarded to the wrapped listener.
     */
    override fun onResultStart() {}

    override fun onResultSuccess(o: T) {
        listener.onResultSuccess(o)
        val type = object : TypeToken<T>() {}.type
        localRepo.writeCache(JsonUtil.toJson(o, type))
    }

    override fun onResultFailure() {
        localRepo.getLocal(listener)
    }

    override fun onResultError(error: ErrorEntity) {
        localRepo.getLocal(listener)
    }
}
