/*
 * Each instance is bound to one tab index. On click it scrolls the detail list to that tab's
 * stored position at topOffset minus two pixels, so tabPositions must hold that index.
 */
package com.lanvavio.car8891.optimization.detail;

import androidx.recyclerview.widget.LinearLayoutManager;

class TabClick implements NavigationalBar.OnClickTabListener {

    private final DetailActivity activity;
    private final int tabIndex;

    TabClick(DetailActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClickTab() {
        ((LinearLayoutManager) activity.binding.viewsList.getLayoutManager())
                .scrollToPositionWithOffset(activity.tabPositions.get(tabIndex), activity.topOffset - 2);
    }
}
