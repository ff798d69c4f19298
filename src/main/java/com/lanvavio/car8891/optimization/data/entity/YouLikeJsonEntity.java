package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class YouLikeJsonEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String image;
        private String brand;
        private String brand_en;
        private String brand_id;
        private String kind;
        private String kind_en;
        private String kind_id;
        private String model_en;
        private String model_id;
        private String gas;
        private String make_date;
        private String mile;
        private String price;
        private String is_topdealer;
        private String is_check;
        private String is_report;
        private String m_id;
        private String video_id;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getBrand() {
            return brand;
        }

        public String getBrand_en() {
            return brand_en;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public String getKind() {
            return kind;
        }

        public String getKind_en() {
            return kind_en;
        }

        public String getKind_id() {
            return kind_id;
        }

        public String getModel_en() {
            return model_en;
        }

        public String getModel_id() {
            return model_id;
        }

        public String getGas() {
            return gas;
        }

        public String getMake_date() {
            return make_date;
        }

        public String getMile() {
            return mile;
        }

        public String getPrice() {
            return price;
        }

        public String getIs_topdealer() {
            return is_topdealer;
        }

        public String getIs_check() {
            return is_check;
        }

        public String getIs_report() {
            return is_report;
        }

        public String getM_id() {
            return m_id;
        }

        public String getVideo_id() {
            return video_id;
        }
    }
}
