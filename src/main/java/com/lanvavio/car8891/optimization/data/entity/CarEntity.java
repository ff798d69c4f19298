/*
 * Holds one car listing as a plain mutable object that also serves as a list item through
 * IListItemType; the item type is whatever setItemType last stored. Most members are getter and
 * setter pairs over a single field, and several accessor names differ from the field they use,
 * such as getMileage reading mileage_num. Two members do more: getFlow_id creates and caches an ID
 * on its first read, and festival88 starts as an empty string rather than null. The class also
 * defines static bit constants and the TagBean image tag type.
 */
package com.lanvavio.car8891.optimization.data.entity;

import com.lanvavio.car8891.optimization.buycar.IDGenerator;
import com.lanvavio.car8891.optimization.common.base.IListItemType;
import com.lanvavio.car8891.optimization.data.entity.CarListItemJsonEntity.DataBean.ActiveBean;
import com.lanvavio.car8891.optimization.data.entity.CarListItemJsonEntity.DataBean.Festival88Data;
import com.lanvavio.car8891.optimization.data.entity.CarListItemJsonEntity.DataBean.VideoBean;

import java.util.List;

public class CarEntity implements IListItemType {

    /**
     * Each flag is a distinct power of two (1, 2, 4, 8, 16, 32 and 64), so flags combine with |
     * and are tested with &. For example IS_AUDIT | IS_TOP is 2 | 16 = 18, and 18 & IS_AUDIT is
     * nonzero.
     */
    public static int IS_TOPDEALER = 0x1;
    public static int IS_AUDIT = 0x1 << 1;
    public static int IS_CHECK = 0x1 << 2;
    public static int IS_REPORT = 0x1 << 3;
    public static int IS_TOP = 0x1 << 4;
    public static int IS_AUDI = 0x1 << 5;
    public static int IS_LAW = 0x1 << 6;


    /**
     * getItemType returns this value, which is 0 until setItemType is called.
     */
    private int mItemType;
    private String brand_id; // 品牌id
    private String kind_id; // 车系id
    private String model_id; // 车型id
    /**
     * This field is independent of the id field declared further down; getmId and getId return
     * different fields.
     */
    private String mId; // 车辆id
    private int isSuperTop;
    /**
     * getFlow_id fills this field when it is still null.
     */
    private String flow_id;

    private String model_en;
    private String auto_tab;

    private String mileage_num;
    private String brand;
    private String brand_en;
    private String big_image;
    private String model_name;
    private String year_type;

    /**
     * It starts as an empty string, so getFestival88 returns "" rather than null until set, unlike
     * the other string fields.
     */
    private String festival88 = "";
    private Festival88Data festival88Data;
    private VideoBean videoData;
    private ListGABean listGABean;
    private String   extraTag;
    /**
     * This is a string, not a boolean like reliefTag and hasVideo beside it.
     */
    private String isRed;
    private boolean reliefTag;
    /**
     * This is null until set, like the other list fields.
     */
    private List<String> adPromotion;
    private ActiveBean activeBean;
    /**
     * This is stored apart from videoData; setting one does not change the other.
     */
    private boolean hasVideo;

    public String getBrandEn() {
        return brand_en;
    }

    public void setBrandEn(String brandEn) {
        this.brand_en = brandEn;
    }

    public String getYearType() {
        return year_type;
    }

    public void setYearType(String yearType) {
        this.year_type = yearType;
    }

    public String getModelName() {
        return model_name;
    }

    public void setModelName(String modelName) {
        this.model_name = modelName;
    }

    public String getBigImage() {
        return big_image;
    }

    public void setBigImage(String bigImage) {
        this.big_image = bigImage;
    }

    /**
     * Returns mileage_num, the string that setMileage stores.
     */
    public String getMileage() {
        return mileage_num;
    }

    public void setMileage(String mileage) {
        this.mileage_num = mileage;
    }

    public String getAutoTab() {
        return auto_tab;
    }

    public void setAutoTab(String autoTab) {
        this.auto_tab = autoTab;
    }

    public String getModel_en() {
        return model_en;
    }

