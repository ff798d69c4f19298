/*
 * Pairs a list of shop cars with the isReal flag. Both are set in the constructor, but they stay
 * public and can be reassigned, and the list is held by reference.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class ShopSellingCarsBean {

    public List<ShopCarBean.DataBean.ListBean> list;
    public boolean isReal;//是否是实时更新数据

    public ShopSellingCarsBean(List<ShopCarBean.DataBean.ListBean> list, boolean isReal) {
        this.list = list;
        this.isReal = isReal;
    }

}
