/*
 * Plain mutable holder that pairs an id with an agree flag; until the setters run, the id is null
 * and the flag is false.
 */
package com.lanvavio.car8891.optimization.booking;

public class BookingMessage {
    private String id;
    private boolean agree;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }
}
