/*
 * Carries four strings fixed in the constructor; with no accessors, the private fields can be read
 * only reflectively or inside the class.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class ArrivedNotificationEntity {
    private String msg_id;
    private String device_id;
    private String platform;
    private String type;

    public ArrivedNotificationEntity(String msg_id, String device_id, String platform, String type) {
        this.msg_id = msg_id;
        this.device_id = device_id;
        this.platform = platform;
        this.type = type;
    }
}
