/*
 * A result page of autos with a count. Each AutosBean carries display strings and an int selected
 * flag, and it is Parcelable so Android components can pass it on. Its parcel constructor and
 * writeToParcel handle nine fields in matching order. The outer class is not Parcelable, so only
 * single beans or lists of beans can be parcelled.
 */
package com.lanvavio.car8891.optimization.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class FBResultEntity {
    /**
     * A boxed Integer, so it can be null, unlike the int fields; unboxing it without a null check
     * throws NullPointerException when it is unset.
     */
    private Integer count;
    private List<AutosBean> autos;

    public Integer getCount() {
        return count;
    }

    public List<AutosBean> getAutos() {
        return autos;
    }

    public static class AutosBean implements Parcelable {
        private String id;
        private String image;
        private String itemTitle;
        private String makeDate;
        private String mile;
        private String tab;
        private String price;
        private String shopName;
        /**
         * An int flag and the only writable field; it travels through the parcel as an int.
         */
        private int selected;

        /**
         * Leaves every string null and selected at 0.
         */
        public AutosBean() {
        }

        /**
         * Reads the eight strings and then selected, in exactly the order writeToParcel writes
         * them; adding a field means changing both methods the same way.
         */
        protected AutosBean(Parcel in) {
            id = in.readString();
            image = in.readString();
            itemTitle = in.readString();
            makeDate = in.readString();
            mile = in.readString();
            tab = in.readString();
            price = in.readString();
            shopName = in.readString();
            selected = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(image);
            dest.writeString(itemTitle);
            dest.writeString(makeDate);
            dest.writeString(mile);
            dest.writeString(tab);
            dest.writeString(price);
            dest.writeString(shopName);
            dest.writeInt(selected);
        }

        @Override
        public int describeContents() {
            // Returning 0 declares that no file descriptors are inside.
            return 0;
        }

        /**
         * Android looks up this public static CREATOR to rebuild beans, and newArray returns an
         * array of nulls for the framework to fill.
         */
        public static final Creator<AutosBean> CREATOR = new Creator<AutosBean>() {
            @Override
            public AutosBean createFromParcel(Parcel in) {
                return new AutosBean(in);
            }

            @Override
            public AutosBean[] newArray(int size) {
                return new AutosBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public String getMakeDate() {
            return makeDate;
        }

        public String getMile() {
            return mile;
        }

        public String getTab() {
            return tab;
        }

        public String getPrice() {
            return price;
        }

        public String getShopName() {
            return shopName;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }
    }
}
