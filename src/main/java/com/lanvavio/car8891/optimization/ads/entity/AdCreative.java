/*
 * Response wrapper for a creative request, holding a numeric status and a data list.
 * CreativeBannerLoader accepts it only when the status is 12000 and the list is non-null.
 */
package com.lanvavio.car8891.optimization.ads.entity;

import java.io.Serializable;

public final class AdCreative implements Serializable {

    private int status;
    private CreativeDataList data;

    public int getStatus() {
        return status;
    }

    public CreativeDataList getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(CreativeDataList data) {
        this.data = data;
    }
}
