/*
 * Holds an incomplete flag, one SellerInfo and two string tables, types and years, each a
 * String[][]. Every field has a setter, so the object can be built by hand. SellerInfo likewise
 * exposes id, name, date, type and image, all with setters.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class SellerIdentifyEntity {
    private boolean incomplete;
    private SellerInfo info;
    /**
     * The getters return these arrays themselves, not copies, so writing into a returned row
     * changes this object. Rows may also differ in length, so index each row by its own length.
     */
    private String[][] types;
    private String[][] years;

    /**
     * Reads false until the flag is set.
     */
    public boolean getIncomplete() {
        return incomplete;
    }

    public void setIncomplete(boolean incomplete) {
        this.incomplete = incomplete;
    }

    public SellerInfo getInfo() {
        return info;
    }

    public void setInfo(SellerInfo info) {
        this.info = info;
    }

    public String[][] getTypes() {
        return types;
    }

    public void setTypes(String[][] types) {
        this.types = types;
    }

    public String[][] getYears() {
        return years;
    }

    public void setYears(String[][] years) {
        this.years = years;
    }

    public static class SellerInfo {
        private String id;
        private String name;
        private String date;
        private String type;
        private String image;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
