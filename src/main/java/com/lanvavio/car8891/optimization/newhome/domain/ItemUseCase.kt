/*
 * Loads paged item lists and caches only the first page. getItems reads the page number from the
 * query string. For page 1 it wraps the listener in a RemoteResultListener, so the result is
 * cached and a failure is answered from the local copy. Other pages go straight to the remote repo
 * with no caching or fallback.
 */
package com.lanvavio.car8891.optimization.newhome.domain

import com.lanvavio.car8891.optimization.common.network.IOnResultListener
import com.lanvavio.car8891.optimization.newhome.data.model.ItemApiModel
import com.lanvavio.car8891.optimization.newhome.data.repo.ItemLocalRepo
import com.lanvavio.car8891.optimization.newhome.data.repo.ItemMockRepo
import com.lanvavio.car8891.optimization.newhome.data.repo.ItemRemoteRepo
import java.io.File

class ItemUseCase(cacheDir: File?) : Repo<ItemApiModel> {
    private val remoteRepo = ItemRemoteRepo()
    private val localRepo = ItemLocalRepo(cacheDir, "items")
    private val mockRepo = ItemMockRepo()

    fun getItems(page: String, listener: IOnResultListener<ItemApiModel>) {
        val matcher = PATTERN.matcher(page)
        // PATTERN takes the digits after "page=", so "list?page=3" gives "3". With no match the
        // value "-1" is used, and it never equals "1".
        val pageNumber = if (matcher.find()) matcher.group() else "-1"

        // only the first page is cached
        if (pageNumber == "1")
            remoteRepo.getItems(page, RemoteResultListener(this, listener))
        else
            remoteRepo.getItems(page, listener)
    }

    override fun getLocal(listener: IOnResultListener<ItemApiModel>) {
        localRepo.getItems("", listener)
    }

    fun getMock(listener: IOnResultListener<ItemApiModel>) {
        mockRepo.getItems("", listener)
    }

    override fun writeCache(str: String) {
        localRepo.writeCache(str)
    }
}
