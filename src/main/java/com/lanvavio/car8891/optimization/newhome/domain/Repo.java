/*
 * Declares a data source that returns local data through a callback and writes a cache string.
 */
package com.lanvavio.car8891.optimization.newhome.domain;

import com.lanvavio.car8891.optimization.common.network.IOnResultListener;

public interface   Repo<T> {

    void getLocal(IOnResultListener<T> onResultListener);
    void writeCache(String e);
}
