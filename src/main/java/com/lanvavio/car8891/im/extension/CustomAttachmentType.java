package com.lanvavio.car8891.im.extension;

/**
 * 自定义消息附件消息类型
 */
public interface CustomAttachmentType {

    /**
     * 石头剪刀布
     */
    public final static int Guess = 1;

    /**
     * 阅后即焚
     */
    public final static int SnapChat = 2;

    /**
     * 贴图
     */
    public final static int Sticker = 3;

    /**
     * 白板
     */
    public final static int RTS = 4;

    /**
     * 图文混排消息
     */
    public final static int ImageTXT = 5;

    /**
     * 无背景图消息
     */
    public final static int ImageNotTxt = 6;

    /**
     * 自定义通知
     */
    public final static int Notification = 1000;
}
