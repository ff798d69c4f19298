/*
 * Holds the feature template screen's view interface, which the presenter drives. The view fills
 * the list, shows the "count/limit" text, shows toasts and removes the row of a deleted template.
 */
package com.lanvavio.car8891.optimization.feature;

import com.lanvavio.car8891.optimization.common.base.IBaseView;
import com.lanvavio.car8891.optimization.data.entity.FeatureTemplateEntity;

import java.util.List;

public class FeatureTemplateContract {

    interface View extends IBaseView {
        void initData(List<FeatureTemplateEntity.FeatureEntity> list);

        void setNum(String num);

        void toast(String str);

        void updateListView(FeatureTemplateEntity.FeatureEntity entity);
    }

}
