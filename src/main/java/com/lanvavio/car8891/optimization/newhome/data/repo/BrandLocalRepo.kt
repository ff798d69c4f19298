/*
 * Reads the cached hot-filter JSON via LocalRepo.readCache, parses it into BrandApiModel and
 * passes it to the listener; a null cache produces no callback at all.
 */
package com.lanvavio.car8891.optimization.newhome.data.repo

import com.lanvavio.car8891.optimization.common.network.IOnResultListener
import com.lanvavio.car8891.optimization.common.utils.JsonUtil
import com.lanvavio.car8891.optimization.newhome.data.model.BrandApiModel
import java.io.File

class BrandLocalRepo(
    cacheDir: File?,
    fileName: String
) : LocalRepo(cacheDir, fileName) {

    fun getBrands(listener: IOnResultListener<BrandApiModel>) {
        readCache()?.run {
            listener.onResultSuccess(JsonUtil.fromJson(this, BrandApiModel::class.java))
        }
    }
}
