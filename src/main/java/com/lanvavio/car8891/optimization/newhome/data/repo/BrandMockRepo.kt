/*
 * Supplies a fixed brand and price filter set parsed from an inline JSON string, invoking the
 * listener's success method synchronously with no network or cache access.
 */
package com.lanvavio.car8891.optimization.newhome.data.repo

import com.lanvavio.car8891.optimization.common.network.IOnResultListener
import com.lanvavio.car8891.optimization.common.utils.JsonUtil
import com.lanvavio.car8891.optimization.newhome.data.model.BrandApiModel

class BrandMockRepo {

    fun getBrands(listener: IOnResultListener<BrandApiModel>) {
        // The JSON has status 12000 and two arrays under data. data.brand holds five entries, each
        // with name, icon and a fields list containing a single bid field/value pair. data.price
        // holds five entries whose fields list pairs min_price with max_price; the first three
        // span 0 to 35, 35 to 50 and 50 to 100, and the fourth starts at 100. Every value,
        // including the numeric bounds, is a JSON string rather than a number.
        listener.onResultSuccess(
            JsonUtil.fromJson(
                "{\n  \"status\": 12000,\n  \"data\": {\n    \"brand\": [\n      {\n        \"name\": \"Benz\",\n        \"icon\": \"\",\n        \"fields\": [\n          {\n            \"field\": \"bid\",\n            \"value\": \"27\"\n          }\n        ]\n      },\n      {\n        \"name\": \"Toyota\",\n        \"icon\": \"\",\n        \"fields\": [\n          {\n            \"field\": \"bid\",\n            \"value\": \"46\"\n          }\n        ]\n      },\n      {\n        \"name\": \"Audi\",\n        \"icon\": \"\",\n        \"fields\": [\n          {\n            \"field\": \"bid\",\n            \"value\": \"4\"\n          }\n        ]\n      },\n      {\n        \"name\": \"BMW\",\n        \"icon\": \"\",\n        \"fields\": [\n          {\n            \"field\": \"bid\",\n            \"value\": \"6\"\n          }\n        ]\n      },\n      {\n        \"name\": \"Mitsubishi\",\n        \"icon\": \"\",\n        \"fields\": [\n          {\n            \"field\": \"bid\",\n            \"value\": \"31\"\n          }\n        ]\n      }\n    ],\n    \"price\": [\n      {\n        \"name\": \"35\u842c\u4ee5\u4e0b\",\n        \"fields\": [\n          {\n            \"field\": \"min_price\",\n            \"value\": \"0\"\n          },\n          {\n            \"field\": \"max_price\",\n            \"value\": \"35\"\n          }\n        ]\n      },\n      {\n        \"name\": \"35-50\u842c\",\n        \"fields\": [\n          {\n            \"field\": \"min_price\",\n            \"value\": \"35\"\n          },\n          {\n            \"field\": \"max_price\",\n            \"value\": \"50\"\n          }\n        ]\n      },\n      {\n        \"name\": \"50-100\u842c\",\n        \"fields\": [\n          {\n            \"field\": \"min_price\",\n            \"value\": \"50\"\n          },\n          {\n            \"field\": \"max_price\",\n            \"value\": \"100\"\n          }\n        ]\n      },\n      {\n        \"name\": \"100\u842c\u4ee5\u4e0a\",\n        \"fields\": [\n          {\n            \"field\": \"min_price\",\n            \"value\": \"100\"\n          },\n          {\n            \"field\": \"max_price\",\n            \"value\": \"\"\n          }\n        ]\n      },\n      {\n        \"name\": \"\u66f4\u591a\",\n        \"fields\": [\n          {\n            \"field\": \"min_price\",\n            \"value\": \"\"\n          },\n          {\n            \"field\": \"max_price\",\n            \"value\": \"\"\n          }\n        ]\n      }\n    ]\n  }\n}",
                BrandApiModel::class.java
            )
        )
    }

}
