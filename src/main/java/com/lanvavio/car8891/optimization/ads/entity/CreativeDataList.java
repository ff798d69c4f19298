/*
 * Holds the creative items returned for an ad unit.
 */
package com.lanvavio.car8891.optimization.ads.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class CreativeDataList implements Serializable {

    /**
     * Starts empty, but setList may store null, and CreativeBannerLoader treats a null list as a
     * failed load.
     */
    private List<CreativeItem> list = new ArrayList<>();

    public List<CreativeItem> getList() {
        return list;
    }

    public void setList(List<CreativeItem> list) {
        this.list = list;
    }
}
