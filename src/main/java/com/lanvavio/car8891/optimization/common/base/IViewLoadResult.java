package com.lanvavio.car8891.optimization.common.base;

import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

/**
 * 通用的获取数据接口实现反馈
 *
 * @param <T>
 */
public interface IViewLoadResult<T> {

    /**
     * 获取数据成功实现结果
     *
     * @param data 反馈数据结果
     */
    void onViewSuccess(T data);

    /**
     * 业务失败
     * @param msg
     */
    void onViewFail(String msg);

    /**
     * 数据获取失败的结果展示
     * @param error
     */
    void onViewError(ErrorEntity error);
}
