/*
 * Models a listing response: a status code and a data block holding a total count and a list of
 * car items, each with ad data and display tags. No field carries a name annotation, so a
 * reflective JSON mapper matches keys to field names exactly as written, including flow_id. Some
 * item fields are public and read directly, while others are private behind getters and setters.
 * Such a mapper fills both kinds the same way.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class ExposeEntity {

    /**
     * Boxed so an absent status stays null; unboxing it into an int then throws
     * NullPointerException.
     */
    public Integer status;
    public DataBean data;

    public static class DataBean {

        /**
         * Reported count, kept apart from list; nothing here checks that the two agree.
         */
        public Integer total;
        public List<ListBean> list;

        public static class ListBean {

            public Integer id;
            public Integer itemId;
            /**
             * Private, unlike the fields above it, so it is reached only through getMemberId and
             * setMemberId. AdDataBean carries a separate memberId of its own.
             */
            private Integer memberId;
            public String gas;
            public String mile;
            public String price;
            public String image;
            public String makeDate;
            public String region;
            /**
             * Nested ad record; null when the item JSON has no adData object.
             */
            public AdDataBean adData;

            public String tab;
            public String subtitle;
            public String title;
            public String videoUrl;
            /**
             * Badge list for the item; each entry gives its size as strings, not numbers.
             */
            public List<MobileTagBean> mobileTag;

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            private String videoId;
            private Integer isCheck;
            private Integer isTopdealer;
            private Integer isReport;
            private Integer brandId;
            private String brandEn;
            private Integer kindId;
            private String kindEn;
            private Integer modelId;
            private String modelEn;
            /**
             * The snake-case name is kept because a reflective mapper uses the field name itself
             * as the JSON key. Renaming it would stop such a mapper from reading the value.
             */
            private String flow_id;
            public Integer getMemberId() {
                return memberId;
            }

            public void setMemberId(Integer memberId) {
                this.memberId = memberId;
            }

            public Integer getIsTopdealer() {
                return isTopdealer;
            }

            public void setIsTopdealer(Integer isTopdealer) {
                this.isTopdealer = isTopdealer;
            }

            public Integer getIsReport() {
                return isReport;
            }

            public void setIsReport(Integer isReport) {
                this.isReport = isReport;
            }

            public Integer getIsCheck() {
                return isCheck;
            }

            public void setIsCheck(Integer isCheck) {
                this.isCheck = isCheck;
            }

            public Integer getBrandId() {
                return brandId;
            }

            public void setBrandId(Integer brandId) {
                this.brandId = brandId;
            }

            public String getBrandEn() {
                return brandEn;
            }

            public void setBrandEn(String brandEn) {
                this.brandEn = brandEn;
            }

            public Integer getKindId() {
                return kindId;
            }

            public void setKindId(Integer kindId) {
                this.kindId = kindId;
            }

            public String getKindEn() {
                return kindEn;
            }

            public void setKindEn(String kindEn) {
                this.kindEn = kindEn;
            }

            public Integer getModelId() {
                return modelId;
            }

            public void setModelId(Integer modelId) {
                this.modelId = modelId;
            }

            public String getModelEn() {
                return modelEn;
            }

            public void setModelEn(String modelEn) {
                this.modelEn = modelEn;
            }

            public String getFlow_id() {
                return flow_id;
            }

            public void setFlow_id(String flow_id) {
                this.flow_id = flow_id;
            }


            /**
             * Tag image spec; width and height stay strings, so code that lays them out has to
             * parse them.
             */
            public static class MobileTagBean {

                public String height;
                public String image;
                public String name;
                public String png;
                public String width;


            }

            /**
             * Advertising metadata for one item. Its memberId and itemId are separate from the
             * ones on ListBean, and nothing here keeps them in step.
             */
            public static class AdDataBean {

                public Integer adId;
                public Integer itemId;
                public Integer site;
                public Integer memberId;
                public Integer saleCode;
            }
        }
    }
}
