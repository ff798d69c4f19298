/*
 * Holds a list of comment Strings, and getComments returns null when none were set.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class VideoCmtBean {
    private List<String> comments;

    public List<String> getComments() {
        return comments;
    }
}
