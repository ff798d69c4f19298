/*
 * Mutable contact record holding identity, phone, address, messaging-line and display fields,
 * which Android components can pass to each other as a Parcelable. The Parcel constructor and
 * writeToParcel must handle all twenty-one fields in the same order and with matching types, and
 * CREATOR ties them together so the framework can rebuild instances. Every field except sex has a
 * setter.
 */
package com.lanvavio.car8891.optimization.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactEntity implements Parcelable {
    private String id;
    private String name;
    private String sex;
    private String mobile;
    private String phone;
    /**
     * An int with no range check; it is 0 until set or read from a parcel.
     */
    private int mDefaultPhoneType;
    private String province;
    private String provinceId;
    private String city;
    private String cityId;
    private String street;
    private String email;
    private String line;
    private String weChat;
    private int openAddress;
    private String lineUrl;
    private String lineImage;
    private String lineMsg;
    private String lineError;
    private int lineColor;
    /**
     * Carried through the parcel as one byte, because this code writes no boolean directly.
     */
    private boolean isDefault;

    /**
     * Leaves every string null, every int 0 and isDefault false.
     */
    public ContactEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; inserting, removing or
     * reordering a read without changing writeToParcel the same way shifts every later field and
     * corrupts the object.
     */
    protected ContactEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        sex = in.readString();
        mobile = in.readString();
        phone = in.readString();
        mDefaultPhoneType = in.readInt();
        province = in.readString();
        provinceId = in.readString();
        city = in.readString();
        cityId = in.readString();
        street = in.readString();
        email = in.readString();
        line = in.readString();
        weChat = in.readString();
        openAddress = in.readInt();
        lineUrl = in.readString();
        lineImage = in.readString();
        lineMsg = in.readString();
        lineError = in.readString();
        lineColor = in.readInt();
        // Any nonzero byte becomes true, so the 1 or 0 written below round-trips as true or false.
        isDefault = in.readByte() != 0;
    }

    /**
     * The write order here is the contract with the Parcel constructor: strings, then
     * mDefaultPhoneType, then more strings, openAddress, more strings, lineColor, and last the
     * isDefault byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(mobile);
        dest.writeString(phone);
        dest.writeInt(mDefaultPhoneType);
        dest.writeString(province);
        dest.writeString(provinceId);
        dest.writeString(city);
        dest.writeString(cityId);
        dest.writeString(street);
        dest.writeString(email);
        dest.writeString(line);
        dest.writeString(weChat);
        dest.writeInt(openAddress);
        dest.writeString(lineUrl);
        dest.writeString(lineImage);
        dest.writeString(lineMsg);
        dest.writeString(lineError);
        dest.writeInt(lineColor);
        // Encodes true as 1 and false as 0, which the constructor reads back.
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild a ContactEntity from a
     * parcel; renaming it or making it non-static breaks unparcelling.
     */
    public static final Creator<ContactEntity> CREATOR = new Creator<ContactEntity>() {
        @Override
        public ContactEntity createFromParcel(Parcel in) {
            return new ContactEntity(in);
        }

        @Override
        public ContactEntity[] newArray(int size) {
            // The array comes back filled with nulls; the framework fills the slots itself.
            return new ContactEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sex has no setter, so it is set only through the Parcel constructor or by filling the field
     * from outside.
     */
    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getmDefaultPhoneType() {
        return mDefaultPhoneType;
    }

    public void setmDefaultPhoneType(int mDefaultPhoneType) {
        this.mDefaultPhoneType = mDefaultPhoneType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public int getOpenAddress() {
        return openAddress;
    }

    public void setOpenAddress(int openAddress) {
        this.openAddress = openAddress;
    }

    public String getLineUrl() {
        return lineUrl;
    }

    public void setLineUrl(String lineUrl) {
        this.lineUrl = lineUrl;
    }

    public String getLineImage() {
        return lineImage;
    }

    public void setLineImage(String lineImage) {
        this.lineImage = lineImage;
    }

    public String getLineMsg() {
        return lineMsg;
    }

    public void setLineMsg(String lineMsg) {
        this.lineMsg = lineMsg;
    }

    public String getLineError() {
        return lineError;
    }

    public void setLineError(String lineError) {
        this.lineError = lineError;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
