/*
 * One numbered byte range of an upload task, with an optional upload URL.
 */
package com.lanvavio.car8891.optimization.video.uploadimpl.entity

/**
 * 分块信息
 */
data class PieceBlockInfo(
    var partNumber: Int,
    val startPos: Long,
    val endPos: Long,
    val uploadTask: UploadTask
) {
    var uploadUrl: String? = null
}
