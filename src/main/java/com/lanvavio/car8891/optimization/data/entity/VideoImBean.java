/*
 * Carries the fields needed to open a video-viewing IM chat about a car as a Parcelable, so it can
 * be passed between Android components. writeToParcel and the Parcel constructor handle the same
 * eight strings in the same order, and reordering only one side would shift every value into the
 * wrong field.
 */
package com.lanvavio.car8891.optimization.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 视频看车IM所需要的字段 */
public class VideoImBean implements Parcelable {
  /** 车辆id */
  public String itemId;
  /** 车辆图片url */
  public String imagePath;
  /** 车辆价格 */
  public String price;
  /** 车辆标题 */
  public String title;
  public String type;
  /** 车辆附加信息 */
  public String info;
  /** 车商的id */
  public String targetUId;
  /**店铺名*/
  public String targetName;

  /**
   * The empty constructor lets callers create the bean and then fill the public fields directly.
   */
  public VideoImBean() {}

  /**
   * Reads the fields in exactly the order writeToParcel wrote them. A field written as null comes
   * back as null.
   */
  protected VideoImBean(Parcel in) {
    itemId = in.readString();
    imagePath = in.readString();
    price = in.readString();
    title = in.readString();
    type = in.readString();
    info = in.readString();
    targetUId = in.readString();
    targetName = in.readString();
  }

  public static final Creator<VideoImBean> CREATOR =
      new Creator<VideoImBean>() {
        @Override
        public VideoImBean createFromParcel(Parcel in) {
          return new VideoImBean(in);
        }

        @Override
        public VideoImBean[] newArray(int size) {
          return new VideoImBean[size];
        }
      };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(itemId);
    dest.writeString(imagePath);
    dest.writeString(price);
    dest.writeString(title);
    dest.writeString(type);
    dest.writeString(info);
    dest.writeString(targetUId);
    dest.writeString(targetName);
  }
}
