/*
 * Pairs a list of good recommendations with a list of hot ones. getGoods and setGoods, and getHots
 * and setHots, read and replace the lists by reference, so either list is null until set. The
 * fields are package-private, so classes in this package can also reach them directly.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class RecommendationEntity {
    List<GoodRecommendEntity> good;
    List<HotRecommendEntity> hot;

    public List<GoodRecommendEntity> getGoods() {
        return good;
    }

    public void setGoods(List<GoodRecommendEntity> good) {
        this.good = good;
    }

    public List<HotRecommendEntity> getHots() {
        return hot;
    }

    public void setHots(List<HotRecommendEntity> hot) {
        this.hot = hot;
    }
}
