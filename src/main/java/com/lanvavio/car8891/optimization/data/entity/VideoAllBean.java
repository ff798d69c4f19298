/*
 * Page of video items: page is an int and list holds ListBean entries. Each entry carries item,
 * shop and car ids, a nested VideoBean with url, autoPlay, time and view, an ActiveDataBean of int
 * prices and a list of attachments. Only list and each item's attachment have setters, so callers
 * can swap those collections after the object is filled while every other field stays read-only.
 * The attachment list reuses VideoOptBean.ListBean, so entries from a VideoOptBean list can be
 * placed on an item without conversion.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class VideoAllBean {
    private int page;
    private List<ListBean> list;

    public int getPage() {
        return page;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Replaces the list reference itself and leaves the old list untouched.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String itemId;
        private String memberId;
        private String videoId;
        private String title;
        private String photo;
        private String shopName;
        private String price;
        private String active;
        /**
         * isFeature is an int while isTopdealer, isCheck and isReport are Strings, so these flags
         * are tested in different ways.
         */
        private int isFeature;
        private String isTopdealer;
        private String isCheck;
        private String isReport;
        private String brandId;
        private String brandEn;
        private String kindId;
        private String kindEn;
        private String modelId;
        private String modelEn;
        private String flow_id;
        private VideoBean video;
        private ActiveDataBean activeData;
        private List<VideoOptBean.ListBean> attachment;

        public String getItemId() {
            return itemId;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getTitle() {
            return title;
        }

        public String getPhoto() {
            return photo;
        }

        public String getShopName() {
            return shopName;
        }

        public String getPrice() {
            return price;
        }

        public String getActive() {
            return active;
        }

        public int getIsFeature() {
            return isFeature;
        }

        public String getIsTopdealer() {
            return isTopdealer;
        }

        public String getIsCheck() {
            return isCheck;
        }

        public String getIsReport() {
            return isReport;
        }

        public String getBrandId() {
            return brandId;
        }

        public String getBrandEn() {
            return brandEn;
        }

        public String getKindId() {
            return kindId;
        }

        public String getKindEn() {
            return kindEn;
        }

        public String getModelId() {
            return modelId;
        }

        public String getModelEn() {
            return modelEn;
        }

        public String getFlow_id() {
            return flow_id;
        }

        public VideoBean getVideo() {
            return video;
        }

        public ActiveDataBean getActiveData() {
            return activeData;
        }

        public List<VideoOptBean.ListBean> getAttachment() {
            return attachment;
        }

        /**
         * Stores the passed list reference, so later changes to that list show up in this item.
         */
        public void setAttachment(List<VideoOptBean.ListBean> attachment) {
            this.attachment = attachment;
        }

        /**
         * This nested VideoBean is a different type from the top-level VideoBean class of the same
         * name, and inside ListBean the name refers to this one.
         */
        public static class VideoBean {
            private String url;
            private int autoPlay;
            private long time;
            private String view;

            public String getUrl() {
                return url;
            }

            public int getAutoPlay() {
                return autoPlay;
            }

            public long getTime() {
                return time;
            }

            public String getView() {
                return view;
            }
        }

        /**
         * Both prices are ints here while ListBean.price is a String, so comparing them means
         * parsing the String first.
         */
        public static class ActiveDataBean {
            private int costPrice;
            private int price;

            public int getCostPrice() {
                return costPrice;
            }

            public int getPrice() {
                return price;
            }
        }
    }
}
