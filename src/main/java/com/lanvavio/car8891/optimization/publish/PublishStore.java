/*
 * Holds the choices made while filling in a car listing, in static maps shared across the process,
 * and flattens them into a ParamsValues for submission. Single-valued fields such as brand, year,
 * color, mileage and VIN sit in one map under fixed keys. Specifications are keyed by choice type,
 * one entry per type, and equipment keeps a list per type. Screens write and read through the
 * static accessors, getNum counts the filled fields, and getParamsValues reads all three maps;
 * nothing is reset until clearData runs.
 */
package com.lanvavio.car8891.optimization.publish;

import android.text.TextUtils;

import com.lanvavio.car8891.optimization.buycar.ChoiceFactory;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.ParamsValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Publish data store
 */

public class PublishStore {
    /**
     * Fixed-key map for the single-choice fields; each add replaces any earlier value under its
     * key. It also holds the rnd entry.
     */
    private static final Map<String, IChoice> sMap = new HashMap<>();
    private static final Map<String, IChoice> sSpecificationMap = new HashMap<>();
    /**
     * Equipment lists keyed by choice type; one type can hold several choices, told apart by their
     * first parameter value.
     */
    private static final Map<String, List<IChoice>> sEquipmentMap = new HashMap<>();

    /**
     * 添加车系、车款
     *
     * @param choice
     */
    public static void addBrandAndModel(IChoice choice) {
        sMap.put("brand", choice);
    }

    public static IChoice getBrandAndModel() {
        return sMap.get("brand");
    }

    /**
     * 添加出厂年月
     *
     * @param choice
     */
    public static void addMadeYear(IChoice choice) {
        sMap.put("made_year", choice);
    }

    /**
     * 添加年分类型
     *
     * @param choice
     */
    public static void addCarDate(IChoice choice) {
        sMap.put("year_type", choice);
    }

    /**
     * 获取年分类型
     *
     * @return
     */
    public static IChoice getCarDate() {
        return sMap.get("year_type");
    }

    /**
     * 获取出厂年月
     *
     * @return
     */
    public static IChoice getMadeYear() {
        return sMap.get("made_year");
    }

    /**
     * 添加规格
     *
     * @param choice
     */
    public static void addSpecifications(IChoice choice) {
        // A later choice with the same type overwrites the earlier one, so at most one
        // specification is kept per type.
        sSpecificationMap.put(choice.getType(), choice);
    }

    /**
     * 获取规格
     *
     * @param type
     * @return
     */
    public static IChoice getSpecifications(String type) {
        return sSpecificationMap.get(type);
    }

    /**
     * 清空规格
     */
    public static void clearSpecifications() {
        sSpecificationMap.clear();
    }

    /**
     * 添加配备
     *
     * @param choice
     */
    public static void addEquipment(IChoice choice) {
        // Creates the list for a type on first use so that later adds and deletes can find it.
        List<IChoice> list = sEquipmentMap.get(choice.getType());
        if (list == null) {
            list = new ArrayList<>();
            sEquipmentMap.put(choice.getType(), list);
        }

        // Removes an earlier entry whose first parameter value matches, then appends the new one,
        // so re-adding an option replaces it and moves it to the end. The loop breaks right after
        // remove, so iteration does not continue over the modified list.
        for (IChoice old : list) {
            if (old.getParamsValue()[0].equals(choice.getParamsValue()[0])) {
                list.remove(old);
                break;
            }
        }
        list.add(choice);
    }

    /**
     * 删除配备
     *
     * @param choice
     */
    public static void deleteEquipment(IChoice choice) {
        List<IChoice> list = sEquipmentMap.get(choice.getType());
        for (IChoice old : list) {
            // Matches by display text rather than by first parameter value as addEquipment does,
            // and removes only the first match.
            if (old.getDisplay().equals(choice.getDisplay())) {
                list.remove(old);
                break;
            }
        }
    }

    /**
     * 添加外观颜色
     *
     * @param choice
     */
    public static void addColor(IChoice choice) {
        sMap.put("color", choice);
    }

    /**
     * 获取外观颜色
     *
     * @return
     */
    public static IChoice getColor() {
        return sMap.get("color");
    }

    /**
     * 添加领牌日期
     *
     * @param choice
     */
    public static void addLicenseDate(IChoice choice) {
        sMap.put("license_date", choice);
    }

    /**
     * 获取领牌日期
     *
     * @return
     */
    public static IChoice getLicenseDate() {
        return sMap.get("license_date");
    }

