/*
 * Defines the view side of the sell-car screen: the presenter hands it group rows and their child
 * lists through initPage.
 */
package com.lanvavio.car8891.optimization.sellcar;

import com.lanvavio.car8891.optimization.common.base.IBaseView;
import com.lanvavio.car8891.optimization.data.entity.GroupEntity;

import java.util.List;
import java.util.Map;

public class SellCarContract {
    interface View extends IBaseView {
        void initPage(List<GroupEntity> groupDataList, Map<String, List<Object>> childDataList);
    }
}
