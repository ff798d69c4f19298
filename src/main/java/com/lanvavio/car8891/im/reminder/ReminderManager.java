package com.lanvavio.car8891.im.reminder;

import com.lanvavio.car8891.optimization.notification.NotificationCounterV3;

/** Passes the IM SDK's unread count of the session list to the app's IM badge. */
public class ReminderManager {
    private static final ReminderManager instance = new ReminderManager();

    public static ReminderManager getInstance() {
        return instance;
    }

    public void updateSessionUnreadNum(int unreadNum) {
        NotificationCounterV3.getInstance().register("IM", unreadNum);
    }
}
