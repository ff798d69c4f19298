/*
 * Carries two read-only strings, status and error; status is text, not a number, so checks on it
 * compare strings.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class AddedBookingEntity {
    private String status;
    private String error;

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
