/*
 * Reads the cached action-menu JSON through LocalRepo.readCache, parses it into ActionApiModel and
 * passes it to the listener; when readCache yields null, no listener method is called.
 */
package com.lanvavio.car8891.optimization.newhome.data.repo

import com.lanvavio.car8891.optimization.common.network.IOnResultListener
import com.lanvavio.car8891.optimization.common.utils.JsonUtil
import com.lanvavio.car8891.optimization.newhome.data.model.ActionApiModel
import java.io.File

class ActionLocalRepo(
    cacheDir: File?,
    fileName: String
) : LocalRepo(cacheDir, fileName) {

    fun getActions(listener: IOnResultListener<ActionApiModel>) {
        readCache()?.run {
            listener.onResultSuccess(JsonUtil.fromJson(this, ActionApiModel::class.java))
        }
    }
}
