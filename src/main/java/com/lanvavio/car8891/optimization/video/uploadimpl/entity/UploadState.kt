/*
 * Maps an upload task's status onto three integer codes: preparing and uploading count as in
 * progress, success as success, and every other status as failure.
 */
package com.lanvavio.car8891.optimization.video.uploadimpl.entity

/**
 * 匹配上传状态
 */
object UploadState {

    const val UPLOAD_FAIL = -1//失败
    const val UPLOADING = 0//上传中
    const val UPLOAD_SUCCESS = 1//成功

    /**
     * Lets Java callers invoke it as a static method.
     */
    @JvmStatic
    fun matchUploadState(taskState: UploadMovieTaskStatus) = when (taskState) {
        UploadMovieTaskStatus.PREPARE, UploadMovieTaskStatus.UPLOADING -> {
            UPLOADING
        }
        UploadMovieTaskStatus.SUCCESS -> {
            UPLOAD_SUCCESS
        }
        UploadMovieTaskStatus.CANCELED,
        UploadMovieTaskStatus.FILE_NOT_MATCH,
        UploadMovieTaskStatus.FAILED -> {
            UPLOAD_FAIL
        }
        else -> UPLOAD_FAIL
    }
}
