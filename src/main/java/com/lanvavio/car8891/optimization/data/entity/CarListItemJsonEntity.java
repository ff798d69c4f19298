/*
 * Mirrors the car list response as nested beans. The top level carries a status code, a message
 * and a DataBean. DataBean holds the echoed search and filter criteria, the paging numbers and the
 * list of AutosBean rows. Each row keeps almost every value as a raw String and has a SortBean
 * nested inside it. The ActiveBean, Festival88Data and VideoBean payload types are declared one
 * level up in DataBean. Every method is a plain accessor, so nothing here validates, converts or
 * fills in values beyond Java's own defaults.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class CarListItemJsonEntity {


    /**
     * status : 200
     * message : success
     */

    private DataBean data;
    /**
     * status is a primitive int and reads 0 until it is set, while message and data stay null.
     */
    private int status;
    private String message;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Each field of the payload is set on its own, so this class never checks page, limit and
     * total against the paging string or against the size of autos.
     */
    public static class DataBean {
        /**
         * search : {"brandId":1,"price":"全部","kindId":"全部"}
         * paging : 1|25|1|375
         * filter : {"brand":"保時捷","series":"Macan","model":"不拘"}
         * total : 375
         * page : 1
         * limit : 25
         */

        private SearchBean search;
        /**
         * Kept as one undivided string that nothing here splits. page, limit and total below are
         * separate ints that read 0 until set.
         */
        private String paging;
        private FilterBean filter;
        private int total;
        private int page;
        private int limit;
        /**
         * Rows of the current page. The list is null until set, so iterating it without a check
         * can throw NullPointerException.
         */
        private List<AutosBean> autos;

        public SearchBean getSearch() {
            return search;
        }

        public void setSearch(SearchBean search) {
            this.search = search;
        }

        public String getPaging() {
            return paging;
        }

        public void setPaging(String paging) {
            this.paging = paging;
        }

        public FilterBean getFilter() {
            return filter;
        }

        public void setFilter(FilterBean filter) {
            this.filter = filter;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public List<AutosBean> getAutos() {
            return autos;
        }

        public void setAutos(List<AutosBean> autos) {
            this.autos = autos;
        }

        /**
         * Only brandId is an int. price and kindId are Strings and can carry non-numeric text such
         * as 全部, as the sample shows, so reading them as numbers needs a check first.
         */
        public static class SearchBean {
            /**
             * brandId : 1
             * price : 全部
             * kindId : 全部
             */

            private int brandId;
            private String price;
            private String kindId;

            public int getBrandId() {
                return brandId;
            }

            public void setBrandId(int brandId) {
                this.brandId = brandId;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getKindId() {
                return kindId;
            }

            public void setKindId(String kindId) {
                this.kindId = kindId;
            }
        }



        /**
         * Only brand and model have fields and accessors here.
         */
        public static class FilterBean {
            /**
             * brand : 保時捷
             * series : Macan
             * model : 不拘
             */

            private String brand;
            private String model;

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }
        }

        /**
         * One listing row. Values that look numeric, such as the ids, price, mile and year_type,
         * are Strings, so sorting or arithmetic needs an explicit parse; for example, the price
         * "214.0" must be parsed before it can be compared.
         */
        public static class AutosBean {

            /**
             * is_super_top : 0
             * festival88 : 0
             * festival88Data : {"discountContent":""}
             * item_kind_id : 17
             * item_model_id : 0
             * m_id : 307980
             * id : 12776313
             * brand_en : Porsche
             * brand : 保時捷
             * kind : Macan
             * gas : 汽油
             * make_date : 2016
             * year_type : 106
             * mile : 61721
             * model : 2.0
             * region : 台中市 北區
             * price : 214.0
             * is_topdealer : 1
             * is_audit : 0
             * is_check : 0
             * is_report : 0
             * show_part : 8
             * is_top : 0
             * is_audi : 0
             * active : 1
             * icon : []
             * sort : {"isVip":0,"mIsTop":1,"isShow":1,"autoPriceType":2,"priceOrder":0,"checkCarStatus":0}
             * isRed : 0
             * adPromotion : ["5月底價！低於人行價，歡迎舉報！","優質車行提供自取或看車"]
             */

            private String is_super_top;
            /**
             * festival88 is a raw string flag, and the row stores it separately from
             * festival88Data, which carries the discount text.
             */
            private String festival88;
            /**
             * This is DataBean.Festival88Data, not the CarDetailJsonEntity.FestivalData that
             * CarInfoEntity holds, so moving the value into a CarInfoEntity needs a conversion.
             */
            private Festival88Data festival88Data;
            private String auto_brand_id;
            private String item_kind_id;
            private String item_model_id;
            private String m_id;
            private String id;
            private String image;
            private String image_max;
            private String brand_en;
            private String brand;
            private String kind;
            private String gas;
            /**
             * make_date and year_type are separate strings, and the sample gives them different
             * values (2016 and 106), so one cannot stand in for the other.
             */
            private String make_date;
            private String tab;
            private String year_type;
            private String mile;
            private String model;
            private String region;
            private String price;
            private String is_topdealer;
            private String is_audit;
            private String is_check;
            private String is_report;
            private String is_top;
            private String is_audi;
            private String active;
            /**
             * activeData is reached only through getActiveBean and setActiveBean. Those accessor
             * names do not match the field name.
             */
            private ActiveBean activeData;
            private SortBean sort;
            private String isRed;
            private String extraTag;
            private String video_url;
            /**
             * adPromotion is the same List<String> shape as in CarInfoEntity, so it can be passed
             * to setAdPromotion directly; the list object is then shared between the two.
             */
            private List<String> adPromotion;
            /**
             * video_data is a DataBean.VideoBean, a different type from the
             * CarDetailJsonEntity.VideoData that CarInfoEntity stores.
             */
            private VideoBean video_data;
            private List<String> sale_code;
            /**
             * icon holds CarEntity.TagBean items, not CarInfoEntity.TagBean, so the list cannot be
             * passed to CarInfoEntity.setTags without a conversion.
             */
            private List<CarEntity.TagBean> icon;
            private  String display_sale_code;
            private String is_auction;
            private String rank;

            public String getDisplay_sale_code() {
                return display_sale_code;
            }

            public void setDisplay_sale_code(String display_sale_code) {
                this.display_sale_code = display_sale_code;
            }

            /**
             * Reads is_super_top even though the accessor is named getIs_superTop, and the setter
             * below uses the same mismatched name.
             */
            public String getIs_superTop() {
                return is_super_top;
            }

            public void setIs_superTop(String superTop) {
                is_super_top = superTop;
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

            public String getAuto_brand_id() {
                return auto_brand_id;
            }

            public void setAuto_brand_id(String auto_brand_id) {
                this.auto_brand_id = auto_brand_id;
            }

            public String getItem_kind_id() {
                return item_kind_id;
            }

            public void setItem_kind_id(String item_kind_id) {
                this.item_kind_id = item_kind_id;
            }

            public String getItem_model_id() {
                return item_model_id;
            }

            public void setItem_model_id(String item_model_id) {
                this.item_model_id = item_model_id;
            }

            public String getM_id() {
                return m_id;
            }

            public void setM_id(String m_id) {
                this.m_id = m_id;
            }

            public List<String> getSale_code() {
                return sale_code;
            }

            public void setSale_code(List<String> sale_code) {
                this.sale_code = sale_code;
            }

            public VideoBean getVideo_data() {
                return video_data;
            }

            public void setVideo_data(VideoBean video_data) {
                this.video_data = video_data;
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


            public List<String> getAdPromotion() {
                return adPromotion;
            }

            public void setAdPromotion(List<String> adPromotion) {
                this.adPromotion = adPromotion;
            }

            public String getActive() {
                return active;
            }

            public void setActive(String active) {
                this.active = active;
            }

            public ActiveBean getActiveBean() {
                return activeData;
            }

            public void setActiveBean(ActiveBean activeBean) {
                this.activeData = activeBean;
            }

            public List<CarEntity.TagBean> getIcon() {
                return icon;
            }

            public void setIcon(List<CarEntity.TagBean> icon) {
                this.icon = icon;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public SortBean getSort() {
                return sort;
            }

            public void setSort(SortBean sort) {
                this.sort = sort;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getIs_auction() {
                return is_auction;
            }

            public void setIs_auction(String is_auction) {
                this.is_auction = is_auction;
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

            public String getBrand_en() {
                return brand_en;
            }

            public void setBrand_en(String brand_en) {
                this.brand_en = brand_en;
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

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getImage_max() {
                return image_max;
            }

            public void setImage_max(String image_max) {
                this.image_max = image_max;
            }

            public String getGas() {
                return gas;
            }

            public void setGas(String gas) {
                this.gas = gas;
            }

            public String getTab() {
                return tab;
            }

            public void setTab(String tab) {
                this.tab = tab;
            }

            public String getMake_date() {
                return make_date;
            }

            public void setMake_date(String make_date) {
                this.make_date = make_date;
            }

            public String getYear_type() {
                return year_type;
            }

            public void setYear_type(String year_type) {
                this.year_type = year_type;
            }

            public String getMile() {
                return mile;
            }

            public void setMile(String mile) {
                this.mile = mile;
            }

            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            /**
             * Despite the "is" prefix, these flag getters return the raw String, such as "1" or
             * "0" in the sample, not a boolean. A test such as "1".equals(...) is needed to treat
             * the flag as true.
             */
            public String isIs_topdealer() {
                return is_topdealer;
            }

            public void setIs_topdealer(String is_topdealer) {
                this.is_topdealer = is_topdealer;
            }

            public String isIs_audit() {
                return is_audit;
            }

            public void setIs_audit(String is_audit) {
                this.is_audit = is_audit;
            }

            public String isIs_check() {
                return is_check;
            }

            public void setIs_check(String is_check) {
                this.is_check = is_check;
            }

            public String isIs_report() {
                return is_report;
            }

            public void setIs_report(String is_report) {
                this.is_report = is_report;
            }

            public String isIs_top() {
                return is_top;
            }

            public void setIs_top(String is_top) {
                this.is_top = is_top;
            }

            /**
             * Uses the get prefix, unlike its is-prefixed neighbours, and reads is_audi, a field
             * separate from is_audit.
             */
            public String getIs_audi() {
                return is_audi;
            }

            public void setIs_audi(String is_audi) {
                this.is_audi = is_audi;
            }


            /**
             * Nested inside AutosBean, whereas the payload classes after it sit in DataBean. All
             * six of its ints read 0 until set.
             */
            public static class SortBean {
                /**
                 * isVip : 0
                 * mIsTop : 1
                 * isShow : 1
                 * autoPriceType : 2
                 * priceOrder : 0
                 * checkCarStatus : 0
                 */

                private int isVip;
                private int mIsTop;
                private int isShow;
                private int autoPriceType;
                private int priceOrder;
                private int checkCarStatus;

                public int getIsVip() {
                    return isVip;
                }

                public void setIsVip(int isVip) {
                    this.isVip = isVip;
                }

                /**
                 * The accessor names keep the lowercase m of the field, as getmIsTop and
                 * setmIsTop.
                 */
                public int getmIsTop() {
                    return mIsTop;
                }

                public void setmIsTop(int mIsTop) {
                    this.mIsTop = mIsTop;
                }

                public int getIsShow() {
                    return isShow;
                }

                public void setIsShow(int isShow) {
                    this.isShow = isShow;
                }

                public int getAutoPriceType() {
                    return autoPriceType;
                }

                public void setAutoPriceType(int autoPriceType) {
                    this.autoPriceType = autoPriceType;
                }

                public int getPriceOrder() {
                    return priceOrder;
                }

                public void setPriceOrder(int priceOrder) {
                    this.priceOrder = priceOrder;
                }

                public int getCheckCarStatus() {
                    return checkCarStatus;
                }

                public void setCheckCarStatus(int checkCarStatus) {
                    this.checkCarStatus = checkCarStatus;
                }
            }
        }

        /**
         * Declared in DataBean, not in AutosBean, so outside code names it
         * CarListItemJsonEntity.DataBean.ActiveBean even though the rows are what hold it.
         */
        public static class ActiveBean {
            private String tag;
            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTag() {
                return tag;
            }

            /**
             * The parameter is named features, but it sets tag, the value that getTag returns.
             */
            public void setTag(String features) {
                this.tag = features;
            }
        }


        /**
         * discountContent is public and also has accessors, so it can be read or written either
         * way. The sample shows that it can be an empty string.
         */
        public static class Festival88Data {
            public String discountContent;

            public String getDiscountContent() {
                return discountContent;
            }

            public void setDiscountContent(String discountContent) {
                this.discountContent = discountContent;
            }
        }


        /**
         * Both fields are plain strings. The row's separate video_url field is not part of this
         * bean.
         */
        public static class VideoBean {
            private String video_uid;
            private String featured_tag;

            public String getVideo_uid() {
                return video_uid;
            }

            public void setVideo_uid(String video_uid) {
                this.video_uid = video_uid;
            }

            public String getFeatured_tag() {
                return featured_tag;
            }

            public void setFeatured_tag(String featured_tag) {
                this.featured_tag = featured_tag;
            }
        }
    }
}