    public void setModel_en(String model_en) {
        this.model_en = model_en;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getKind_id() {
        return kind_id;
    }

    public void setKind_id(String kind_id) {
        this.kind_id = kind_id;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    /**
     * On the first read while flow_id is null, asks IDGenerator for a new ID and keeps it, so
     * later reads return the same value. After setFlow_id(null), the next read creates a fresh ID.
     */
    public String getFlow_id() {
        if (flow_id == null) {
            flow_id = IDGenerator.Companion.generate();
        }
        return flow_id;
    }

    /**
     * Replaces any generated ID; a null stored here is replaced on the next getFlow_id call.
     */
    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    public int getIsSuperTop() {
        return isSuperTop;
    }

    public void setIsSuperTop(int isSuperTop) {
        this.isSuperTop = isSuperTop;
    }

    public String getFestival88() {
        return festival88;
    }

    public void setFestival88(String festival88) {
        this.festival88 = festival88;
    }

    public Festival88Data getFestival88Data() {
        return festival88Data;
    }

    public void setFestival88Data(Festival88Data festival88Data) {
        this.festival88Data = festival88Data;
    }

    public ListGABean getListGABean() {
        return listGABean;
    }

    public void setListGABean(ListGABean listGABean) {
        this.listGABean = listGABean;
    }

    public VideoBean getVideoData() {
        return videoData;
    }

    public void setVideoData(VideoBean videoData) {
        this.videoData = videoData;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    public String getIsRed() {
        return isRed;
    }

    public void setIsRed(String isRed) {
        this.isRed = isRed;
    }

    public boolean isReliefTag() {
        return reliefTag;
    }

    public void setReliefTag(boolean reliefTag) {
        this.reliefTag = reliefTag;
    }

    public List<String> getAdPromotion() {
        return adPromotion;
    }

    public void setAdPromotion(List<String> adPromotion) {
        this.adPromotion = adPromotion;
    }

    public ActiveBean getActiveBean() {
        return activeBean;
    }

    public void setActiveBean(ActiveBean activeBean) {
        this.activeBean = activeBean;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    /**
     * One image tag with its sizes kept as strings; png is not a constructor argument and stays
     * null until setPng is called.
     */
    public static class TagBean {
        private String image;
        private String width;
        private String height;
        private String png;

        /**
         * Sets only image, width and height.
         */
        public TagBean(String image, String width, String height) {
            this.image = image;
            this.width = width;
            this.height = height;
        }

        public String getPng() {
            return png;
        }

        public void setPng(String png) {
            this.png = png;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }

    /**
     * Each field in this second block has its own getter and setter below, and the int fields
     * default to 0.
     */
    private String sort;
    private String search;
    private String rank;
    private String id;
    private String kind;
    private String gas;
    private String region;
    private String make_date;
    private String price;
    private String title;
    private String image;
    private int is_feedback;
    private String kind_en;
    private List<TagBean> tags;
    /**
     * This single int is stored apart from the tags list, which is null until setTags is called.
     */
    private int tag;
    /**
     * Each is_* int is stored as given and read back unchanged; the class never combines them with
     * the IS_* bit constants.
     */
    private int is_report;
    private int is_audit;
    private int is_auth;
    private int is_check;
    private int is_top;
    private int is_topdealer;


    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getKindEn() {
        return kind_en;
    }

    public void setKindEn(String kind_en) {
        this.kind_en = kind_en;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getGas() {
        return gas;
    }

    public void setGas(String gas) {
        this.gas = gas;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Reads make_date, the field that setMakeDate writes, despite the shorter name.
     */
    public String getMakDate() {
        return make_date;
    }

    public void setMakeDate(String make_date) {
        this.make_date = make_date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the image field, which is separate from the big_image field that getBigImage
     * returns.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsFeedback() {
        return is_feedback;
    }

    public void setIsFeedback(int is_feedback) {
        this.is_feedback = is_feedback;
    }

    public int getIsCheck() {
        return is_check;
    }

    public void setIsCheck(int is_check) {
        this.is_check = is_check;
    }

    public int getIsAudit() {
        return is_audit;
    }

    public void setIsAudit(int is_audit) {
        this.is_audit = is_audit;
    }

    public int getIsAuth() {
        return is_auth;
    }

    public void setIsAuth(int is_auth) {
        this.is_auth = is_auth;
    }

    public int getIsReport() {
        return is_report;
    }

    public void setIsReport(int is_report) {
        this.is_report = is_report;
    }

    public int getIsTop() {
        return is_top;
    }

    public void setIsTop(int is_top) {
        this.is_top = is_top;
    }

    /**
     * Implements the IListItemType method by returning whatever setItemType stored, 0 by default.
     */
    public int getItemType() {
        return mItemType;
    }

    public void setItemType(int type) {
        mItemType = type;
    }

    public int getIsTopdealer() {
        return is_topdealer;
    }

    public void setIsTopdealer(int is_topdealer) {
        this.is_topdealer = is_topdealer;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Returns the stored list itself, or null if it was never set; callers supply the TagBean
     * instances.
     */
    public List<TagBean> getTags() {
        return tags;
    }

    public void setTags(List<TagBean> tags) {
        this.tags = tags;
    }

    /**
     * Returns this same instance typed as Object.
     */
    public Object getSelf() {
        return this;
    }
}
