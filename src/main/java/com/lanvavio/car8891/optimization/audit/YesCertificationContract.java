/*
 * Lists the callbacks the certification presenter uses to fill the two fields, lock each one,
 * toggle submit, return the result and show messages.
 */
package com.lanvavio.car8891.optimization.audit;

import com.lanvavio.car8891.optimization.common.base.IBaseView;
import com.lanvavio.car8891.optimization.data.entity.PublishEntity;

import java.util.List;

public class YesCertificationContract {

    interface View extends IBaseView {

        /**
         * The implementation reads entries 0 and 1, so the list needs at least two items.
         */
        void initData(List<PublishEntity> entities);

        void canEditId(boolean canEdit);

        void canEditEngine(boolean canEdit);

        void enableSubmit(boolean enable);

        void setResult();

        void toast(String s);
    }
}
