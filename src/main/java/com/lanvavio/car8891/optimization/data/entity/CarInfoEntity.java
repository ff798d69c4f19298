/*
 * Holds one car listing's display data as a mutable bean. The long constructor fills the core
 * identity, naming, pricing and flag fields and derives the share link from the id. Media,
 * promotion, video, festival, seller, cost and cover fields are filled afterwards through setters.
 * Every method only reads or writes fields, except setCover, which writes two picture fields at
 * once. TagBean is the small label record kept in the tags list.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class CarInfoEntity {

    private String id;
    private String code;
    private String title;
    private String brand;
    private String kind;
    private String model;
    private String price;
    private List<TagBean> tags;
    private String shareLink;
    private boolean isReal;
    //燃料
    private String gas;
    private String brandId;
    private String kindId;
    private String modelId;
    private boolean lowPrice;
    private String lowPriceReason;
    private String brandEn;
    private String alias;
    private List<String> adPromotion;
    private String promotionalPrice;
    /**
     * Unlike the other fields this one is public, so it can be changed directly as well as through
     * setStatus.
     */
    public String status;
    private boolean isLaw;
    private String car_no;
    private String year_type;
    private String[] videos;
    private String mile;
    private String lineId;
    private String tab;
    /**
     * Both payload types are nested classes of CarDetailJsonEntity. The constructor leaves both
     * fields null.
     */
    private CarDetailJsonEntity.VideoData videoData;
    private CarDetailJsonEntity.FestivalData festival88Data;
    private List<VideoTag> videoTags;
    private boolean reliefTag;
    private String costPrice;

    private boolean showStages;

    /**
     * Starts as an empty string rather than null, so getFestival88 returns "" until setFestival88
     * is called. The other object fields that the constructor skips start null.
     */
    private String festival88 = "";
    private String sellerId;//经纪人id
    /**
     * pic01 and picturePath1 have getters but no setters of their own. setCover is their only
     * writer, so the two always hold the same value.
     */
    private String pic01;
    private String picturePath1;

    public String getPic01() {
        return pic01;
    }

    public String getPicturePath1() {
        return picturePath1;
    }

    /**
     * Writes one cover value into both picture fields, so getPic01 and getPicturePath1 return the
     * same string. Passing null clears both.
     */
    public void setCover(String cover) {
        this.pic01 = cover;
        this.picturePath1 = cover;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getFestival88() {
        return festival88;
    }

    public void setFestival88(String festival88) {
        this.festival88 = festival88;
    }

    public CarDetailJsonEntity.FestivalData getFestival88Data() {
        return festival88Data;
    }

    public void setFestival88Data(CarDetailJsonEntity.FestivalData festival88Data) {
        this.festival88Data = festival88Data;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public boolean isReliefTag() {
        return reliefTag;
    }

    public void setReliefTag(boolean reliefTag) {
        this.reliefTag = reliefTag;
    }

    public List<VideoTag> getVideoTags() {
        return videoTags;
    }

    public void setVideoTags(List<VideoTag> videoTags) {
        this.videoTags = videoTags;
    }

    public CarDetailJsonEntity.VideoData getVideoData() {
        return videoData;
    }

    public void setVideoData(CarDetailJsonEntity.VideoData videoData) {
        this.videoData = videoData;
    }

    /**
     * Each argument is stored as given, with no checks, so the tags list is the caller's own list
     * object. The order differs from the field order: brandEn follows brand, alias follows model,
     * and isReal and lowPrice come after lowPriceReason, which makes it easy to swap neighbouring
     * String arguments. Videos, mile, lineId, adPromotion, promotionalPrice, costPrice, sellerId,
     * the video and festival data, videoTags, reliefTag and the cover fields stay null or false
     * until their setters run.
     */
    public CarInfoEntity(String id, String code, String title, String brand, String brandEn,
                         String kind, String model, String alias, String price, List<TagBean> tags, String gas, String brandId, String kindId, String modelId, String lowPriceReason, boolean isReal, boolean lowPrice, String status, boolean isLaw, boolean showStages, String car_no, String year_type, String tab) {
        this.id = id;
        this.code = code;
        this.title = title;
        this.brand = brand;
        this.kind = kind;
        this.model = model;
        this.price = price;
        this.tags = tags;
        // The share link is built only here, from a fixed listing address prefix, the id and
        // ".html", so id "123" gives a link ending in "-123.html". setId does not rebuild it, so
        // changing the id later leaves the link on the old id unless setShareLink is also called.
        this.shareLink = "https://auto.8891.com.tw/usedauto-infos-" + id + ".html";
        this.isReal = isReal;
        this.gas = gas;
        this.brandId = brandId;
        this.modelId = modelId;
        this.kindId = kindId;
        this.lowPriceReason = lowPriceReason;
        this.lowPrice = lowPrice;
        this.brandEn = brandEn;
        this.alias = alias;
        this.status = status;
        this.isLaw = isLaw;
        this.showStages = showStages;
        this.car_no = car_no;
        this.year_type = year_type;
        this.tab = tab;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getYear_type() {
        return year_type;
    }

    public void setYear_type(String year_type) {
        this.year_type = year_type;
    }

    public String[] getVideos() {
        return videos;
    }

    public void setVideos(String[] videos) {
        this.videos = videos;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isLaw() {
        return isLaw;
    }

    /**
     * Writes the same field that isLaw() reads; only the setter name drops the "is" prefix.
     */
    public void setLaw(boolean law) {
        isLaw = law;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<TagBean> getTags() {
        return tags;
    }

    public void setTags(List<TagBean> tags) {
        this.tags = tags;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    /**
     * getIsReal here and isReal below both read the single isReal field, and setIsReal and setReal
     * both write it, so the two pairs can be used interchangeably.
     */
    public boolean getIsReal() {
        return isReal;
    }

    public void setIsReal(boolean real) {
        isReal = real;
    }

    public String getGas() {
        return gas;
    }

    public void setGas(String gas) {
        this.gas = gas;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getKindId() {
        return kindId;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public boolean isLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(boolean lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getLowPriceReason() {
        return lowPriceReason;
    }

    public void setLowPriceReason(String lowPriceReason) {
        this.lowPriceReason = lowPriceReason;
    }

    public String getBrandEn() {
        return brandEn;
    }

    public void setBrandEn(String brandEn) {
        this.brandEn = brandEn;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean isReal() {
        return isReal;
    }

    public void setReal(boolean real) {
        isReal = real;
    }

    public List<String> getAdPromotion() {
        return adPromotion;
    }

    public void setAdPromotion(List<String> adPromotion) {
        this.adPromotion = adPromotion;
    }

    public String getPromotionalPrice() {
        return promotionalPrice;
    }

    public void setPromotionalPrice(String promotionalPrice) {
        this.promotionalPrice = promotionalPrice;
    }

    public boolean isShowStages() {
        return showStages;
    }

    public void setShowStages(boolean showStages) {
        this.showStages = showStages;
    }

    /**
     * The constructor takes type, value, label and then icon, which is not the order the fields
     * are declared in. icon is an int while the other three are strings. The fields are public and
     * can be changed after construction.
     */
    public static class TagBean {
        public String type;
        public String value;
        public int icon;
        public String label;

        public TagBean(String type, String value, String label, int icon) {
            this.type = type;
            this.value = value;
            this.label = label;
            this.icon = icon;
        }
    }
}
