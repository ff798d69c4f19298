/*
 * Adds a success overload that receives the raw JSON string instead of a typed value.
 */
package com.lanvavio.car8891.optimization.common.network;

public interface IOnResultListener2<T>  extends IOnResultListener<T>{

    void onResultSuccess(String json);
}
