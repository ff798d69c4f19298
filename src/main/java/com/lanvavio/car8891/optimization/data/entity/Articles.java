/*
 * Gson's SerializedName maps the JSON key list to mList and the key total to mTotal.
 */
package com.lanvavio.car8891.optimization.data.entity;

import com.google.gson.annotations.SerializedName;

public class Articles {
    @SerializedName("list")
    private java.util.List<com.lanvavio.car8891.optimization.data.entity.List> mList;
    @SerializedName("total")
    private Long mTotal;

    public java.util.List<com.lanvavio.car8891.optimization.data.entity.List> getList() {
        return mList;
    }

    public void setList(java.util.List<com.lanvavio.car8891.optimization.data.entity.List> list) {
        mList = list;
    }

    public Long getTotal() {
        return mTotal;
    }

    public void setTotal(Long total) {
        mTotal = total;
    }

}
