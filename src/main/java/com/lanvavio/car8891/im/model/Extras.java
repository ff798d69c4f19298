package com.lanvavio.car8891.im.model;

/**
 * @Title: Extras
 * @Package com.lanvavio.car8891.im.model
 */
public interface Extras {
    String EXTRA_DATA = "data";

    // 账号
    String EXTRA_ACCOUNT = "account";
    // 在通知栏里面单击启动
    String EXTRA_FROM_NOTIFICATION = "from_notification";
    // 从何处启动聊天界面
    String EXTRA_FROM = "from";
    /**
     * Unlike the other keys, this key's string equals the constant's own name.
     */
    String EXTRA_JUMP_P2P = "EXTRA_JUMP_P2P";
}
