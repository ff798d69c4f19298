package com.lanvavio.car8891.optimization.common.network;

/**
 * 需要监听下载进度的类
 */
public interface ProgressListener {

    /**
     * 更新
     *
     * @param bytesRead    读内容流的长度
     * @param contentLength 内容长度
     * @param percent     读内容流的百分比
     * @param done         是否读内容流完成
     */
    void update(long bytesRead, long contentLength,int percent, boolean done);
    /**
     * Reports a failed read by its response code instead of by an exception.
     */
    void readError(int responseCode);
}
