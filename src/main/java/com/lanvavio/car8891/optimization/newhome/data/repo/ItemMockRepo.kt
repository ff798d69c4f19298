/*
 * Serves one fixed home-recommendation response through the same getItems(page, listener) shape
 * that ItemRemoteRepo uses. The embedded JSON is parsed with JsonUtil into an ItemApiModel and
 * handed to the listener's success callback, and no failure or error callback is made from here.
 * Its status 12000 is the value ItemRemoteRepo accepts as success. Its data list mixes "item"
 * entries with a "bulletin" entry, so whatever consumes the model receives both entry kinds in one
 * page.
 */
package com.lanvavio.car8891.optimization.newhome.data.repo

import com.lanvavio.car8891.optimization.common.network.IOnResultListener
import com.lanvavio.car8891.optimization.common.utils.JsonUtil
import com.lanvavio.car8891.optimization.newhome.data.model.ItemApiModel

/**
 * Holds no state, so each getItems call builds and parses its response text afresh and calls can
 * be repeated independently. Unlike ItemRemoteRepo, nothing is enqueued: the result reaches the
 * listener on the calling thread before getItems returns. A caller that expects the callback to
 * arrive later will instead see it arrive during the call itself, so any state the callback
 * touches must be ready before getItems is called.
 */
class ItemMockRepo {
    /**
     * The response text declares page 1 and limit 6 and holds six list entries: a bulletin in
     * second position with two content/url pairs, and five items. itemId 2884278 appears three
     * times with identical fields, so code that keys, diffs or deduplicates by itemId gets three
     * matching entries. Every item has an empty image, videoUid "0" with an empty videoUrl, and an
     * empty saleCode array. modelEn is empty for the first two items and set for the rest. price
     * is free text, either a number with a unit or non-numeric text, so it cannot be parsed as a
     * number.
     */
    fun getItems(page: String, listener: IOnResultListener<ItemApiModel>) {
        // Step 0: DO NOT CHANGE >>>>>
        val mockResponse = """
            {
                "status": 12000,
                "data": {
                    "list": [
                        {
                            "type": "item",
                            "item": {
                                "itemId": 2884281,
                                "image": "",
                                "title": "Honda CR-V 2.0L",
                                "isTopdealer": 0,
                                "isCheck": 0,
                                "isReport": 0,
                                "makeDate": "2020年",
                                "mile": "12.0萬公里",
                                "price": "電洽",
                                "memberId": 33659,
                                "brandId": 16,
                                "kindId": 9926,
                                "modelId": 9959,
                                "brandEn": "Honda",
                                "kindEn": "CR-V",
                                "modelEn": "",
                                "videoData": {
                                    "featuredTag": "",
                                    "videoUid": "0",
                                    "videoUrl": ""
                                },
                                "isNew": 0,
                                "saleCode": [],
                                "displaySaleCode": ""
                            }
                        },
                        {
                            "type": "bulletin",
                            "bulletin": [
                                {
                                    "content": "賀！CarHub與SAVE認證車聯盟正式合作！",
                                    "url": "https://m.carhub.example/post?id=19347"
                                },
                                {
                                    "content": "SAVE車商首刊免費領萬元優惠~",
                                    "url": "https://m.carhub.example/post?id=19347"
                                }
                            ]
                        },
                        {
                            "type": "item",
                            "item": {
                                "itemId": 2884279,
                                "image": "",
                                "title": "Toyota C-HR 1.4L",
                                "isTopdealer": 0,
                                "isCheck": 0,
                                "isReport": 0,
                                "makeDate": "2022年",
                                "mile": "12.0萬公里",
                                "price": "電洽",
                                "memberId": 33659,
                                "brandId": 46,
                                "kindId": 13321,
                                "modelId": 14825,
                                "brandEn": "Toyota",
                                "kindEn": "C-HR",
                                "modelEn": "",
                                "videoData": {
                                    "featuredTag": "",
                                    "videoUid": "0",
                                    "videoUrl": ""
                                },
                                "isNew": 0,
                                "saleCode": [],
                                "displaySaleCode": ""
                            }
                        },
                        {
                            "type": "item",
                            "item": {
                                "itemId": 2884278,
                                "image": "",
                                "title": "Mercedes-Benz A-Class 2.0L",
                                "isTopdealer": 0,
                                "isCheck": 0,
                                "isReport": 0,
                                "makeDate": "2020年",
                                "mile": "20.0萬公里",
                                "price": "88.0萬",
                                "memberId": 33659,
                                "brandId": 27,
                                "kindId": 8962,
                                "modelId": 12242,
                                "brandEn": "Mercedes-Benz",
                                "kindEn": "A-Class",
                                "modelEn": "A250",
                                "videoData": {
                                    "featuredTag": "",
                                    "videoUid": "0",
                                    "videoUrl": ""
                                },
                                "isNew": 0,
                                "saleCode": [],
                                "displaySaleCode": ""
                            }
                        },
                        {
                            "type": "item",
                            "item": {
                                "itemId": 2884278,
                                "image": "",
                                "title": "Mercedes-Benz A-Class 2.0L",
                                "isTopdealer": 0,
                                "isCheck": 0,
                                "isReport": 0,
                                "makeDate": "2020年",
                                "mile": "20.0萬公里",
                                "price": "88.0萬",
                                "memberId": 33659,
                                "brandId": 27,
                                "kindId": 8962,
                                "modelId": 12242,
                                "brandEn": "Mercedes-Benz",
                                "kindEn": "A-Class",
                                "modelEn": "A250",
                                "videoData": {
                                    "featuredTag": "",
                                    "videoUid": "0",
                                    "videoUrl": ""
                                },
                                "isNew": 0,
                                "saleCode": [],
                                "displaySaleCode": ""
                            }
                        },
                        {
                            "type": "item",
                            "item": {
                                "itemId": 2884278,
                                "image": "",
                                "title": "Mercedes-Benz A-Class 2.0L",
                                "isTopdealer": 0,
                                "isCheck": 0,
                                "isReport": 0,
                                "makeDate": "2020年",
                                "mile": "20.0萬公里",
                                "price": "88.0萬",
                                "memberId": 33659,
                                "brandId": 27,
                                "kindId": 8962,
                                "modelId": 12242,
                                "brandEn": "Mercedes-Benz",
                                "kindEn": "A-Class",
                                "modelEn": "A250",
                                "videoData": {
                                    "featuredTag": "",
                                    "videoUid": "0",
                                    "videoUrl": ""
                                },
                                "isNew": 0,
                                "saleCode": [],
                                "displaySaleCode": ""
                            }
                        }
                    ],
                    "itemCount": -1,
                    "shopCount": 1932,
                    "offset": {
                        "item": 3,
                        "shop": 2,
                        "bulletin": 1
                    },
                    "page": 1,
                    "limit": 6,
                    "total": 37025
                }
            }
        """.trimIndent()
        // <<<<< DO NOT CHANGE
        val response = JsonUtil.fromJson(mockResponse, ItemApiModel::class.java)
        // Whatever JsonUtil.fromJson returns is passed straight to onResultSuccess. Unlike
        // ItemRemoteRepo, no parseBusinessCode check runs here, so the status field is not
        // compared before the success callback. If fromJson throws, the exception leaves getItems
        // and no listener method is called, so the caller's listener would wait without any
        // result.
        listener.onResultSuccess(response)
    }
}
