/*
 * Wraps three action sources behind the Repo contract: getActions goes to the remote repo through
 * a RemoteResultListener, which saves a success back through writeCache and answers a failure or
 * error from getLocal. getLocal reads the "actions" cache kept in cacheDir, and getMock returns
 * canned data.
 */
package com.lanvavio.car8891.optimization.newhome.domain

import com.lanvavio.car8891.optimization.common.network.IOnResultListener
import com.lanvavio.car8891.optimization.newhome.data.model.ActionApiModel
import com.lanvavio.car8891.optimization.newhome.data.repo.ActionLocalRepo
import com.lanvavio.car8891.optimization.newhome.data.repo.ActionMockRepo
import com.lanvavio.car8891.optimization.newhome.data.repo.ActionRemoteRepo
import java.io.File

class ActionUseCase(cacheDir: File?) : Repo<ActionApiModel>{
    private val remoteRepo = ActionRemoteRepo()
    private val localRepo = ActionLocalRepo(cacheDir, "actions")
    private val mockRepo = ActionMockRepo()

    /**
     * The caller's listener is wrapped, so a success also refreshes the local cache.
     */
    fun getActions(listener: IOnResultListener<ActionApiModel>) {
        remoteRepo.getActions(RemoteResultListener(this, listener))
    }

    override fun getLocal(listener: IOnResultListener<ActionApiModel>) {
        localRepo.getActions(listener)
    }

    fun getMock(listener: IOnResultListener<ActionApiModel>) {
        mockRepo.getActions(listener)
    }

    override fun writeCache(str: String) {
        localRepo.writeCache(str)
    }
}
