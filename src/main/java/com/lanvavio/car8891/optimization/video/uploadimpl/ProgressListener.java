package com.lanvavio.car8891.optimization.video.uploadimpl;

/**
 * 上传进度监听
 */
public interface ProgressListener {

    /**
     * 上传任务开始回调
     *
     * @param requestId 任务ID
     */
    void onStart(int requestId);

    /**
     * 进度更新回调
     *
     * @param requestId    任务ID
     * @param uploadSize     已经上传大小
     * @param totalSize  上传总大小
     * @param percent    上传任务完成百分比
     */
    void onUpdate(int requestId, long uploadSize, long totalSize, int percent);

    /**
     * 上传任务完成回调
     *
     * @param requestId 任务ID
     */
    void onCompleted(int requestId);

    /**
     * 上传出错回调
     *
     * @param requestId 任务ID
     * @param errorMsg  错误信息
     */
    void onError(int requestId, String errorMsg);

}
