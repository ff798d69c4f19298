/*
 * Holds a popup message and a list of floating items, exposed through plain getters and setters.
 * Each floating item can carry IM message hooks. Only the hook and its nested id data implement
 * Parcelable, so they can be passed between components while the outer beans cannot.
 * ImMessageHookBean.toMap flattens a hook into bracket-keyed string pairs. DataBean writes a
 * presence byte before each nullable Integer so that nulls survive the parcel round trip.
 */
package com.lanvavio.car8891.optimization.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPopBean {

  private PopupsBean popups;
  private List<FloatingBean> floating;

  public PopupsBean getPopups() {
    return popups;
  }

  public void setPopups(PopupsBean popups) {
    this.popups = popups;
  }

  public List<FloatingBean> getFloating() {
    return floating;
  }

  public void setFloating(List<FloatingBean> floating) {
    this.floating = floating;
  }

  public static class PopupsBean {
    private String content;

    public String getContent() {
      return content;
    }

    public void setContent(String content) {
      this.content = content;
    }
  }

  public static class FloatingBean {
    /**
     * Boxed Integer fields stay null when no value was set, whereas an int field would silently
     * default to 0.
     */
    private Integer type;
    private String content;
    private Integer positionTop;
    private Integer positionRight;
    private Integer showDuration;
    private Integer showTime;
    private List<ImMessageHookBean> imMessageHook;

    public Integer getType() {
      return type;
    }

    public void setType(Integer type) {
      this.type = type;
    }

    public String getContent() {
      return content;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public Integer getPositionTop() {
      return positionTop;
    }

    public void setPositionTop(Integer positionTop) {
      this.positionTop = positionTop;
    }

    public Integer getPositionRight() {
      return positionRight;
    }

    public void setPositionRight(Integer positionRight) {
      this.positionRight = positionRight;
    }

    public Integer getShowDuration() {
      return showDuration;
    }

    public void setShowDuration(Integer showDuration) {
      this.showDuration = showDuration;
    }

    public Integer getShowTime() {
      return showTime;
    }

    public void setShowTime(Integer showTime) {
      this.showTime = showTime;
    }

    public List<ImMessageHookBean> getImMessageHook() {
      return imMessageHook;
    }

    public void setImMessageHook(List<ImMessageHookBean> imMessageHook) {
      this.imMessageHook = imMessageHook;
    }

    public static class ImMessageHookBean implements Parcelable {
      private String hook;
      private DataBean data;

      public ImMessageHookBean() {}

      /**
       * Reads the hook string and then the nested DataBean, matching the order in writeToParcel.
       * The DataBean class loader is passed so that the nested Parcelable's CREATOR can be found.
       */
      protected ImMessageHookBean(Parcel in) {
        hook = in.readString();
        data = in.readParcelable(DataBean.class.getClassLoader());
      }

      public String getHook() {
        return hook;
      }

      public void setHook(String hook) {
        this.hook = hook;
      }

      public DataBean getData() {
        return data;
      }

      public void setData(DataBean data) {
        this.data = data;
      }

      public static final Creator<ImMessageHookBean> CREATOR =
          new Creator<ImMessageHookBean>() {
            @Override
            public ImMessageHookBean createFromParcel(Parcel in) {
              return new ImMessageHookBean(in);
            }

            @Override
            public ImMessageHookBean[] newArray(int size) {
              return new ImMessageHookBean[size];
            }
          };

      /**
       * Builds a flat map with bracketed keys. For example, hook "x" with itemId 12 and a null
       * advisoryId gives "[hook]"→"x", "[data][itemId]"→"12" and "[data][advisoryId]"→"null",
       * because String.valueOf on a null Integer returns the text "null" rather than leaving the
       * entry out. When data is null, only the hook key is added. A null hook is still stored,
       * with a null value, since HashMap accepts null values.
       */
      public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("[hook]", hook);
        if (null != data) {
          map.put("[data][itemId]", "" + String.valueOf(data.itemId));
          map.put("[data][advisoryId]", "" + String.valueOf(data.advisoryId));
        }
        return map;
      }

      @Override
      public int describeContents() {
        return 0;
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hook);
        // writeParcelable writes the DataBean's class name and then its contents, or a null marker
        // when data is null. This lets the reading constructor restore null.
        dest.writeParcelable(data, flags);
      }

      public static class DataBean implements Parcelable {
        private Integer itemId;
        private Integer advisoryId;

        public DataBean() {}

        /**
         * Each Integer is preceded by a flag byte, where 0 means null and any other value means an
         * int follows. itemId must be read before advisoryId to mirror writeToParcel.
         */
        protected DataBean(Parcel in) {
          if (in.readByte() == 0) {
            itemId = null;
          } else {
            itemId = in.readInt();
          }
          if (in.readByte() == 0) {
            advisoryId = null;
          } else {
            advisoryId = in.readInt();
          }
        }

        public static final Creator<DataBean> CREATOR =
            new Creator<DataBean>() {
              @Override
              public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
              }

              @Override
              public DataBean[] newArray(int size) {
                return new DataBean[size];
              }
            };

        public Integer getItemId() {
          return itemId;
        }

        public void setItemId(Integer itemId) {
          this.itemId = itemId;
        }

        public Integer getAdvisoryId() {
          return advisoryId;
        }

        public void setAdvisoryId(Integer advisoryId) {
          this.advisoryId = advisoryId;
        }

        @Override
        public int describeContents() {
          return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
          // A present Integer is written as flag 1 followed by its value. For example, itemId 5
          // with a null advisoryId produces the sequence 1, 5, 0, and the reading constructor
          // depends on exactly this layout.
          if (itemId == null) {
            dest.writeByte((byte) 0);
          } else {
            dest.writeByte((byte) 1);
            dest.writeInt(itemId);
          }
          if (advisoryId == null) {
            dest.writeByte((byte) 0);
          } else {
            dest.writeByte((byte) 1);
            dest.writeInt(advisoryId);
          }
        }
      }
    }
  }
}
