/*
 * Represents one featured car card in a list, holding display data, video and festival extras, and
 * a JSON ad payload as text. It implements IListItemType, so a list adapter can choose a layout
 * from getItemType. generateListGaBean turns the entity's fields into a ListGABean for tracking.
 * setExtraData must run before that call, and setAdData, setItemId and setVideoData should too.
 * getListGABean returns null until generateListGaBean has run. The exposure flag starts false and
 * changes only through setExposure.
 */
package com.lanvavio.car8891.optimization.data.entity;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.base.IListItemType;
import com.lanvavio.car8891.unit.AndroidSystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class FeaturedCarEntity implements IListItemType {

    private boolean exposure = false;
    /**
     * Starts as an empty string, not null, so callers can compare it without a null check until a
     * setter passes null.
     */
    private String festival88 = "";
    private CarListItemJsonEntity.DataBean.Festival88Data festival88Data;
    /**
     * Null until generateListGaBean builds it; each call replaces it with a fresh bean.
     */
    private ListGABean listGABean;

    public ExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    /**
     * Builds the tracking bean from current fields. The owner id comes from memberId inside the
     * adData JSON text. The other ids are ints turned into strings, so an unset int yields "0"
     * rather than "". Throws NullPointerException when extraData is null, because its fields are
     * read without a check.
     */
    public void generateListGaBean() {
        listGABean = new ListGABean();
        try {
            // A malformed adData string, or one without an int memberId, throws JSONException and
            // falls through to the empty owner id below.
            JSONObject object = new JSONObject(adData);
            listGABean.setOwner_id(object.getInt("memberId") + "");
        } catch (JSONException e) {
            e.printStackTrace();
            listGABean.setOwner_id("");
        }
        listGABean.setItem_id(itemId + "");
        // With no video data the video id is an empty string rather than null.
        if (videoData != null) {
            listGABean.setVideo_id(videoData.getVideoUid());
        } else {
            listGABean.setVideo_id("");
        }

        // The device id is read through the application-wide context each time the bean is built.
        listGABean.setDevice_id(AndroidSystemUtil.getDeviceId(CarApplication.application));
        listGABean.setTop_dealer_status(extraData.isTopDealer + "");
        listGABean.setAt_shop_status(extraData.isCheck + "");
        listGABean.setCertification_status(extraData.isReport + "");
        // Joins the codes with commas and no spaces: [3, 7, 12] gives "3,7,12" and a single [5]
        // gives "5". A null or empty list leaves "".
        List<Integer> saleCode = extraData.saleCode;
        String codeStr = "";
        if (saleCode != null && !saleCode.isEmpty()) {
            for (int i = 0; i < saleCode.size(); i++) {
                // The comma is added after every code except the last, so the string never ends
                // with a separator.
                if (i < saleCode.size() - 1) {
                    codeStr = codeStr + saleCode.get(i) + ",";
                } else {
                    codeStr = codeStr + saleCode.get(i);
                }
            }
        }
        listGABean.setSale_code(codeStr);
        listGABean.setBrand_id(extraData.brandId + "");
        listGABean.setBrand_name(extraData.brandEnName);
        // Element, list type and location type are fixed strings for every featured card, whatever
        // the item data.
        listGABean.setElement("物件列表頁");
        listGABean.setKind_id(extraData.kindId + "");
        listGABean.setKind_name(extraData.kindEnName);
        listGABean.setModel_id(extraData.modelId + "");
        listGABean.setModel_name(extraData.modelEnName);
        listGABean.setList_type("列表");
        listGABean.setLocation_type("精選");
    }

    /**
     * Set by setExtraData. generateListGaBean dereferences it, so it must be non-null before that
     * call.
     */
    private ExtraData extraData;

    /**
     * Video details for the card; a null VideoData makes the tracked video id empty.
     */
    public static class VideoData {
        private String featuredTag;
        private String videoUid;

        public String getFeaturedTag() {
            return featuredTag;
        }

        public void setFeaturedTag(String featuredTag) {
            this.featuredTag = featuredTag;
        }

        public String getVideoUid() {
            return videoUid;
        }

        public void setVideoUid(String videoUid) {
            this.videoUid = videoUid;
        }
    }

    public ListGABean getListGABean() {
        return listGABean;
    }

    public String getFestival88() {
        return festival88;
    }

    public void setFestival88(String festival88) {
        this.festival88 = festival88;
    }

    public CarListItemJsonEntity.DataBean.Festival88Data getFestival88Data() {
        return festival88Data;
    }

    public void setFestival88Data(CarListItemJsonEntity.DataBean.Festival88Data festival88Data) {
        this.festival88Data = festival88Data;
    }

    private VideoData videoData;

    public boolean isReliefTag() {
        return reliefTag;
    }

    public void setReliefTag(boolean reliefTag) {
        this.reliefTag = reliefTag;
    }

    /**
     * Defaults to false until setReliefTag is called.
     */
    private boolean reliefTag;

    public VideoData getVideoData() {
        return videoData;
    }

    public void setVideoData(VideoData videoData) {
        this.videoData = videoData;
    }

    /**
     * Brand, kind and model ids with their names, plus dealer flags and sale codes, all copied
     * into the tracking bean. The outer class reads these private fields directly, which Java
     * allows for nested classes.
     */
    public static class ExtraData {
        private int brandId;
        private String brandEnName;
        private int kindId;
        private String kindEnName;
        private int modelId;
        private String modelEnName;

        /**
         * Ints rather than booleans. generateListGaBean writes them as decimal strings, so 1
         * becomes "1".
         */
        private int isTopDealer;
        private int isCheck;
        private int isReport;
        /**
         * May be null or empty; either one produces an empty sale code string.
         */
        private List<Integer> saleCode;

        public int getIsTopDealer() {
            return isTopDealer;
        }

        public void setIsTopDealer(int isTopDealer) {
            this.isTopDealer = isTopDealer;
        }

        public int getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }

        public int getIsReport() {
            return isReport;
        }

        public void setIsReport(int isReport) {
            this.isReport = isReport;
        }

        public List<Integer> getSaleCode() {
            return saleCode;
        }

        public void setSaleCode(List<Integer> saleCode) {
            this.saleCode = saleCode;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public String getBrandEnName() {
            return brandEnName;
        }

        public void setBrandEnName(String brandEnName) {
            this.brandEnName = brandEnName;
        }

        public int getKindId() {
            return kindId;
        }

        public void setKindId(int kindId) {
            this.kindId = kindId;
        }

        public String getKindEnName() {
            return kindEnName;
        }

        public void setKindEnName(String kindEnName) {
            this.kindEnName = kindEnName;
        }

        public int getModelId() {
            return modelId;
        }

        public void setModelId(int modelId) {
            this.modelId = modelId;
        }

        public String getModelEnName() {
            return modelEnName;
        }

        public void setModelEnName(String modelEnName) {
            this.modelEnName = modelEnName;
        }
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    private String videoUrl;

    /**
     * Layout type for the adapter; it is 0 until setItemType is called.
     */
    private int mItemType;

    @Override
    public int getItemType() {
        return mItemType;
    }

    public void setItemType(int itemType) {
        this.mItemType = itemType;
    }

    private int id;
    private String title;
    private String brandKind;
    private String price;
    private int views;
    /**
     * Also written to the tracking bean as a string; an unset value gives "0".
     */
    private int itemId;
    private String image;
    private List<MobileTagBean> mobileTag;
    private List<String> pcTag;
    /**
     * Raw JSON text, parsed again on each generateListGaBean call rather than stored as an object.
     */
    private String adData;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExposure() {
        return exposure;
    }

    public void setExposure(boolean exposure) {
        this.exposure = exposure;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrandKind() {
        return brandKind;
    }

    public void setBrandKind(String brandKind) {
        this.brandKind = brandKind;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<MobileTagBean> getMobileTag() {
        return mobileTag;
    }

    public void setMobileTag(List<MobileTagBean> mobileTag) {
        this.mobileTag = mobileTag;
    }

    public List<String> getPcTag() {
        return pcTag;
    }

    public void setPcTag(List<String> pcTag) {
        this.pcTag = pcTag;
    }

    /**
     * Badge spec for the card. Sizes are strings, so code that lays it out has to parse them.
     */
    public static class MobileTagBean {

        private String name;
        private String width;
        private String height;
        private String image;
        private String png;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPng() {
            return png;
        }

        public void setPng(String png) {
            this.png = png;
        }
    }

    public String getAdData() {
        return adData;
    }

    public void setAdData(String adData) {
        this.adData = adData;
    }

    /**
     * Returns this same instance, typed as Object, not a copy.
     */
    public Object getSelf() {
        return this;
    }
}
