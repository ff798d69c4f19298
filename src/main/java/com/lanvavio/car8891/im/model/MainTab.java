/*
 * Enum of main-screen tabs, each tying a tab position, a reminder id, a fragment class, a title
 * string and a layout; both lookups scan values() and return the first match.
 */
package com.lanvavio.car8891.im.model;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.im.fragment.MainTabFragment;
import com.lanvavio.car8891.im.fragment.SessionListFragment;
import com.lanvavio.car8891.im.reminder.ReminderId;

/**
 * @Title: MainTab
 * @Package com.lanvavio.car8891.im.model
 */
public enum MainTab {
    // 消息列表
    RECENT_CONTACTS(0, ReminderId.SESSION,
                    SessionListFragment.class,
                    R.string.main_tab_session,
                    R.layout.car_im_session_list),
    ;

    public final int tabIndex;
    public final int reminderId;
    public final Class<? extends MainTabFragment> clazz;
    public final int resId;
    public final int fragmentId;
    public final int layoutId;

    MainTab(int tabIndex, int reminderId, Class<? extends MainTabFragment> clazz,
            int resId, int layoutId) {
        this.tabIndex = tabIndex;
        this.reminderId = reminderId;
        this.clazz = clazz;
        this.resId = resId;
        // Not passed in: the fragment id reuses the tab index, so RECENT_CONTACTS gets 0.
        this.fragmentId = tabIndex;
        this.layoutId = layoutId;
    }

    /**
     * Returns null when no tab has this id; for example, ReminderId.CONTACT (1) finds nothing,
     * since the only tab uses SESSION (0).
     */
    public final static MainTab fromReminderId(int reminderId) {
        for (MainTab t : values()) {
            if (t.reminderId == reminderId) {
                return t;
            }
        }
        return null;
    }

    /**
     * Returns null for any index other than 0, the only tab defined.
     */
    public final static MainTab fromTabIndex(int tabIndex) {
        for (MainTab t : values()) {
            if (t.tabIndex == tabIndex) {
                return t;
            }
        }
        return null;
    }
}
