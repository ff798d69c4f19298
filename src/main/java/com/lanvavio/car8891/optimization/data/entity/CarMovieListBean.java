/*
 * Wraps a list of CarMovieBean as a single list row whose view type is whatever setItemType last
 * stored, or 0 if it was never set.
 */
package com.lanvavio.car8891.optimization.data.entity;

import com.lanvavio.car8891.optimization.common.base.IListItemType;

import java.util.List;

public class CarMovieListBean implements IListItemType {
    private List<CarMovieBean>  carMovieBeans;
    private int mItemType;

    public List<CarMovieBean> getCarMovieBeans() {
        return carMovieBeans;
    }

    public void setCarMovieBeans(List<CarMovieBean> carMovieBeans) {
        this.carMovieBeans = carMovieBeans;
    }
    @Override
    public int getItemType() {
        return mItemType;
    }

    public void setItemType(int mItemType) {
        this.mItemType = mItemType;
    }

    /**
     * Returns the instance itself, typed as Object.
     */
    public Object getSelf() {
        return this;
    }
}
