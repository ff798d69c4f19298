/*
 * Models a paged listing response: a status plus Data holding counts, paging values, an offset map
 * and ItemData entries, each pairing an Item with its Shop, bulletins and a type string. The
 * nested data classes follow that same nesting, and two helpers turn private collections into
 * strings: Data.parseOffset flattens the offset map into query parameters and Item.parseSaleCode
 * joins sale codes with commas. Neither helper changes any field, so calling them more than once
 * gives the same result.
 */
package com.lanvavio.car8891.optimization.newhome.data.model

data class ItemApiModel(
        val data: Data,
        private val status: Int
) {
    data class Data(
            val itemCount: Int,
            private val limit: Int,
            val list: List<ItemData>,
            private val page: Int,
            val shopCount: Int,
            private val total: Int,
            private val offset: Map<String, Int>
    ) {
        // Builds the offset query parameters, e.g. "offset[a]=1&offset[b]=2"
        fun parseOffset(): String {
            var sOffset = ""
            // Only the first entry has no leading "&", so the result never starts with a
            // separator; entries follow the map's iteration order, and an empty map returns an
            // empty string.
            offset.entries.forEachIndexed { index, entry ->
                sOffset += if (index != 0) {
                    "&offset[${entry.key}]=${entry.value}"
                } else {
                    "offset[${entry.key}]=${entry.value}"
                }
            }
            return sOffset
        }

        data class ItemData(
                val bulletin: List<Bulletin>,
                val item: Item,
                val shop: Shop,
                val type: String
        ) {
            data class Bulletin(
                    val content: String,
                    val url: String
            )

            data class Item(
                    val brandEn: String,
                    val brandId: Int,
                    val image: String,
                    val isCheck: Int,
                    val isNew: Int,
                    val isReport: Int,
                    val isTopdealer: Int,
                    val itemId: Int,
                    val kindEn: String,
                    val kindId: Int,
                    val makeDate: String,
                    val memberId: Int,
                    val mile: String,
                    val modelEn: String,
                    val modelId: Int,
                    val price: String,
                    val title: String,
                    val videoData: VideoData,
                    private val saleCode: List<String>?,
                    val displaySaleCode: String
            ) {
                data class VideoData(
                        val featuredTag: String,
                        val videoUid: String,
                        val videoUrl: String
                )

                fun parseSaleCode(): String {
                    var sSaleCode = ""
                    /**
                     * A null or empty list returns an empty string; otherwise codes are joined
                     * with commas and no trailing separator, e.g. ["A", "B"] gives "A,B".
                     */
                    saleCode?.forEachIndexed { index, s ->
                        sSaleCode += if (index != 0) {
                            ",$s"
                        } else {
                            s
                        }
                    }
                    return sSaleCode
                }
            }

            data class Shop(
                    val brandList: List<String>,
                    val image: String,
                    val memberId: Int,
                    val region: String,
                    val salesCount: Int,
                    val section: String,
                    val shopId: Int,
                    val shopName: String
            )
        }
    }
}
