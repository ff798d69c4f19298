/*
 * Gives brand data the same three sources: getBrands goes to the remote repo through a
 * RemoteResultListener that caches successes and falls back to getLocal on failure or error.
 * getLocal reads the "conditions" cache in cacheDir, and getMock returns canned data.
 */
package com.lanvavio.car8891.optimization.newhome.domain

import com.lanvavio.car8891.optimization.common.network.IOnResultListener
import com.lanvavio.car8891.optimization.newhome.data.model.BrandApiModel
import com.lanvavio.car8891.optimization.newhome.data.repo.BrandLocalRepo
import com.lanvavio.car8891.optimization.newhome.data.repo.BrandMockRepo
import com.lanvavio.car8891.optimization.newhome.data.repo.BrandRemoteRepo
import java.io.File

class BrandUseCase(cacheDir: File?) : Repo<BrandApiModel> {
    private val remoteRepo = BrandRemoteRepo()
    private val localRepo = BrandLocalRepo(cacheDir, "conditions")
    private val mockRepo = BrandMockRepo()

    fun getBrands(listener: IOnResultListener<BrandApiModel>) {
        remoteRepo.getBrands(RemoteResultListener(this, listener))
    }

    override fun getLocal(listener: IOnResultListener<BrandApiModel>) {
        localRepo.getBrands(listener)
    }

    fun getMock(listener: IOnResultListener<BrandApiModel>) {
        mockRepo.getBrands(listener)
    }

    /**
     * Called by RemoteResultListener with the JSON of a successful remote result.
     */
    override fun writeCache(str: String) {
        localRepo.writeCache(str)
    }
}
