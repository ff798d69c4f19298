/*
 * Holds a list of subscriptions, each a ListBean with an id, onSale, an option list of strings and
 * an item list of ItemBean records. ItemBean carries a full listing: brand, kind and model each
 * appear as a name, an En variant and an id, alongside images, dates, mileage, region, price and
 * several is-prefixed flags. Every field is a read-only String, so flags and numbers arrive as
 * text. Callers must parse or compare them and handle null.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class MySubscribeJson {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        /**
         * Stored as text, so using it as a count needs parsing; it reads null when absent.
         */
        private String onSale;
        /**
         * Holds plain strings, separate from the item records. Either list may be null, so check
         * before iterating.
         */
        private List<String> option;
        private List<ItemBean> item;

        public String getId() {
            return id;
        }

        public String getOnSale() {
            return onSale;
        }

        public List<String> getOption() {
            return option;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String id;
            private String brand;
            private String brandEn;
            private String brandId;
            private String kind;
            private String kindEn;
            private String kindId;
            private String model;
            private String modelEn;
            private String modelId;
            private String image;
            /**
             * The image and image_max fields are independent, and nothing here derives one from
             * the other, so either may be null while the other is set.
             */
            private String image_max;
            private String gas;
            private String tab;
            private String makeDate;
            private String yearType;
            private String mile;
            private String region;
            /**
             * Price, mile, makeDate and yearType are kept as text. Sorting them as strings gives
             * lexical order, for example "9" sorting after "10".
             */
            private String price;
            private String videoId;
            private String isTopdealer;
            /**
             * The isAudit and isAudi fields are separate, each with its own getter, and reading
             * one never reflects the other.
             */
            private String isAudit;
            private String isAudi;
            private String isCheck;
            private String isReport;
            private String isTop;

            public String getId() {
                return id;
            }

            public String getBrand() {
                return brand;
            }

            public String getBrandEn() {
                return brandEn;
            }

            public String getBrandId() {
                return brandId;
            }

            public String getKind() {
                return kind;
            }

            public String getKindEn() {
                return kindEn;
            }

            public String getKindId() {
                return kindId;
            }

            public String getModel() {
                return model;
            }

            public String getModelEn() {
                return modelEn;
            }

            public String getModelId() {
                return modelId;
            }

            public String getImage() {
                return image;
            }

            public String getImage_max() {
                return image_max;
            }

            public String getGas() {
                return gas;
            }

            public String getTab() {
                return tab;
            }

            public String getMakeDate() {
                return makeDate;
            }

            public String getYearType() {
                return yearType;
            }

            public String getMile() {
                return mile;
            }

            public String getRegion() {
                return region;
            }

            public String getPrice() {
                return price;
            }

            public String getVideoId() {
                return videoId;
            }

            public String getIsTopdealer() {
                return isTopdealer;
            }

            public String getIsAudit() {
                return isAudit;
            }

            public String getIsAudi() {
                return isAudi;
            }

            public String getIsCheck() {
                return isCheck;
            }

            public String getIsReport() {
                return isReport;
            }

            public String getIsTop() {
                return isTop;
            }
        }
    }
}
