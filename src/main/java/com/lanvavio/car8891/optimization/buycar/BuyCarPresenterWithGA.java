/*
 * Extends the buy-car presenter so that each call to getData first reports the current filter
 * selections as analytics dimensions on the "/autos" screen and then runs the inherited refresh.
 * Selections live in the inherited mConditionMap, which maps a condition key to a list of IChoice
 * values. selectCondition appends to a list and unSelectCondition empties one, and both then call
 * getData, so each change is reported and reloaded. mAnalyticsUtil is set by field injection after
 * construction and must be in place before getData runs with any non-empty condition.
 */
package com.lanvavio.car8891.optimization.buycar;

import com.lanvavio.car8891.optimization.common.utils.AnalyticsUtil;
import com.lanvavio.car8891.optimization.data.entity.IChoice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class BuyCarPresenterWithGA extends BuyCarPresenter {

    @Inject
    AnalyticsUtil mAnalyticsUtil;

    public BuyCarPresenterWithGA(BuyCarContract.View view) {
        super(view);
    }

    @Override
    protected void getData() {
        for (Map.Entry<String, List<IChoice>> entry : mConditionMap.entrySet()) {
            // Cleared conditions, which are the empty lists left by unSelectCondition, are
            // skipped; this also keeps every get(0) below in range.
            if (entry.getValue().size() == 0) continue;
            switch (entry.getKey()) {
                case "SORT":
                    mAnalyticsUtil.trackDimension("/autos", 3,
                            entry.getValue().get(0).getDisplay());
                    break;
                case "BRAND":
                    // Only one or two brand choices are reported, in dimensions 4 and 5; a list of
                    // three or more reports no brand dimension at all.
                    if (entry.getValue().size() == 1)
                        mAnalyticsUtil.trackDimension("/autos", 4,
                                entry.getValue().get(0).getDisplay());
                    else if (entry.getValue().size() == 2) {
                        mAnalyticsUtil.trackDimension("/autos", 4,
                                entry.getValue().get(0).getDisplay());
                        mAnalyticsUtil.trackDimension("/autos", 5,
                                entry.getValue().get(1).getDisplay());
                    }
                    break;
                case "PRICE":
                    mAnalyticsUtil.trackDimension("/autos", 6,
                            entry.getValue().get(0).getDisplay());
                    break;
                case "SAFEGUARD":
                    // Every safeguard choice is reported under the same dimension 7, one call per
                    // choice.
                    for (IChoice choice : entry.getValue()) {
                        mAnalyticsUtil.trackDimension("/autos", 7,
                                choice.getDisplay());
                    }
                    break;
                case "KEYWORD":
                    mAnalyticsUtil.trackDimension("/autos", 2,
                            entry.getValue().get(0).getDisplay());
                    break;
                case "MORE":
                    for (IChoice choice : entry.getValue()) {
                        // The dimension is picked by the first of these substrings found in the
                        // choice's first param, tested in this order. For example, a param
                        // containing "year" goes to 10, and one containing both "drive" and "year"
                        // goes to 8. A param matching none is not reported.
                        if (choice.getParams()[0].contains("drive"))
                            mAnalyticsUtil.trackDimension("/autos", 8,
                                    choice.getDisplay());
                        else if (choice.getParams()[0].contains("role"))
                            mAnalyticsUtil.trackDimension("/autos", 9,
                                    choice.getDisplay());
                        else if (choice.getParams()[0].contains("year"))
                            mAnalyticsUtil.trackDimension("/autos", 10,
                                    choice.getDisplay());
                        else if (choice.getParams()[0].contains("tab"))
                            mAnalyticsUtil.trackDimension("/autos", 11,
                                    choice.getDisplay());
                        else if (choice.getParams()[0].contains("power"))
                            mAnalyticsUtil.trackDimension("/autos", 12,
                                    choice.getDisplay());
                        else if (choice.getParams()[0].contains("color"))
                            mAnalyticsUtil.trackDimension("/autos", 13,
                                    choice.getDisplay());
                        else if (choice.getParams()[0].contains("auto_type"))
                            mAnalyticsUtil.trackDimension("/autos", 14,
                                    choice.getDisplay());
                        else if (choice.getParams()[0].contains("rid"))
                            mAnalyticsUtil.trackDimension("/autos", 15,
                                    choice.getDisplay());
                        else if (choice.getParams()[0].contains("door"))
                            mAnalyticsUtil.trackDimension("/autos", 16,
                                    choice.getDisplay());
                        else if (choice.getParams()[0].contains("gas"))
                            mAnalyticsUtil.trackDimension("/autos", 17,
                                    choice.getDisplay());
                        else if (choice.getParams()[0].contains("chair"))
                            mAnalyticsUtil.trackDimension("/autos", 18,
                                    choice.getDisplay());
                    }
                    break;
            }
        }
        // The inherited refresh runs last, after the dimensions for every non-empty condition have
        // been sent.
        super.getData();
    }

    /**
     * Returns the live list for the key, or null if that key has never been selected or
     * unselected.
     */
    public List<IChoice> getChoice(String key) {
        return mConditionMap.get(key);
    }

    /**
     * Creates the list for a new key, then appends rather than replaces, so two BRAND calls leave
     * a two-element list that is reported as dimensions 4 and 5.
     */
    public void selectCondition(String key, String param, String value, String display) {
        if (mConditionMap.get(key) == null) mConditionMap.put(key, new ArrayList<IChoice>());
        // Type 0 yields a MainChoice, so the choice is not null here.
        IChoice choice = ChoiceFactory.createChoice(0);
        choice.setParams(param);
        choice.setParamsValue(value);
        choice.setDisplay(display);
        mConditionMap.get(key).add(choice);
        getData();
    }

    /**
     * Keeps the key with an empty list instead of removing it, so getChoice then returns an empty
     * list and getData skips the key.
     */
    public void unSelectCondition(String key) {
        if (mConditionMap.get(key) == null) mConditionMap.put(key, new ArrayList<IChoice>());
        mConditionMap.get(key).clear();
        getData();
    }

}
