/*
 * Holds an address list of label/value string pairs under a data object. To read an entry, a
 * caller goes through getData and then getAddress, and either step may give null when the data
 * lacked that part.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class SellToAudiRegionEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AddressBean> address;

        public List<AddressBean> getAddress() {
            return address;
        }

        public static class AddressBean {
            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
