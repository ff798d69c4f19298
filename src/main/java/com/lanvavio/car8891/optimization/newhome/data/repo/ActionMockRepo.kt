/*
 * Delivers a fixed action menu parsed from an inline JSON string, calling the listener's success
 * method synchronously inside getActions with no network or cache access.
 */
package com.lanvavio.car8891.optimization.newhome.data.repo

import com.lanvavio.car8891.optimization.common.network.IOnResultListener
import com.lanvavio.car8891.optimization.common.utils.JsonUtil
import com.lanvavio.car8891.optimization.newhome.data.model.ActionApiModel

class ActionMockRepo {

    fun getActions(listener: IOnResultListener<ActionApiModel>) {
        // The string carries status 12000, the same code ActionRemoteRepo treats as success, and
        // seven entries under data.list, each with name, icon and url keys, so it parses into the
        // same ActionApiModel shape the remote call produces.
        listener.onResultSuccess(
            JsonUtil.fromJson(
                "{\n    \"status\": 12000,\n    \"data\": {\n        \"list\": [\n            {\n                \"name\": \"\u8cb7\u8eca\",\n                \"icon\": \"\",\n                \"url\": \"\"\n            },\n            {\n                \"name\": \"\u5f71\u7247\u770b\u8eca\",\n                \"icon\": \"\",\n                \"url\": \"\"\n            },\n            {\n                \"name\": \"8891\u56b4\u9078\",\n                \"icon\": \"\",\n                \"url\": \"\"\n            },\n            {\n                \"name\": \"\u8cb7\u8eca\u5fc5\u770b\",\n                \"icon\": \"\",\n                \"url\": \"\"\n            },\n            {\n                \"name\": \"\u8ce3\u8eca\",\n                \"icon\": \"\",\n                \"url\": \"\"\n            },\n            {\n                \"name\": \"\u8cb7\u65b0\u8eca\",\n                \"icon\": \"\",\n                \"url\": \"\"\n            },\n            {\n                \"name\": \"\u6c7d\u8eca\u8cc7\u8a0a\",\n                \"icon\": \"\",\n                \"url\": \"\"\n            }\n        ]\n    }\n}",
                ActionApiModel::class.java
            )
        )
    }
}
