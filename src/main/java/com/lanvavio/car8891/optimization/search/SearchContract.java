/*
 * Callbacks that SearchPresenter uses to fill the hot keyword and history chips and to remove the
 * history chips.
 */
package com.lanvavio.car8891.optimization.search;

import com.lanvavio.car8891.optimization.common.base.IBaseView;

import java.util.List;

public class SearchContract {
    interface View extends IBaseView {
        void initHot(List<String> dataList);

        void initHistory(List<String> dataList);

        void removeHistoryViews();
    }
}
