/*
 * Declares the followed-car store: add one Carlist, read all of them or one page, remove one by
 * car id, or remove all.
 */
package com.lanvavio.car8891.dao;

import com.lanvavio.car8891.entity.Carlist;

import java.util.ArrayList;

/**
 * 车辆关注Dao
 */
public interface ITCCarCollectDao {

    /**
     * 关注车辆
     */
    void insertCar(Carlist carlist);

    /**
     * 获取本地关注的卖车列表
     */
    ArrayList<Carlist> getAddCarList(int page, int pageSize);

    ArrayList<Carlist> getAddCarList();

    /**
     * 清空所有
     */
    void deleteAlladdcar();

    /**
     * 删除单个已关注
     */
    void deleteaddcar(int carid);
}
