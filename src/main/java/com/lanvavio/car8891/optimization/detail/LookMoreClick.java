/*
 * Opens the more-conditions panel between the activity's top bar bottom and its bottom bar height,
 * setting both offsets before calling show.
 */
package com.lanvavio.car8891.optimization.detail;

class LookMoreClick implements LookMore {

    private final DetailActivity activity;

    LookMoreClick(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void lookMore() {
        activity.moreCarConditionView.setOffSetTop(activity.topBarBottom);
        activity.moreCarConditionView.setOffSetBottom(activity.bottomBarHeight);
        activity.moreCarConditionView.show();
    }
}
