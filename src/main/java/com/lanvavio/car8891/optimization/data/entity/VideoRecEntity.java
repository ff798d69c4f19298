/*
 * Tree of recommended video items: data holds a DataBean, whose list holds ListBean entries. Each
 * entry has text fields for the item, a list of photo Strings and three nested objects:
 * VideoDataBean with key/value quality pairs, ActiveDataBean with int prices, and ItemInfoBean
 * with brand, kind, model, region and other car data. All other fields have only getters, while
 * playing and currentPosition are public and written directly by whoever holds the entry. Each
 * entry therefore mixes read-only data with state that changes as it is used.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class VideoRecEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String itemId;
            private String memberId;
            private String title;
            private String subtitle;
            private String region;
            private String price;
            private String active;
            private String message;
            private String line;
            /**
             * videoUrl is a single String kept apart from the quality list in videoData, and one
             * entry can carry both.
             */
            private String videoUrl;
            private String flow_id;
            /**
             * photos is a List of Strings and returns null, not an empty list, when it was never
             * filled.
             */
            private List<String> photos;
            private VideoDataBean videoData;
            private ActiveDataBean activeData;
            private ItemInfoBean itemInfo;
            /**
             * playing starts false and currentPosition starts at 0 on every new entry. Because
             * both are public with no accessors, any class can change them without going through
             * this one, and currentPosition, as a long, can hold values beyond the int range.
             */
            public boolean playing;
            public long currentPosition;

            public String getItemId() {
                return itemId;
            }

            public String getMemberId() {
                return memberId;
            }

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getRegion() {
                return region;
            }

            public String getPrice() {
                return price;
            }

            public String getActive() {
                return active;
            }

            public String getMessage() {
                return message;
            }

            public String getLine() {
                return line;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getFlow_id() {
                return flow_id;
            }

            public List<String> getPhotos() {
                return photos;
            }

            public VideoDataBean getVideoData() {
                return videoData;
            }

            public ActiveDataBean getActiveData() {
                return activeData;
            }

            public ItemInfoBean getItemInfo() {
                return itemInfo;
            }

            /**
             * Holds no single URL, only a list of QualityBean key/value pairs, so picking one
             * means scanning the list for the wanted key, and quality is null when absent.
             */
            public static class VideoDataBean {
                private List<QualityBean> quality;

                public List<QualityBean> getQuality() {
                    return quality;
                }

                public static class QualityBean {
                    private String key;
                    private String value;

                    public String getKey() {
                        return key;
                    }

                    public String getValue() {
                        return value;
                    }
                }
            }

            /**
             * A separate type from VideoAllBean.ListBean.ActiveDataBean despite identical fields,
             * so an instance of one cannot be passed where the other is expected.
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

            /**
             * Repeats price as a String alongside the outer ListBean.price, and keeps flags such
             * as isTopdealer, isCheck and isReport as text rather than booleans.
             */
            public static class ItemInfoBean {
                private String videoId;
                private String isTopdealer;
                private String isCheck;
                private String isReport;
                private String brandId;
                private String brandEn;
                private String brandName;
                private String kindId;
                private String kindEn;
                private String kindName;
                private String modelId;
                private String modelEn;
                private String modelName;
                /**
                 * Brand, kind and model each come as an id, an En form and a Name String, and
                 * regionId and regionName pair the same way.
                 */
                private String alias;
                private String price;
                private String regionId;
                private String regionName;
                private String gas;
                private String year;

                public String getVideoId() {
                    return videoId;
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

                public String getBrandName() {
                    return brandName;
                }

                public String getKindId() {
                    return kindId;
                }

                public String getKindEn() {
                    return kindEn;
                }

                public String getKindName() {
                    return kindName;
                }

                public String getModelId() {
                    return modelId;
                }

                public String getModelEn() {
                    return modelEn;
                }

                public String getModelName() {
                    return modelName;
                }

                public String getAlias() {
                    return alias;
                }

                public String getPrice() {
                    return price;
                }

                public String getRegionId() {
                    return regionId;
                }

                public String getRegionName() {
                    return regionName;
                }

                public String getGas() {
                    return gas;
                }

                public String getYear() {
                    return year;
                }
            }
        }
    }
}
