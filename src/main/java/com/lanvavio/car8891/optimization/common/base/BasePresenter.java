/*
 * Maps network result callbacks to view state. Start, success and failure are forwarded to the
 * view's loading, content and no-network switches, but only when the view implements
 * IOnNetListener. Errors are ignored at this level.
 */
package com.lanvavio.car8891.optimization.common.base;

import com.lanvavio.car8891.optimization.common.network.IOnNetListener;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

public abstract class BasePresenter<V, T> implements IOnResultListener<T> {

    /**
     * May be null or of any type, so each callback checks both before casting.
     */
    public V mView;

    @Override
    public void onResultStart() {
        // 页面网络请求的基础处理
        if (null != mView && mView instanceof IOnNetListener) {
            ((IOnNetListener) mView).onNetStart();
        }
    }

    @Override
    public void onResultSuccess(T data) {
        // 页面网络请求的基础处理
        if (null != mView && mView instanceof IOnNetListener) {
            ((IOnNetListener) mView).onNetSuccess();
        }
    }

    @Override
    public void onResultFailure() {
        // 页面网络请求的基础处理
        if (null != mView && mView instanceof IOnNetListener) {
            ((IOnNetListener) mView).onNetError();
        }
    }

    @Override
    public void onResultError(ErrorEntity error) {

    }
}
