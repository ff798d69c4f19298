/*
 * Holds one shop review with the reviewed item's details, the rating itself, a reply, and a nested
 * follow-up held in RateAppendBean. Every value is a read-only string except rateScore, which is a
 * float.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class ShopCreditEvaBean {
    private String brand;
    private String kind;
    private String itemImage;
    private String rateNickName;
    private String rateDate;
    /**
     * Reads 0.0 when absent, so a missing score cannot be told apart from a real zero by this
     * field alone.
     */
    private float rateScore;
    private String rateContent;
    private String replyName;
    private String replyContent;
    /**
     * Reads null when absent, so check it before calling getContent on it.
     */
    private RateAppendBean rateAppend;

    public String getBrand() {
        return brand;
    }

    public String getKind() {
        return kind;
    }

    public String getItemImage() {
        return itemImage;
    }

    public String getRateNickName() {
        return rateNickName;
    }

    public String getRateDate() {
        return rateDate;
    }

    public float getRateScore() {
        return rateScore;
    }

    public String getRateContent() {
        return rateContent;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public RateAppendBean getRateAppend() {
        return rateAppend;
    }

    public static class RateAppendBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
