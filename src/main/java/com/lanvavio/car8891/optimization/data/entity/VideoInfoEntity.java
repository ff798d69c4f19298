/*
 * Read-only pair of Strings, a member id and a video uid, exposed through getters only.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class VideoInfoEntity {
    private String memberId;
    private String videoUid;

    public String getMemberId() {
        return memberId;
    }

    public String getVideoUid() {
        return videoUid;
    }
}
