/*
 * Generic result callbacks: start, success with a typed value, a server error entity, or failure
 * without details.
 */
package com.lanvavio.car8891.optimization.common.network;

import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

public interface IOnResultListener<T> {

    void onResultStart();

    void onResultSuccess(T t);

    void onResultError(ErrorEntity errorEntity);

    void onResultFailure();
}
