/*
 * Groups the parts of one event record: vehicle (AutoBean), action (ActionBean), user (UserBean)
 * and device (DeviceBean). Each part is a nested class of string fields with non-null defaults.
 * Parts are attached through setters and stay null until set; only action can be read back.
 * AutoBean's list fields are created empty and exposed only through getters, so callers fill them
 * in place.
 */
package com.lanvavio.car8891.optimization.eavesdropper;

import java.util.ArrayList;
import java.util.List;

public class Intelligence {

    private AutoBean auto;
    private ActionBean action;
    private UserBean user;

    private DeviceBean device;

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setAuto(AutoBean auto) {
        this.auto = auto;
    }

    public ActionBean getAction() {
        return action;
    }

    public void setAction(ActionBean action) {
        this.action = action;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    /**
     * type and time start empty; from is fixed at "android" because it has no setter.
     */
    public static class ActionBean {

        private String type = "";
        private String from = "android";
        private String time = "";

        public void setType(String type) {
            this.type = type;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }


    /**
     * Ids default to "0" and names to empty, and the four status strings auth, inshop, dealer and
     * audit start at "-100". Of these, only dealer has no getter.
     */
    public static class AutoBean {
        private String itemId = "0";
        private String brandId = "0";
        private String brandName = "";
        private String kindId = "0";
        private String kindName = "";
        private String modelId = "0";
        private String modelName = "";
        private String alias = "";
        private String price = "";
        private String year = "";
        private String regionId = "0";
        private String regionName = "";
        private String gas = "";
        private String auth = "-100";
        private String inshop = "-100";
        private String dealer = "-100";
        private String audit = "-100";
        /**
         * Each list is created once per bean and has no setter; getters return the live list, so
         * callers' additions stay in this bean.
         */
        private List<String> priceList = new ArrayList<>();
        private List<String> yearList = new ArrayList<>();
        private List<String> regionIdList = new ArrayList<>();
        private List<String> regionNameList = new ArrayList<>();
        private List<String> gasList = new ArrayList<>();


        /**
         * Sets the single year, which is kept apart from yearList, so both can hold values at
         * once.
         */
        public void setYear(String year) {
            this.year = year;
        }

        public List<String> getYearList() {
            return yearList;
        }

        public String getAudit() {
            return audit;
        }

        public void setAudit(String audit) {
            this.audit = audit;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setKindId(String kindId) {
            this.kindId = kindId;
        }

        public void setKindName(String kindName) {
            this.kindName = kindName;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public void setGas(String gas) {
            this.gas = gas;
        }

        public String getAuth() {
            return auth;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }

        public String getInshop() {
            return inshop;
        }

        public void setInshop(String inshop) {
            this.inshop = inshop;
        }

        public void setDealer(String dealer) {
            this.dealer = dealer;
        }

        public List<String> getPriceList() {
            return priceList;
        }

        public List<String> getRegionIdList() {
            return regionIdList;
        }

        public List<String> getRegionNameList() {
            return regionNameList;
        }

        public List<String> getGasList() {
            return gasList;
        }
    }
    /**
     * The id defaults to "0" and location to the string "0,0". All four fields are write-only, and
     * setting null replaces the default.
     */
    public static class UserBean{
        private String userId = "0";
        private String userRole = "";
        private String gaId = "";
        private String location = "0,0";

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserRole(String userRole) {
            this.userRole = userRole;
        }

        public void setGaId(String gaId) {
            this.gaId = gaId;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }

    /**
     * Every field starts as an empty string and can only be written, through its setter.
     */
    public static class DeviceBean{
        private String deviceId = "";
        private String token = "";
        private String systemVersion = "";
        private String network = "";
        private String phoneVersion = "";
        private String softwareVersion = "";

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
        }

        public void setNetwork(String network) {
            this.network = network;
        }

        public void setPhoneVersion(String phoneVersion) {
            this.phoneVersion = phoneVersion;
        }

        public void setSoftwareVersion(String softwareVersion) {
            this.softwareVersion = softwareVersion;
        }
    }
}
