/*
 * Four read-only strings for an alert: action, title, message and button text. Each is null when
 * not filled.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class AlertEntity {
    private String action;
    private String title;
    private String message;
    private String button;

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getButton() {
        return button;
    }
}
