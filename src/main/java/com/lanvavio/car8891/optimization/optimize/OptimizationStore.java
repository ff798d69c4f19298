/*
 * Holds the optimization form state in static collections shared across the process until
 * clearData empties them. Each add method wraps its input as an IChoice whose params and
 * paramsValue arrays run in parallel. getParamsValues flattens all of these choices into one
 * ParamsValues for publishing. Audit entries sit in fixed slots of sApply, the single-valued
 * fields share sMap under string keys, and editability flags live in sBooleanMap. getNum counts
 * how many of price, contact and the PublishStore vehicle number are set.
 */
package com.lanvavio.car8891.optimization.optimize;

import android.text.TextUtils;
import android.util.SparseArray;

import com.lanvavio.car8891.optimization.buycar.ChoiceFactory;
import com.lanvavio.car8891.optimization.data.entity.FeatureTemplateEntity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.ParamsValues;
import com.lanvavio.car8891.optimization.data.entity.PictureEntity;
import com.lanvavio.car8891.optimization.data.entity.PublishOptimizationEntity;
import com.lanvavio.car8891.optimization.publish.PublishStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptimizationStore {

    /**
     * INTERVIEW is sent as auto_ptype "3" with no amount; CONCRETE is sent as "2" plus the amount.
     */
    public enum PriceType {
        INTERVIEW,
        CONCRETE
    }

    /**
     * Keyed by insertion count, so it behaves as an append-only list that keeps duplicates.
     */
    private static final SparseArray<IChoice> sImportance = new SparseArray<>();
    /**
     * Keyed by option value, so adding the same value twice keeps one entry, the latest.
     */
    private static final Map<String, IChoice> sSellerCert = new HashMap<>();
    /**
     * Slot 0 holds the customer audit, slot 1 the yes audit and slot 2 the save audit; each other
     * audit sits at requestCode + 3.
     */
    private static final SparseArray<IChoice> sApply = new SparseArray<>();
    /**
     * Holds the entries under "ad_title", "price", "feature" and "contact"; each add replaces the
     * previous entry for its key.
     */
    private static final Map<String, IChoice> sMap = new HashMap<>();
    private static final List<IChoice> sPic = new ArrayList<>();
    /**
     * A key that was never set reads back as null from the Boolean getters, not false.
     */
    private static final Map<String, Boolean> sBooleanMap = new HashMap<>();
    private static FeatureTemplateEntity sFeatureTemplateEntity;
    private static PublishOptimizationEntity sPublishOptimizationEntity;

    public static void addImportance(String display, String recid) {
        IChoice choice = ChoiceFactory.createChoice(0);
        choice.setDisplay(display);
        choice.setParams("low_price_reason[]");
        choice.setParamsValue(recid);
        // Using size() as the key appends at the next index; after two adds, the third goes to key
        // 2.
        sImportance.put(sImportance.size(), choice);
    }

    public static SparseArray<IChoice> getImportance() {
        return sImportance;
    }

    public static void addSellerCert(String display, String recid) {
        IChoice choice = ChoiceFactory.createChoice(0);
        choice.setDisplay(display);
        choice.setParams("auto_info[]");
        choice.setParamsValue(recid);
        sSellerCert.put(recid, choice);
    }

    public static void clearSellerCert() {
        sSellerCert.clear();
    }

    public static Map<String, IChoice> getSellerCert() {
        return sSellerCert;
    }

    public static void addAdTitle(String displayTitle) {
        IChoice choice = ChoiceFactory.createChoice(0);
        choice.setDisplay(displayTitle);
        choice.setParams("title");
        choice.setParamsValue(displayTitle);
        sMap.put("ad_title", choice);
    }

    public static IChoice getAdTitle() {
        return sMap.get("ad_title");
    }

    public static void deleteAdTitle() {
        sMap.remove("ad_title");
    }

    public static void addPrice(PriceType priceType, String price) {
        IChoice choice = ChoiceFactory.createChoice(0);
        if (PriceType.INTERVIEW == priceType) {
            // The type string is the enum ordinal: "0" here and "1" for CONCRETE.
            choice.setType("" + priceType.ordinal());
            choice.setParams("auto_ptype");
            choice.setParamsValue("3");
            choice.setDisplay("電洽");
        } else {
            choice.setType("" + priceType.ordinal());
            // Callers tell the price types apart by the value count, two here and one for
            // INTERVIEW.
            choice.setParams("auto_ptype", "price");
            choice.setParamsValue("2", price);
            choice.setDisplay(price);
        }
        sMap.put("price", choice);
    }

    public static IChoice getPrice() {
        return sMap.get("price");
    }

    public static void addFeature(String recid) {
        IChoice choice = ChoiceFactory.createChoice(0);
        choice.setParams("infos_tmpl");
        choice.setParamsValue(recid);
        sMap.put("feature", choice);
    }

    public static void addContact(String display, String recid) {
        IChoice choice = ChoiceFactory.createChoice(0);
        choice.setDisplay(display);
        choice.setParams("contact_id");
        choice.setParamsValue(recid);
        sMap.put("contact", choice);
    }

    public static IChoice getContact() {
        return sMap.get("contact");
    }

    public static void openCustomerUpload(boolean b) {
        sBooleanMap.put("open_upload", b);
    }

    public static Boolean getOpenCustomerUpload() {
        return sBooleanMap.get("open_upload");
    }

    public static void addCustomerAudit(String vin, String engine, String plate, List<PictureEntity> pic, String isImp) {
        IChoice choice = ChoiceFactory.createChoice(0);
        // Three fixed fields, one per picture, then is_impcar last; for example, two pictures give
        // length 6, with impCar[0] and impCar[1] at 3 and 4 and is_impcar at 5.
        int len = 3 + 1 + pic.size();
        String[] params = new String[len];
        String[] paramsValue = new String[len];
        params[0] = "vin_card";
        params[0 + 1] = "engine_num";
        params[0 + 2] = "license_num";
        paramsValue[0] = vin;
        paramsValue[0 + 1] = engine;
        paramsValue[0 + 2] = plate;
        for (int i = 0; i < pic.size(); i++) {
            params[i + 3] = "impCar[" + i + "]";
            // The id and URL are joined; getParamsValues cuts each sApply value at its first
            // "http", so only the part before the URL is sent.
            paramsValue[i + 3] = pic.get(i).getId() + pic.get(i).getUrl();
        }
        params[len - 1] = "is_impcar";
        // An empty or null flag is sent as "0".
        paramsValue[len - 1] = TextUtils.isEmpty(isImp) ? "0" : isImp;
        choice.setParams(params);
        choice.setParamsValue(paramsValue);
        sApply.put(0, choice);
    }

    public static IChoice getCustomerAudit() {
        return sApply.get(0);
    }

    public static void addYesAudit(String yesVin, String yesEngine) {
        IChoice choice = ChoiceFactory.createChoice(0);
        choice.setParams("yes_num", "yes_car_num");
        choice.setParamsValue(yesVin, yesEngine);
        sApply.put(1, choice);
    }

    public static IChoice getYesAudit() {
        return sApply.get(1);
    }

    public static void addSaveAudit(IChoice saveAudit) {
        sApply.put(2, saveAudit);
    }

    public static IChoice getSaveAudit() {
        return sApply.get(2);
    }

    /**
     * Index 0 holds the name and indexes 1..n the picture ids; for example, requestCode 2 with two
     * ids gives three entries under other_certific[2], stored at key 5.
     */
    public static void addOtherAudit(int requestCode, String s, List<String> picId, int status) {
        String[] params = new String[picId.size() + 1];
        String[] paramsValue = new String[picId.size() + 1];
        for (int i = 1; i <= picId.size(); i++) {
            params[i] = "other_certific[" + requestCode + "][pic][]";
            paramsValue[i] = picId.get(i - 1);
        }
        params[0] = "other_certific[" + requestCode + "][name]";
        paramsValue[0] = s;

        IChoice choice = ChoiceFactory.createChoice(0);
        choice.setDisplay(s);
        choice.setParams(params);
        choice.setParamsValue(paramsValue);
        choice.setStatus(status);
        sApply.put(requestCode + 3, choice);
    }

    /**
     * Builds a new array with keys shifted back by 3, so key 5 comes out as 2; slots 0 to 2 are
     * left out.
     */
    public static SparseArray<IChoice> getOtherAudit() {
        SparseArray<IChoice> array = new SparseArray<>();
        for (int i = 0; i < sApply.size(); i++) {
            if (sApply.keyAt(i) > 2) {
                array.put(sApply.keyAt(i) - 3, sApply.valueAt(i));
            }
        }
        return array;
    }

    public static void setPublishOptimizationEntity(PublishOptimizationEntity entity) {
        sPublishOptimizationEntity = entity;
    }

    public static PublishOptimizationEntity getPublishOptimizationEntity() {
        return sPublishOptimizationEntity;
    }

    public static void setFeatureTemplateEntity(FeatureTemplateEntity entity) {
        sFeatureTemplateEntity = entity;
    }

    public static FeatureTemplateEntity getFeatureTemplateEntity() {
        return sFeatureTemplateEntity;
    }

    public static void canEditCustomerOwnerId(boolean b) {
        sBooleanMap.put("customer_owner_id", b);
    }

    public static Boolean getCanEditCustomerOwnerId() {
        return sBooleanMap.get("customer_owner_id");
    }

    public static void canEditCustomerEngineId(boolean b) {
        sBooleanMap.put("customer_engine_id", b);
    }

    public static Boolean getCanEditCustomerEngineId() {
        return sBooleanMap.get("customer_engine_id");
    }

    public static void canEditCustomerLicensePlate(boolean b) {
        sBooleanMap.put("customer_license_plate", b);
    }

    public static Boolean getCanEditCustomerLicensePlate() {
        return sBooleanMap.get("customer_license_plate");
    }

    public static void canEditCustomerImage(boolean b) {
        sBooleanMap.put("customer_image", b);
    }

    public static void canEditCustomerUpload(boolean b) {
        sBooleanMap.put("customer_upload", b);
    }

    public static Boolean getCanEditCustomerUpload() {
        return sBooleanMap.get("customer_upload");
    }

    public static Boolean getCanEditCustomerImage() {
        return sBooleanMap.get("customer_image");
    }

    public static void canEditCustomerVin(boolean b) {
        sBooleanMap.put("customer_vin", b);
    }

    public static Boolean getCanEditCustomerVin() {
        return sBooleanMap.get("customer_vin");
    }

    public static void canEditYesId(boolean b) {
        sBooleanMap.put("yes_id", b);
    }

    public static Boolean getCanEditYesId() {
        return sBooleanMap.get("yes_id");
    }

    public static void canEditYesEngineId(boolean b) {
        sBooleanMap.put("yes_engine_id", b);
    }

    public static Boolean getCanEditYesEngineId() {
        return sBooleanMap.get("yes_engine_id");
    }

    /**
     * The result runs from 0 to 3, and confirm publishes only at 3.
     */
    public static int getNum() {
        int count = 0;
        if (sMap.get("price") != null) count++;
        if (sMap.get("contact") != null) count++;
        if (PublishStore.getVin() != null) count++;
        return count;
    }

    /**
     * Resets everything held here but leaves PublishStore alone, including the vehicle number that
     * getNum reads.
     */
    public static void clearData() {
        sApply.clear();
        sBooleanMap.clear();
        sMap.clear();
        sPic.clear();
        sImportance.clear();
        sSellerCert.clear();
        sFeatureTemplateEntity = null;
        sPublishOptimizationEntity = null;
    }

    /**
     * Entries come out in this order: sApply by ascending key (SparseArray keeps its keys sorted),
     * then sMap, importance and seller guarantees. The HashMap-backed sMap and seller guarantees
     * have no fixed order among their own entries.
     */
    public static ParamsValues getParamsValues() {

        ParamsValues paramsValues = new ParamsValues();
        // apply
        for (int i = 0; i < sApply.size(); i++) {
            IChoice choice = sApply.valueAt(i);
            for (int j = 0; j < choice.getParams().length; j++) {
                paramsValues.addParams(choice.getParams()[j]);
                String value = choice.getParamsValue()[j];

                // 過濾HTTP
                if (value.contains("http")) {
                    value = value.substring(0, value.indexOf("http"));
                }
                paramsValues.addValue(value);
            }
        }

        // param map
        for (Map.Entry<String, IChoice> entry : sMap.entrySet()) {
            IChoice choice = entry.getValue();
            for (int j = 0; j < choice.getParams().length; j++) {
                paramsValues.addParams(choice.getParams()[j]);
                paramsValues.addValue(choice.getParamsValue()[j]);
            }
        }

        // 降价原因
        for (int i = 0; i < sImportance.size(); i++) {
            IChoice choice = sImportance.valueAt(i);
            for (int j = 0; j < choice.getParams().length; j++) {
                paramsValues.addParams(choice.getParams()[j]);
                paramsValues.addValue(choice.getParamsValue()[j]);
            }
        }

        // 賣家擔保
        for (Map.Entry<String, IChoice> entry : sSellerCert.entrySet()) {
            IChoice choice = entry.getValue();
            for (int j = 0; j < choice.getParams().length; j++) {
                paramsValues.addParams(choice.getParams()[j]);
                paramsValues.addValue(choice.getParamsValue()[j]);
            }
        }

        return paramsValues;
    }

}
