/*
 * Implements IListItemType for one bidding row. itemType, bidPrice and rank can be changed after
 * creation, while itemId, image, brand, kind, stopTimes, status and summ have getters only.
 * bidPrice, rank and stopTimes are held as strings, so any arithmetic on them needs parsing first
 * and must handle null.
 */
package com.lanvavio.car8891.optimization.data.entity;

import com.lanvavio.car8891.optimization.common.base.IListItemType;

public class BiddingEntity implements IListItemType {
    private int itemType;
    private String itemId;
    private String image;
    private String brand;
    private String kind;
    private String bidPrice;
    private String rank;
    private String stopTimes;
    private String status;
    private String summ;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getItemId() {
        return itemId;
    }

    public String getImage() {
        return image;
    }

    public String getBrand() {
        return brand;
    }

    public String getKind() {
        return kind;
    }

    public String getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(String bidPrice) {
        this.bidPrice = bidPrice;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getStopTimes() {
        return stopTimes;
    }

    public String getStatus() {
        return status;
    }

    public String getSumm() {
        return summ;
    }
}
