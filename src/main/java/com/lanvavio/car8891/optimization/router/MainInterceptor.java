/*
 * Intercepts router navigation to the main screen and puts the tab to open into the postcard under
 * MainTabActivity.TAB_INDEX. For a URI containing /go/main, the tab query parameter picks the
 * index: buy_car gives 1, sell_car 3, member_center 4, and any other value is parsed as an int or
 * else gives 0. For buy_car it also clears the static BuyCarPresenter.TempStoreCondition.sTemp
 * list and refills it with one filter choice per recognised query parameter, in the order the
 * checks run. A bare /go/main path without such a URI gets tab 0, and every navigation continues
 * through the callback.
 */
package com.lanvavio.car8891.optimization.router;

import android.content.Context;
import android.net.Uri;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.buycar.BuyCarPresenter;
import com.lanvavio.car8891.optimization.buycar.ChoiceFactory;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.MoreChoice;
import com.lanvavio.car8891.optimization.data.entity.PriceCut;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

public class MainInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Uri uri = postcard.getUri();
        // This is a substring test on the whole URI, so /go/main anywhere in it counts, even
        // inside a query value.
        if (uri != null && uri.toString().contains("/go/main")) {
            String tab = uri.getQueryParameter("tab");
            int tabIndex;
            // A missing tab becomes the empty string, because switching on a null String throws.
            // It then falls to default and yields 0.
            switch (tab == null ? "" : tab) {
                case "buy_car":
                    tabIndex = 1;
                    // Cleared first so that filters from an earlier link are not kept.
                    BuyCarPresenter.TempStoreCondition.sTemp.clear();

                    if (uri.getQueryParameter("topdealer") != null) {
                        // Factory type 0 is used for plain choices, while type 1 must produce a
                        // MoreChoice for the casts further down.
                        IChoice iChoice = ChoiceFactory.createChoice(0);
                        iChoice.setParams("topdealer");
                        iChoice.setParamsValue(uri.getQueryParameter("topdealer") == null ? "0":uri.getQueryParameter("topdealer"));
                        iChoice.setType("REAL");
                        BuyCarPresenter.TempStoreCondition.sTemp.add(iChoice);
                    }
                    /*---- 有video参数，就是要查找影片看车 ----*/
                    if ("1".equals(uri.getQueryParameter("video"))) {
                        IChoice choice = ChoiceFactory.createChoice(0);
                        choice.setDisplay("影片看車");
                        choice.setType("SAFEGUARD");
                        choice.setParams("feature[]");
                        choice.setParamsValue("is_video");

                        BuyCarPresenter.TempStoreCondition.sTemp.add(choice);
                    }

                    /*---- 有active参数，就是查询降价活动车 ----*/
                    PriceCut priceCutEntity = PandoraBox.getInstance().getPriceCut();
                    // Honoured only when a price-cut campaign is loaded, its active flag is 1 and
                    // its key equals the active value. The choice is labelled with the campaign's
                    // name.
                    if (priceCutEntity != null && uri.getQueryParameter("active") != null) {
                        if (priceCutEntity.getIsActive() == 1 && priceCutEntity.getActivityKey().equals(uri.getQueryParameter("active"))) {
                            IChoice choice = ChoiceFactory.createChoice(0);
                            choice.setType("SAFEGUARD");
                            choice.setDisplay(priceCutEntity.getName());
                            choice.setParams("active");
                            choice.setParamsValue(uri.getQueryParameter("active"));
                            BuyCarPresenter.TempStoreCondition.sTemp.add(choice);
                        }
                    }

                    // bid and mid each add a BRAND choice. The label comes from the separate brand
                    // or kind parameter, which may be absent and leave the label null.
                    if (uri.getQueryParameter("bid") != null) {
                        IChoice choice = ChoiceFactory.createChoice(0);
                        choice.setType("BRAND");
                        choice.setParams("bid");
                        choice.setParamsValue(uri.getQueryParameter("bid"));
                        choice.setDisplay(uri.getQueryParameter("brand"));
                        BuyCarPresenter.TempStoreCondition.sTemp.add(choice);
                    }

                    if (uri.getQueryParameter("mid") != null) {
                        IChoice choice = ChoiceFactory.createChoice(0);
                        choice.setType("BRAND");
                        choice.setParams("mid");
                        choice.setParamsValue(uri.getQueryParameter("mid"));
                        choice.setDisplay(uri.getQueryParameter("kind"));
                        BuyCarPresenter.TempStoreCondition.sTemp.add(choice);
                    }

                    // Only a value containing a dash is used, and it is split at its first dash.
                    // For example, price=10-30 is sent as is and shown as 10-30萬, while price=30
                    // adds nothing.
                    if (uri.getQueryParameter("price") != null && uri.getQueryParameter("price").indexOf('-') >= 0) {
                        IChoice choice = ChoiceFactory.createChoice(0);
                        choice.setType("PRICE");
                        choice.setParams("price");
                        choice.setParamsValue(uri.getQueryParameter("price"));
                        int index = uri.getQueryParameter("price").indexOf('-');
                        if (index == 0) {
                            // -50
                            choice.setDisplay(uri.getQueryParameter("price").substring(index + 1) + "萬以下");
                        } else if (index == uri.getQueryParameter("price").length() - 1) {
                            // 50-
                            choice.setDisplay(uri.getQueryParameter("price").substring(0, index) + "萬以上");
                        } else {
                            // 50-100
                            choice.setDisplay(uri.getQueryParameter("price").substring(0, index) + "-" + uri.getQueryParameter("price").substring(index + 1) + "萬");
                        }
                        BuyCarPresenter.TempStoreCondition.sTemp.add(choice);
                    }

                    // Only 1, 2 and 3 get a label, view id and type. Any other value is still
                    // added with just its parameter and value.
                    if (uri.getQueryParameter("autoTypes") != null) {
                        MoreChoice moreChoice = (MoreChoice) ChoiceFactory.createChoice(1);
                        moreChoice.setParams("autoTypes[]");
                        String param = uri.getQueryParameter("autoTypes");
                        moreChoice.setParamsValue(param);

                        if ("1".equals(param)) {
                            moreChoice.setDisplay("轎跑車");
                            moreChoice.setViewId(R.id.car_1);
                            moreChoice.setType("MORE");
                        } else if ("2".equals(param)) {
                            moreChoice.setDisplay("休旅車");
                            moreChoice.setViewId(R.id.car_2);
                            moreChoice.setType("MORE");
                        } else if ("3".equals(param)) {
                            moreChoice.setDisplay("貨車");
                            moreChoice.setViewId(R.id.car_3);
                            moreChoice.setType("MORE");
                        }
                        BuyCarPresenter.TempStoreCondition.sTemp.add(moreChoice);
                    }

                    // Follows the same dash rule as price, e.g. year=2015- shows 2015年以上. viewId
                    // -2 is set in place of a view resource id.
                    if (uri.getQueryParameter("year") != null && uri.getQueryParameter("year").indexOf('-') >= 0) {
                        MoreChoice moreChoice = (MoreChoice) ChoiceFactory.createChoice(1);
                        moreChoice.setParams("year[]");
                        moreChoice.setViewId(-2);
                        moreChoice.setType("MORE");
                        String param = uri.getQueryParameter("year");
                        moreChoice.setParamsValue(param);
                        int index = param.indexOf('-');
                        if (index == 0) {
                            // -50
                            moreChoice.setDisplay(param.substring(index + 1) + "年以下");
                        } else if (index == param.length() - 1) {
                            // 50-
                            moreChoice.setDisplay(param.substring(0, index) + "年以上");
                        } else {
                            // 50-100
                            moreChoice.setDisplay(param.substring(0, index) + "-" + param.substring(index + 1) + "年");
                        }
                        BuyCarPresenter.TempStoreCondition.sTemp.add(moreChoice);
                    }

                    // The value must parse as an int. Anything not 2 to 7 maps to passenger_8. For
                    // example, "9" shows "7座以上", while "1" shows "1座" but still uses passenger_8.
                    if (uri.getQueryParameter("chair") != null && isInteger(uri.getQueryParameter("chair"))) {
                        MoreChoice moreChoice = (MoreChoice) ChoiceFactory.createChoice(1);
                        moreChoice.setParams("chair[]");
                        String param = uri.getQueryParameter("chair");
                        moreChoice.setParamsValue(param);
                        moreChoice.setDisplay(Integer.parseInt(param) <= 7 ? param + "座" : "7座以上");
                        if ("2".equals(param)) {
                            moreChoice.setViewId(R.id.passenger_2);
                        } else if ("3".equals(param)) {
                            moreChoice.setViewId(R.id.passenger_3);
                        } else if ("4".equals(param)) {
                            moreChoice.setViewId(R.id.passenger_4);
                        } else if ("5".equals(param)) {
                            moreChoice.setViewId(R.id.passenger_5);
                        } else if ("6".equals(param)) {
                            moreChoice.setViewId(R.id.passenger_6);
                        } else if ("7".equals(param)) {
                            moreChoice.setViewId(R.id.passenger_7);
                        } else {
                            moreChoice.setViewId(R.id.passenger_8);
                        }
                        moreChoice.setType("MORE");
                        BuyCarPresenter.TempStoreCondition.sTemp.add(moreChoice);
                    }

                    // A comma list gives one choice per code: fuel=0,2 adds 汽油 and 油電復合. Unknown
                    // codes are still added, but without label, view id or matching branch.
                    if (uri.getQueryParameter("fuel") != null) {
                        String[] fuels = uri.getQueryParameter("fuel").split(",");
                        for (String s : fuels) {
                            MoreChoice moreChoice = (MoreChoice) ChoiceFactory.createChoice(1);
                            moreChoice.setParams("fuel[]");
                            moreChoice.setParamsValue(s);
                            moreChoice.setType("MORE");
                            if ("2".equals(s)) {
                                moreChoice.setDisplay("油電復合");
                                moreChoice.setViewId(R.id.fuel_2);
                            } else if ("4".equals(s)) {
                                moreChoice.setDisplay("純電");
                                moreChoice.setViewId(R.id.fuel_4);
                            } else if ("0".equals(s)) {
                                moreChoice.setDisplay("汽油");
                                moreChoice.setViewId(R.id.fuel_0);
                            } else if ("1".equals(s)) {
                                moreChoice.setDisplay("柴油");
                                moreChoice.setViewId(R.id.fuel_1);
                            } else if ("3".equals(s)) {
                                moreChoice.setDisplay("瓦斯燃料");
                                moreChoice.setViewId(R.id.fuel_3);
                            }
                            BuyCarPresenter.TempStoreCondition.sTemp.add(moreChoice);
                        }
                    }
                    /*---- 搶先曝光 ----*/
                    if (uri.getQueryParameter("is_exposure") != null) {
                        String param = uri.getQueryParameter("is_exposure");
                        IChoice iChoice = ChoiceFactory.createChoice(0);
                        iChoice.setParams("is_exposure");
                        iChoice.setType("other_other");
                        iChoice.setParamsValue(param);
                        iChoice.setDisplay("搶先曝光");
                        BuyCarPresenter.TempStoreCondition.sTemp.add(iChoice);
                    }
                    /*---- 88festival202106 活动筛选 ----*/
                    if (uri.getQueryParameter("active") != null) {
                        if (uri.getQueryParameter("active").equals("88festival202106")) {
                            String param = uri.getQueryParameter("active");
                            IChoice iChoice = ChoiceFactory.createChoice(0);
                            iChoice.setParams("active");
                            iChoice.setType("SAFEGUARD");
                            iChoice.setParamsValue(param);
                            iChoice.setDisplay("88festival202106");
                            BuyCarPresenter.TempStoreCondition.sTemp.add(iChoice);

                        }
                    }
                    /*---- 搜索keyword ----*/
                    if (uri.getQueryParameter("keys") != null) {
                        // The URI's keys parameter is sent to the server as key and shown exactly
                        // as given.
                        String keys = uri.getQueryParameter("keys");
                        IChoice iChoice = ChoiceFactory.createChoice(0);
                        iChoice.setParams("key");
                        iChoice.setType("KEYWORD");
                        iChoice.setParamsValue(keys);
                        iChoice.setDisplay(keys);
                        BuyCarPresenter.TempStoreCondition.sTemp.add(iChoice);
                    }
                    /*---- brandnameid 格式: 品牌名稱__bid ----*/
                    String brandNameId = uri.getQueryParameter("brandnameid");
                    if (brandNameId != null) {
                        try {
                            // For example, Name__12 gives display Name and bid 12. Without __,
                            // reading strings[1] throws, the exception is caught and nothing is
                            // added.
                            String[] strings = brandNameId.split("__");
                            IChoice iChoice = ChoiceFactory.createChoice(0);
                            iChoice.setType("BRAND");
                            iChoice.setParams("bid");
                            iChoice.setParamsValue(strings[1]);
                            iChoice.setDisplay(strings[0]);
                            BuyCarPresenter.TempStoreCondition.sTemp.add(iChoice);
                        } catch (Exception e) {
                            // malformed value is ignored
                        }
                    }
                    break;
                case "sell_car":
                    tabIndex = 3;
                    break;
                case "member_center":
                    tabIndex = 4;
                    break;
                default:
                    // A numeric tab passes straight through with no range check, e.g. tab=3 gives
                    // 3. A missing or non-numeric tab gives 0.
                    tabIndex = isInteger(tab) ? Integer.parseInt(tab) : 0;
                    break;
            }
            postcard.withInt(MainTabActivity.TAB_INDEX, tabIndex);
        } else if("/go/main".equals(postcard.getPath())){
            postcard.withInt(MainTabActivity.TAB_INDEX, 0);
        }
        // Navigation always continues, since this interceptor only adds extras and never
        // interrupts.
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {

    }

    /**
     * Returns true when Integer.parseInt accepts the value. Signs are allowed, so -1 passes, while
     * null, blanks, decimals and values beyond int range give false.
     */
    private static boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
