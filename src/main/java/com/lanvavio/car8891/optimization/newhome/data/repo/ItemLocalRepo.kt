/*
 * Reads the cached item list JSON through LocalRepo.readCache and delivers it parsed as
 * ItemApiModel; unlike the other local repos here, an absent cache calls onResultFailure instead
 * of staying silent.
 */
package com.lanvavio.car8891.optimization.newhome.data.repo

import com.lanvavio.car8891.optimization.common.network.IOnResultListener
import com.lanvavio.car8891.optimization.common.utils.JsonUtil
import com.lanvavio.car8891.optimization.newhome.data.model.ItemApiModel
import java.io.File

class ItemLocalRepo(
    cacheDir: File?,
    fileName: String
) : LocalRepo(cacheDir, fileName) {

    fun getItems(page: String, listener: IOnResultListener<ItemApiModel>) {
        readCache()?.run {
            listener.onResultSuccess(JsonUtil.fromJson(this, ItemApiModel::class.java))
        } ?: run {
            listener.onResultFailure()
        }
    }
}
