/*
 * Holds a list of subscribed cars, each a MySubscribeJson.ListBean.ItemBean. The list is stored
 * and returned by reference and is null until set.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class SubscribedCarEntity {

    private List<MySubscribeJson.ListBean.ItemBean> list;

    public List<MySubscribeJson.ListBean.ItemBean> getList() {
        return list;
    }

    public void setList(List<MySubscribeJson.ListBean.ItemBean> list) {
        this.list = list;
    }
}