    /**
     * 添加里程
     *
     * @param choice
     */
    public static void addMileage(IChoice choice) {
        sMap.put("mileage", choice);
    }

    /**
     * 获取里程
     *
     * @return
     */
    public static IChoice getMileage() {
        return sMap.get("mileage");
    }

    /**
     * 删除里程
     */
    public static void deleteMileage() {
        sMap.remove("mileage");
    }

    /**
     * 添加车架号码
     *
     * @param choice
     */
    public static void addVin(IChoice choice) {
        sMap.put("vin", choice);
    }

    /**
     * 获取车架号码
     *
     * @return
     */
    public static IChoice getVin() {
        return sMap.get("vin");
    }

    public static void addRnd(String object) {
        // Wraps the plain string in a choice so it is stored in sMap and submitted under the
        // parameter name rnd.
        IChoice choice = ChoiceFactory.createChoice(0);
        choice.setParams("rnd");
        choice.setParamsValue(object);
        sMap.put("rnd", choice);
    }

    public static String getRnd() {
        IChoice choice = sMap.get("rnd");
        // Returns null when nothing was stored or the stored choice has no values.
        if (choice != null && choice.getParamsValue() != null && choice.getParamsValue().length > 0) {
            return choice.getParamsValue()[0];
        } else {
            return null;
        }
    }

    /**
     * 计算用户选择数量
     * @return
     */
    public static int getNum() {
        // Counts each sMap entry as one, adds one if any specification exists, and subtracts the
        // rnd and vin entries; equipment is not counted. Example: brand, color, rnd and vin in
        // sMap plus two specifications gives 4 + 1 - 1 - 1 = 3.
        int num = sMap.size();
        if (sSpecificationMap.size() > 0) {
            num = num + 1;
        }

        if (sMap.get("rnd") != null) {
            num = num - 1;
        }
        if (sMap.get("vin") != null) {
            num = num - 1;
        }
        return num;
    }

    /**
     * 清空数据
     */
    public static void clearData() {
        sMap.clear();
        sEquipmentMap.clear();
        sSpecificationMap.clear();
    }

    /**
     * 获取提交的参数及值
     *
     * @return
     */
    public static ParamsValues getParamsValues() {
        ParamsValues paramsValues = new ParamsValues();

        // HashMap iteration order is unspecified, so the parameters in the result do not follow
        // the order in which they were added.
        Iterator<Map.Entry<String, IChoice>> iterator = sMap.entrySet().iterator();
        Map.Entry<String, IChoice> next;
        IChoice choice;
        while (iterator.hasNext()) {
            next = iterator.next();
            choice = next.getValue();
            switch (next.getKey()) {
                case "mileage":
                    // A non-empty mileage is multiplied by 10000 before sending: "12.5" becomes
                    // 125000.0 and is sent as "125000.0". A non-numeric value throws
                    // NumberFormatException here.
                    if (!TextUtils.isEmpty(choice.getParamsValue()[0])) {
                        paramsValues.addParams(choice.getParams()[0]);
                        paramsValues.addValue(String.valueOf(Double.valueOf(Double.valueOf(choice.getParamsValue()[0]) * 10000)));
                        break;
                    }
                    // 里程为空时按普通参数提交
                default:
                    // Names and values are parallel arrays that are paired by index, so the value
                    // array must be at least as long as the name array.
                    for (int i = 0; i < choice.getParams().length; i++) {
                        paramsValues.addParams(choice.getParams()[i]);
                        paramsValues.addValue(choice.getParamsValue()[i]);
                    }
                    break;
            }
        }

        for (Map.Entry<String, IChoice> entry : sSpecificationMap.entrySet()) {
            choice = entry.getValue();
            for (int i = 0; i < choice.getParams().length; i++) {
                paramsValues.addParams(choice.getParams()[i]);
                paramsValues.addValue(choice.getParamsValue()[i]);
            }
        }
        // Every choice in every equipment list is emitted, after all single-choice and
        // specification fields.
        for (Map.Entry<String, List<IChoice>> entry : sEquipmentMap.entrySet()) {
            List<IChoice> list = entry.getValue();
            for (IChoice e : list) {
                for (int i = 0; i < e.getParams().length; i++) {
                    paramsValues.addParams(e.getParams()[i]);
                    paramsValues.addValue(e.getParamsValue()[i]);
                }
            }
        }
        return paramsValues;
    }
}
