/*
 * Mutable video item that Android can pass between components as a Parcel. writeToParcel writes
 * each field in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. The order is the only link between the two sides, so adding, removing
 * or moving a field means changing both methods the same way, or later fields are read from the
 * wrong positions. Strings, the two String arrays, the int position and the boolean normal are all
 * carried, and normal is stored as one byte.
 */
package com.lanvavio.car8891.optimization.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoBean implements Parcelable {
    private String id;
    private String title;
    private String price;
    private String[] images;
    private String[] videos;
    private String imgRecord;
    private String imId;
    private String imName;
    private String line;
    private String praiseNum;
    private String address;
    private String phone;
    private String phoneDisplay;
    /**
     * position is the only int field, written with writeInt between phoneDisplay and latitude.
     */
    private int position;
    private String latitude;
    private String longitude;
    private String sellerId;
    private String flowId;
    private String saleCode;
    private String displaySaleCode;
    private boolean normal;

    /**
     * The empty constructor lets callers build an instance and fill it through setters.
     */
    public VideoBean() {
    }

    /**
     * Reads must match writeToParcel step for step: for example, images is read by
     * createStringArray right after price, because writeStringArray(images) comes right after
     * writeString(price).
     */
    protected VideoBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        price = in.readString();
        // createStringArray gives back null when a null array was written, so images and videos
        // can be null after a round trip.
        images = in.createStringArray();
        videos = in.createStringArray();
        imgRecord = in.readString();
        imId = in.readString();
        imName = in.readString();
        line = in.readString();
        praiseNum = in.readString();
        address = in.readString();
        phone = in.readString();
        phoneDisplay = in.readString();
        position = in.readInt();
        latitude = in.readString();
        longitude = in.readString();
        sellerId = in.readString();
        flowId = in.readString();
        saleCode = in.readString();
        displaySaleCode = in.readString();
        normal = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(price);
        dest.writeStringArray(images);
        dest.writeStringArray(videos);
        dest.writeString(imgRecord);
        dest.writeString(imId);
        dest.writeString(imName);
        dest.writeString(line);
        dest.writeString(praiseNum);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(phoneDisplay);
        dest.writeInt(position);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(sellerId);
        dest.writeString(flowId);
        dest.writeString(saleCode);
        dest.writeString(displaySaleCode);
        // The boolean is written as a byte, true as 1 and false as 0, and the constructor reads
        // any non-zero byte as true.
        dest.writeByte((byte) (normal ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild a VideoBean from a Parcel, and
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String[] getImages() {
        return images;
    }

    /**
     * setImages and setVideos keep the passed array itself, so later changes to that array are
     * seen here.
     */
    public void setImages(String[] images) {
        this.images = images;
    }

    public String[] getVideos() {
        return videos;
    }

    public void setVideos(String[] videos) {
        this.videos = videos;
    }

    public String getImgRecord() {
        return imgRecord;
    }

    public void setImgRecord(String imgRecord) {
        this.imgRecord = imgRecord;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getImName() {
        return imName;
    }

    public void setImName(String imName) {
        this.imName = imName;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneDisplay() {
        return phoneDisplay;
    }

    public void setPhoneDisplay(String phoneDisplay) {
        this.phoneDisplay = phoneDisplay;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getSaleCode() {
        return saleCode;
    }

    public void setSaleCode(String saleCode) {
        this.saleCode = saleCode;
    }

    public String getDisplaySaleCode() {
        return displaySaleCode;
    }

    public void setDisplaySaleCode(String displaySaleCode) {
        this.displaySaleCode = displaySaleCode;
    }

    /**
     * normal has a getter but no setter, so it stays false on instances built with the empty
     * constructor and is set only when read from a Parcel.
     */
    public boolean isNormal() {
        return normal;
    }
}
