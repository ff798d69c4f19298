/*
 * Integer ids for unread reminders, one for sessions, one for contacts.
 */
package com.lanvavio.car8891.im.reminder;

public class ReminderId {
    // 会话列表未读
    public static final int SESSION = 0;
    //好友列表未读
    public static final int CONTACT = 1;
}
