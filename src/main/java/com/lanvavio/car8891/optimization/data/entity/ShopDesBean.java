/*
 * Holds descriptive shop text, coordinates as lng and lat strings, a mapImage and a nested
 * ContactBean. ContactBean groups four ItemBean entries of the same shape. Each contact line is
 * read by first getting the entry and then its name, value or no string.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class ShopDesBean {
    private String shopAddress;
    private String businessTime;
    private String lng;
    private String lat;
    private String mapImage;
    private String shopIntro;
    /**
     * Contact and each of its four entries read null when absent, so a chained call such as
     * getContact().getMobile().getValue() needs a null check at each step.
     */
    private ContactBean contact;

    public String getShopAddress() {
        return shopAddress;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getMapImage() {
        return mapImage;
    }

    public String getShopIntro() {
        return shopIntro;
    }

    public ContactBean getContact() {
        return contact;
    }

    public static class ContactBean {
        private ItemBean name;
        private ItemBean mobile;
        private ItemBean tel;
        private ItemBean look_address;

        public ItemBean getName() {
            return name;
        }

        public ItemBean getMobile() {
            return mobile;
        }

        public ItemBean getTel() {
            return tel;
        }

        public ItemBean getLook_address() {
            return look_address;
        }

        public static class ItemBean {
            private String name;
            private String value;
            private String no;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public String getNo() {
                return no;
            }
        }
    }
}
