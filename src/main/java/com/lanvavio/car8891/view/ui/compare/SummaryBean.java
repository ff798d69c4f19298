package com.lanvavio.car8891.view.ui.compare;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries nine string fields and one int between components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order: nine strings from brand to dealer,
 * then ab. Adding, removing or reordering a field in one without the other shifts every later
 * read.
 */
public class SummaryBean implements Parcelable {
    public String brand;
    public String bId;
    public String kind;
    public String kId;
    public String my;
    public String myId;
    public String image;
    public String num;
    public String dealer;
    public int ab;

    public SummaryBean() {
    }

    public SummaryBean(String brand, String bId, String kind, String kId, String my, String myId, String image, String num, String dealer, int ab) {
        this.brand = brand;
        this.bId = bId;
        this.kind = kind;
        this.kId = kId;
        this.my = my;
        this.myId = myId;
        this.image = image;
        this.num = num;
        this.dealer = dealer;
        this.ab = ab;
    }


    /**
     * Reads in exactly the order writeToParcel writes; a string written as null is read back as
     * null.
     */
    protected SummaryBean(Parcel in) {
        brand = in.readString();
        bId = in.readString();
        kind = in.readString();
        kId = in.readString();
        my = in.readString();
        myId = in.readString();
        image = in.readString();
        num = in.readString();
        dealer = in.readString();
        ab = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brand);
        dest.writeString(bId);
        dest.writeString(kind);
        dest.writeString(kId);
        dest.writeString(my);
        dest.writeString(myId);
        dest.writeString(image);
        dest.writeString(num);
        dest.writeString(dealer);
        dest.writeInt(ab);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The platform uses this to rebuild instances and arrays from a Parcel; the field must be
     * public, static and named CREATOR.
     */
    public static final Creator<SummaryBean> CREATOR = new Creator<SummaryBean>() {
        @Override
        public SummaryBean createFromParcel(Parcel in) {
            return new SummaryBean(in);
        }

        @Override
        public SummaryBean[] newArray(int size) {
            return new SummaryBean[size];
        }
    };

}
