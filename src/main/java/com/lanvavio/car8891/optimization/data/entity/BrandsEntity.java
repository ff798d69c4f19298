/*
 * Read-only brand catalogue. data holds groups, each with a style, a label and a BrandEntity list;
 * index is a list of strings; hotBrand is another BrandEntity list. The same BrandEntity type
 * serves both grouped and hot entries, so a change to it affects both.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class BrandsEntity {
    private List<Brand> data;
    private List<String> index;
    private List<BrandEntity> hotBrand;

    public List<Brand> getData() {
        return data;
    }

    public List<String> getIndex() {
        return index;
    }

    public List<BrandEntity> getHotBrand() {
        return hotBrand;
    }

    public static class Brand {
        private String style;
        private String label;
        private List<BrandEntity> list;

        public String getStyle() {
            return style;
        }

        public String getLabel() {
            return label;
        }

        public List<BrandEntity> getList() {
            return list;
        }
    }
}
