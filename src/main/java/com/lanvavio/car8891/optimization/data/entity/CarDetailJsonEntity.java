/*
 * Read-only tree for one car listing. The outer class holds a single DataBean, which carries
 * scalar strings, image and promotion lists, and nested beans for the original record, item info,
 * low price, contact, video, seller video, base info, accessories, protections and certification.
 * ActiveData, FestivalData and VideoData are declared on the outer class, not inside DataBean, yet
 * DataBean holds them as fields, and VideoQuality sits under VideoData. Every getter returns its
 * field unchanged, so a missing part reaches the caller as null, and a chain such as
 * getData().getItemInfo().getTitle() throws NullPointerException at the first absent level. The
 * only setter in the tree is VideoData.setView.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class CarDetailJsonEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * is_topdealer and is_topdealer_user are strings rather than booleans, so tests on them are
     * string comparisons that must allow for null.
     */
    public static class DataBean {
        /**
         * id and m_id are distinct strings; neither is derived from the other here.
         */
        private String id;
        private String m_id;
        private String m_post_role;
        private String accid;
        private String warranty;
        private String is_topdealer;
        private String is_topdealer_user;
        private String showHappy7;
        private String line_url;
        private String video_url;
        private String festival88;
        private String active;
        private String special;
        /**
         * images and adPromotion are plain string lists; either may be null, so check before
         * iterating.
         */
        private List<String> images;
        private List<String> adPromotion;
        /**
         * Reuses BaseInfoBean.SafeBean, so any change to that nested type also changes how tag
         * entries are read.
         */
        private List<BaseInfoBean.SafeBean> tag;
        private OriginalBean original;
        private ItemInfoBean itemInfo;
        private LowPriceBean lowPrice;
        private ContactBean contact;
        private MinItemInfoBean minItemInfo;
        private VideoData video_data;
        private FestivalData festival88Data;
        private ActiveData activeData;
        private SellerVideoBean sellerVideo;
        private BaseInfoBean baseInfo;
        private List<ComfortableAccessoriesBean> comfortableAccessories;
        private List<SafeAccessoriesBean> safeAccessories;
        /**
         * protections and sellerGuarantee share ProtectionsBean, so both lists hold entries of the
         * same label/value shape.
         */
        private List<ProtectionsBean> protections;
        private List<ProtectionsBean> sellerGuarantee;
        private ThirdPartCertificationBean thirdPartCertification;

        public String getId() {
            return id;
        }

        public String getM_id() {
            return m_id;
        }

        public String getM_post_role() {
            return m_post_role;
        }

        public String getAccid() {
            return accid;
        }

        public String getWarranty() {
            return warranty;
        }

        public String getIs_topdealer() {
            return is_topdealer;
        }

        public String getIs_topdealer_user() {
            return is_topdealer_user;
        }

        /**
         * Returns the raw String despite the is prefix; null when absent.
         */
        public String isShowHappy7() {
            return showHappy7;
        }

        public String getLine_url() {
            return line_url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getFestival88() {
            return festival88;
        }

        public String getActive() {
            return active;
        }

        public String getSpecial() {
            return special;
        }

        public List<String> getImages() {
            return images;
        }

        public List<String> getAdPromotion() {
            return adPromotion;
        }

        public List<BaseInfoBean.SafeBean> getTag() {
            return tag;
        }

        public OriginalBean getOriginal() {
            return original;
        }

        public ItemInfoBean getItemInfo() {
            return itemInfo;
        }

        public LowPriceBean getLowPrice() {
            return lowPrice;
        }

        public ContactBean getContact() {
            return contact;
        }

        public MinItemInfoBean getMinItemInfo() {
            return minItemInfo;
        }

        public VideoData getVideo_data() {
            return video_data;
        }

        public FestivalData getFestival88Data() {
            return festival88Data;
        }

        public ActiveData getActiveData() {
            return activeData;
        }

        public SellerVideoBean getSellerVideo() {
            return sellerVideo;
        }

        public BaseInfoBean getBaseInfo() {
            return baseInfo;
        }

        public List<ComfortableAccessoriesBean> getComfortableAccessories() {
            return comfortableAccessories;
        }

        public List<SafeAccessoriesBean> getSafeAccessories() {
            return safeAccessories;
        }

        public List<ProtectionsBean> getProtections() {
            return protections;
        }

        public List<ProtectionsBean> getSellerGuarantee() {
            return sellerGuarantee;
        }

        public ThirdPartCertificationBean getThirdPartCertification() {
            return thirdPartCertification;
        }

        /**
         * All fifteen fields are strings, including ids such as brand_id, kind_id and model_id and
         * the is_ markers, so numeric or true/false use needs parsing and a null check.
         */
        public static class OriginalBean {
            private String gas;
            private String make_year;
            private String alias;
            private String brand_id;
            private String kind_id;
            private String model_id;
            private String region;
            private String car_no;
            private String promotional_price;
            private String is_top;
            private String is_auth;
            private String is_check;
            private String is_audit;
            private String is_report;
            private String is_auction;

            public String getGas() {
                return gas;
            }

            public String getMake_year() {
                return make_year;
            }

            public String getAlias() {
                return alias;
            }

            public String getBrand_id() {
                return brand_id;
            }

            public String getKind_id() {
                return kind_id;
            }

            public String getModel_id() {
                return model_id;
            }

            public String getRegion() {
                return region;
            }

            public String getCar_no() {
                return car_no;
            }

            public String getPromotional_price() {
                return promotional_price;
            }

            public String getIs_top() {
                return is_top;
            }

            public String getIs_auth() {
                return is_auth;
            }

            public String getIs_check() {
                return is_check;
            }

            public String getIs_audit() {
                return is_audit;
            }

            public String getIs_report() {
                return is_report;
            }

            public String getIs_auction() {
                return is_auction;
            }
        }

        /**
         * Twelve strings in all. brand and brandEn are separate fields, and price and mile are
         * text, not numbers.
         */
        public static class ItemInfoBean {
            private String title;
            private String brand;
            private String brandEn;
            private String kind;
            private String model;
            private String price;
            private String gas;
            private String mile;
            private String region;
            private String status;
            private String year_type;
            private String tab;

            public String getTitle() {
                return title;
            }

            public String getBrand() {
                return brand;
            }

            public String getBrandEn() {
                return brandEn;
            }

            public String getKind() {
                return kind;
            }

            public String getModel() {
                return model;
            }

            public String getPrice() {
                return price;
            }

            public String getGas() {
                return gas;
            }

            public String getMile() {
                return mile;
            }

            public String getRegion() {
                return region;
            }

            public String getStatus() {
                return status;
            }

            public String getYear_type() {
                return year_type;
            }

            public String getTab() {
                return tab;
            }
        }

        /**
         * Both fields are strings; is_normal_price is not a boolean, so a check on it compares
         * text.
         */
        public static class LowPriceBean {
            private String is_normal_price;
            private String low_price_reason_first;

            public String getIs_normal_price() {
                return is_normal_price;
            }

            public String getLow_price_reason_first() {
                return low_price_reason_first;
            }
        }

        /**
         * lng and lat are strings, so using them as coordinates needs parsing first, and a null or
         * malformed value has to be handled at that point.
         */
        public static class ContactBean {
            private String shop_id;
            private String shop_name;
            private String sale_count;
            private String address;
            private String name;
            private String line;
            private String email;
            private String lng;
            private String lat;
            /**
             * A nested object, not a plain string, so the number is read through getTel_no() and
             * then that object's own getters.
             */
            private TelNoBean tel_no;

            public String getShop_id() {
                return shop_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getSale_count() {
                return sale_count;
            }

            public String getAddress() {
                return address;
            }

            public String getName() {
                return name;
            }

            public String getLine() {
                return line;
            }

            public String getEmail() {
                return email;
            }

            public String getLng() {
                return lng;
            }

            public String getLat() {
                return lat;
            }

            public TelNoBean getTel_no() {
                return tel_no;
            }

            /**
             * no and show are two independent strings; one may be set without the other.
             */
            public static class TelNoBean {
                private String no;
                private String show;

                public String getNo() {
                    return no;
                }

                public String getShow() {
                    return show;
                }
            }
        }

        /**
         * A shorter summary than ItemInfoBean, holding title, infos, image and price, all strings.
         */
        public static class MinItemInfoBean {
            private String title;
            private String infos;
            private String image;
            private String price;

            public String getTitle() {
                return title;
            }

            public String getInfos() {
                return infos;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }
        }

        /**
         * video and cover are independent strings, so either can be null while the other is set.
         */
        public static class SellerVideoBean {
            private String video;
            private String cover;

            public String getVideo() {
                return video;
            }

            public String getCover() {
                return cover;
            }
        }

        /**
         * info holds label/value rows that each carry a color string; safe holds SafeBean entries,
         * the same type DataBean uses for tag.
         */
        public static class BaseInfoBean {
            private List<InfoBean> info;
            private List<SafeBean> safe;

            public List<InfoBean> getInfo() {
                return info;
            }

            public List<SafeBean> getSafe() {
                return safe;
            }

            public static class InfoBean {
                private String label;
                private String value;
                /**
                 * A string, not a parsed color int, so turning it into a color is left to the code
                 * that reads it.
                 */
                private String color;

                public String getLabel() {
                    return label;
                }

                public String getValue() {
                    return value;
                }

                public String getColor() {
                    return color;
                }
            }

            /**
             * Read both through BaseInfoBean.getSafe and through DataBean.getTag.
             */
            public static class SafeBean {
                private String type;
                private String value;
                private String label;
                /**
                 * The only int field in this whole tree; 0 when not set.
                 */
                private int icon;

                public String getType() {
                    return type;
                }

                public String getValue() {
                    return value;
                }

                public String getLabel() {
                    return label;
                }

                public int getIcon() {
                    return icon;
                }
            }
        }

        /**
         * ComfortableAccessoriesBean, SafeAccessoriesBean and ProtectionsBean have the same
         * label/value shape but are distinct types, so one cannot be passed where another is
         * expected.
         */
        public static class ComfortableAccessoriesBean {
            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }
        }

        public static class SafeAccessoriesBean {
            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }
        }

        public static class ProtectionsBean {
            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * yes is a single string, while save and other are string lists; each may be null on its
         * own.
         */
        public static class ThirdPartCertificationBean {
            private String yes;
            private List<String> save;
            private List<String> other;

            public String getYes() {
                return yes;
            }

            public List<String> getSave() {
                return save;
            }

            public List<String> getOther() {
                return other;
            }
        }
    }

    /**
     * Reached through DataBean.getActiveData. receiveUrl, costPrice and activeTime are strings,
     * and rebeat is a list of tag/content pairs.
     */
    public static class ActiveData {
        private String receiveUrl;
        private String costPrice;
        private String activeTime;
        private List<RebeatBean> rebeat;

        public String getReceiveUrl() {
            return receiveUrl;
        }

        public String getCostPrice() {
            return costPrice;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public List<RebeatBean> getRebeat() {
            return rebeat;
        }

        /**
         * A pair of tag and content strings, one per entry in ActiveData.rebeat.
         */
        public static class RebeatBean {
            private String tag;
            private String content;

            public String getTag() {
                return tag;
            }

            public String getContent() {
                return content;
            }
        }
    }

    /**
     * Holds only a discount list of strings and is reached through DataBean.getFestival88Data.
     */
    public static class FestivalData {
        private List<String> discount;

        public List<String> getDiscount() {
            return discount;
        }
    }

    /**
     * quality lists VideoQuality key/value entries and tag lists VideoTag items, while like, show,
     * view and featured_tag are plain strings.
     */
    public static class VideoData {
        private List<VideoQuality> quality;
        private String like;
        private String show;
        private String view;
        /**
         * VideoTag is a different type from the SafeBean used by DataBean.tag, though both fields
         * are named tag.
         */
        private List<VideoTag> tag;
        private String featured_tag;

        public List<VideoQuality> getQuality() {
            return quality;
        }

        public String getLike() {
            return like;
        }

        public String getShow() {
            return show;
        }

        public String getView() {
            return view;
        }

        /**
         * Replaces view in place, so every holder of this VideoData object sees the new value.
         */
        public void setView(String view) {
            this.view = view;
        }

        public List<VideoTag> getTag() {
            return tag;
        }

        public String getFeatured_tag() {
            return featured_tag;
        }
    }

    /**
     * A key/value string pair, one per entry in VideoData.quality.
     */
    public static class VideoQuality {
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
