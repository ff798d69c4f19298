/*
 * Holds one video play record: tag, item, source and device strings, play and exit times as longs,
 * and a finished flag. Only setters exist. finished is an Integer, so it stays null until set,
 * while the times default to 0.
 */
package com.lanvavio.car8891.optimization.eavesdropper;

public class VideoEs {

    private String es_tag;
    private String item_id;
    private String from;
    private String device_id;

    private long play_time;
    private long exit_time;
    private Integer finished;

    public void setEs_tag(String es_tag) {
        this.es_tag = es_tag;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setPlay_time(long play_time) {
        this.play_time = play_time;
    }

    public void setExit_time(long exit_time) {
        this.exit_time = exit_time;
    }

    public void setFinished(Integer finished) {
        this.finished = finished;
    }
}
