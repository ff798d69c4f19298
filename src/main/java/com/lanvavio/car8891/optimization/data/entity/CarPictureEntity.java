/*
 * Read-only picture record of a cover flag, a path and a p_id, all strings; the cover flag is
 * text, not a boolean, and nothing here assigns it.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class CarPictureEntity {
    private String is_cover;
    private String path;
    private String p_id;

    public String getIs_cover() {
        return is_cover;
    }

    public String getPath() {
        return path;
    }

    public String getP_id() {
        return p_id;
    }
}
