/*
 * Runs a car listing search screen. It keeps the user's filters as typed choices in a keyed map
 * and turns them into one query string. Each search sends several requests (car list, featured
 * cars, recommended videos, a tracking post), and their answers are merged into a single list for
 * the view. Ad slots load first, and the car search starts only once every slot has answered, so
 * ads can be placed into the first two pages. The list, video and featured answers arrive
 * independently: three done-flags decide which callback hands the combined list to the view, and
 * cars that arrive early wait in a parked list. onCreate must run before any filter method,
 * because it creates the keyed lists that the others read without null checks.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.TCSharedprenceMark;
import com.lanvavio.car8891.optimization.ads.AdSlot;
import com.lanvavio.car8891.optimization.ads.AdTypeFrom;
import com.lanvavio.car8891.optimization.ads.listener.BannerAdListener;
import com.lanvavio.car8891.optimization.ads.loader.AdManager;
import com.lanvavio.car8891.optimization.collect.MMD;
import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.common.base.IListItemType;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.common.utils.LocationTracker2;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.data.entity.BrandEntity;
import com.lanvavio.car8891.optimization.data.entity.CarEntity;
import com.lanvavio.car8891.optimization.data.entity.CarListItemJsonEntity;
import com.lanvavio.car8891.optimization.data.entity.CarMovieBean;
import com.lanvavio.car8891.optimization.data.entity.CarMovieListBean;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.FeaturedCarEntity;
import com.lanvavio.car8891.optimization.data.entity.GroupEntity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.ItemSubscribe;
import com.lanvavio.car8891.optimization.data.entity.ListGABean;
import com.lanvavio.car8891.optimization.data.entity.ListMovie;
import com.lanvavio.car8891.optimization.data.entity.ModelEntity;
import com.lanvavio.car8891.optimization.data.entity.MoreChoice;
import com.lanvavio.car8891.optimization.data.entity.NewModelEntity;
import com.lanvavio.car8891.optimization.data.entity.PriceCut;
import com.lanvavio.car8891.optimization.data.entity.WrappedNativeAd;
import com.lanvavio.car8891.optimization.data.model.BrandModel;
import com.lanvavio.car8891.optimization.data.model.BuyCarModel;
import com.lanvavio.car8891.optimization.data.model.ModelModel;
import com.lanvavio.car8891.optimization.data.model.TelegraphModel;
import com.lanvavio.car8891.optimization.debug.DebugInterceptor;
import com.lanvavio.car8891.optimization.eavesdropper.Intelligence;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.unit.LogUtil;
import com.alibaba.fastjson.JSON;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyCarPresenter extends BasePresenter<BuyCarContract.View, List<CarEntity>> implements BrandModel.IBrandListener, BuyCarModel.OnDataResultListener, BuyCarModel.OnFeatureResultListener, BuyCarModel.OnMovieResultListener, ModelModel.IModelListener {
    /**
     * Sort parameter values, indexed in step with the labels of R.array.price_kind_array, so
     * selectSort(i) pairs PARAMS_PRICE_VALUE[i] with that array's i-th label; an index past the
     * sixth entry throws.
     */
    public static final String[] PARAMS_PRICE_VALUE = {"price-desc", "price-asc", "year-asc", "year-desc", "air-desc", "air-asc"};

    public static class TempStoreCondition {
        /**
         * Static, process-wide hand-off list: initCondition replays the choices placed here into
         * the filter map, then clears the list so each stored set is applied only once.
         */
        public static ArrayList<IChoice> sTemp = new ArrayList<>();

    }

    /**
     * Set by closeAd. While it is true, insertAd places no native ads; onStart then re-sends
     * mAdMap to the view once and resets it.
     */
    private boolean mCloseAd;
    /**
     * Next-page URL taken from the last list response's paging field. Null or empty means there is
     * no further page: loadMore then returns early, and insertAd treats the page as the last one.
     */
    private String mNextPageUrl;

    /**
     * Builds the collections and a first pair of ad slots with no brand or kind; the keyed lists
     * inside mConditionMap are created later, in onCreate.
     */
    public BuyCarPresenter(BuyCarContract.View view) {
        mView = view;
        mConditionMap = new LinkedHashMap<>();
        mMoreCondition = new ArrayList<>();
        mAdMap = new HashMap<>();
        carMovieBeans = new ArrayList<>();
        telegraphModel = new TelegraphModel();
        genAdRequests();
    }

    /**
     * Receives a page of cars from onDataResultSuccess and tags each as a car row (item type 1).
     * Load-more pages go straight to the view after ad insertion; first pages are either drawn at
     * once or parked in temporaryList.
     */
    @Override
    public void onResultSuccess(List<CarEntity> carEntities) {
        // loadCount is bumped before insertAd runs, so the first load-more page is seen there as
        // page 2.
        if (mIsLoadMore) {
            loadCount++;
            if (carEntities.size() > 0) {
                for (CarEntity entity : carEntities) {
                    entity.setItemType(1);
                }
            }
            mView.loadMore(insertAd(carEntities));
        } else {
            // A fresh search resets the ad bookkeeping so that loadCount ends at 1, the value
            // insertAd treats as the first page.
            inserted = 0;
            loadCount = 0;
            loadCount++;
            if (carEntities.size() > 0) {
                for (CarEntity entity : carEntities) {
                    entity.setItemType(1);
                }
            } else {
                // An empty first page gets one item-type-0 row, so the view receives a single
                // placeholder row rather than an empty list.
                CarEntity entity1 = new CarEntity();
                entity1.setItemType(0);
                carEntities.add(entity1);
            }
            // Draws now only if the video and featured requests have both finished; otherwise the
            // rows are parked, and whichever of those callbacks finishes last draws them.
            // listLoading is set after this check, which is what lets those callbacks see the list
            // as done.
            if (movieLoading && featuredLoading) {
                LogUtil.d("==1");
                mView.initList(insertAd(carEntities));
            } else {
                LogUtil.d("==2");
                temporaryList.clear();
                temporaryList.addAll(carEntities);
            }
            listLoading = true;
            mView.initCheckBrand(adBrand, adKind);
            // A video list kept from an earlier getMovie answer is handed to the view again after
            // the list is rebuilt.
            if (listMovie != null) {
                insertMovie(listMovie);
            }
        }
    }

    BrandModel mBrandModel;
    BuyCarModel mModel;
    ModelModel mModelModel;
    TelegraphModel telegraphModel;
    LocationTracker2 locationTracker2;
    AndroidSystemUtil androidSystemUtil;
    /**
     * Filter choices keyed by category. Because it is a LinkedHashMap, the key order set up in
     * onCreate is also the order of query parameters in getData and of chips in
     * updateConditionView.
     */
    protected HashMap<String, List<IChoice>> mConditionMap;
    /**
     * Choices from the more-filters screen. They are kept apart from the "MORE" list so that
     * screen can be reopened with them, and they are copied into "MORE" after each change.
     */
    private ArrayList<IChoice> mMoreCondition;
    WeakReference<Activity> activityRef;
    private int mLoadedAdCount;
    /**
     * Two pending slots: [0] holds a brand picked in brandSelected and [1] its model.
     * modelSelected or audiSelected commits them into the map, and modelSelected clears both slots
     * afterwards.
     */
    private IChoice[] mBrandChoice;
    private String mShopId;
    /**
     * Last campaign type and display set by setActive, or null when none was added.
     */
    private Pair<String, String> active = null;
    private boolean mIsLoadMore;
    private List<CarMovieBean> carMovieBeans;
    private boolean mBackFromDetail;
    /**
     * Loaded native ads keyed by their position in mAdRequests. insertAd uses key 0 on the first
     * page, and key 1 (or 0 as a fallback) on the second.
     */
    private Map<Integer, WrappedNativeAd> mAdMap;
    /**
     * Number of ads placed so far in the current search; the second page's ad index is 4 minus
     * this count.
     */
    private int inserted = 0;
    /**
     * Done-flags for the video, list and featured requests of the current search. Each start
     * callback clears its flag, and each success sets it. Video and featured failures also set
     * their flag, but a list failure leaves listLoading false.
     */
    private boolean movieLoading = false;
    private boolean listLoading = false;
    private boolean featuredLoading = false;
    /**
     * Featured cars from the featured answers. insertAd places them at the top of the first page
     * and then empties the list.
     */
    private List<FeaturedCarEntity> featuredList = new ArrayList<>();
    /**
     * Pages received in the current search: 1 for the first page, 2 for the first load-more.
     * insertAd adds ads only for these two values.
     */
    private int loadCount = 0;
    /**
     * First-page rows parked until the video and featured requests have both finished.
     */
    private List<CarEntity> temporaryList = new ArrayList<>();

    private final List<AdSlot> mAdRequests = new ArrayList<>();
    /**
     * Last video list from getMovie, kept so it can be re-sent to the view when a later list or
     * featured answer arrives.
     */
    private ListMovie listMovie;
    /**
     * Brand and model names used as ad targeting by genAdRequests. modelSelected, audiSelected and
     * initCondition set them; clearCondition and brand deletion clear them.
     */
    private String adBrand;
    private String adKind;
    Context mContext;


    /**
     * A negative index removes the current sort; this reads the first "SORT" entry, so one must
     * exist. Otherwise the new choice takes its label from the string array and its value from
     * PARAMS_PRICE_VALUE at the same index, replaces any earlier sort, and starts a new search.
     */
    public void selectSort(int index) {
        if (index < 0) {
            deleteCondition(mConditionMap.get("SORT").get(0));
            return;
        }
        String[] array = mContext.getResources().getStringArray(R.array.price_kind_array);
        IChoice choice = ChoiceFactory.createChoice(0);
        String valueStr = PARAMS_PRICE_VALUE[index];
        choice.setParams("sort");
        choice.setParamsValue(valueStr);
        choice.setType("SORT");
        choice.setDisplay(array[index]);
        putSortChoice(choice);
        updateConditionView();
        getData();
    }

    /**
     * Keeps at most one sort choice: the list is emptied before the new one goes in.
     */
    private void putSortChoice(IChoice choice) {
        List<IChoice> choices = mConditionMap.get("SORT");
        choices.clear();
        choices.add(choice);
    }

    /**
     * Parses the picked price label itself into parameters. A label containing the max marker
     * becomes max_price, and one containing the min marker becomes min_price; each takes the text
     * before the price_rank unit. Any other label is read as a range: "10-20" followed by one unit
     * character drops that character and splits into min_price 10 and max_price 20.
     */
    public void selectPrice(int choicePosition) {
        mView.selectPrice(choicePosition);
        String[] array = mContext.getResources().getStringArray(R.array.price_array);
        IChoice choice = ChoiceFactory.createChoice(0);
        String substr = array[choicePosition];
        if (substr.contains(mContext.getString(R.string.price_max))) {
            choice.setType("PRICE");
            choice.setDisplay(array[choicePosition]);
            choice.setParams("max_price");
            choice.setParamsValue(substr.substring(0, substr.indexOf(mContext.getString(R.string.price_rank))));
        } else if (substr.contains(mContext.getString(R.string.price_min))) {
            choice.setType("PRICE");
            choice.setDisplay(array[choicePosition]);
            choice.setParams("min_price");
            choice.setParamsValue(substr.substring(0, substr.indexOf(mContext.getString(R.string.price_rank))));
        } else {
            choice.setType("PRICE");
            choice.setDisplay(array[choicePosition]);
            choice.setParams("min_price", "max_price");
            choice.setParamsValue(substr.substring(0, substr.length() - 1).split("-"));
        }
        putPriceChoice(choice);
        mView.resetPriceBar();
        updateConditionView();
        getData();
    }

    /**
     * Like putSortChoice, keeps a single price choice.
     */
    private void putPriceChoice(IChoice choice) {
        List<IChoice> choices = mConditionMap.get("PRICE");
        choices.clear();
        choices.add(choice);
    }

    /**
     * Integer.MAX_VALUE means no upper bound, and a min of zero or less means no lower bound.
     * Examples: (10, 20) gives min_price 10 and max_price 20; (0, MAX_VALUE) gives the "all" label
     * with no parameters; (0, 50) gives max_price 50; (30, MAX_VALUE) gives min_price 30.
     */
    public void confirmPrice(int min, int max) {
        String rank = mContext.getString(R.string.price_rank);
        IChoice choice = ChoiceFactory.createChoice(0);
        if (min > 0 && max != Integer.MAX_VALUE) {
            choice.setType("PRICE");
            choice.setDisplay(min + "-" + max + rank);
            choice.setParams("min_price", "max_price");
            choice.setParamsValue(min + "", max + "");
        } else if (min <= 0 && max == Integer.MAX_VALUE) {
            choice.setType("PRICE");
            choice.setDisplay(mContext.getString(R.string.price_all));
        } else if (min <= 0) {
            choice.setType("PRICE");
            choice.setDisplay(max + rank + mContext.getString(R.string.price_max));
            choice.setParams("max_price");
            choice.setParamsValue(max + "");
        } else {
            choice.setType("PRICE");
            choice.setDisplay(min + rank + mContext.getString(R.string.price_min));
            choice.setParams("min_price");
            choice.setParamsValue(min + "");
        }
        putPriceChoice(choice);
        mView.resetSelectedPrice();
        updateConditionView();
        getData();
    }

    /**
     * Empties every filter list except "REAL" and "SAFEGUARD", resets the matching view controls
     * and the ad targets, and fetches nothing itself. With isSearch true it reloads ads, and the
     * search starts once they have answered.
     */
    public void clearCondition(boolean isSearch) {
        adBrand = null;
        adKind = null;
        mConditionMap.get("KEYWORD").clear();
        mConditionMap.get("SORT").clear();
        mConditionMap.get("BRAND").clear();
        mConditionMap.get("PRICE").clear();
        mConditionMap.get("MORE").clear();
        mConditionMap.get("AUDI").clear();
        mConditionMap.get("other_other").clear();
        mMoreCondition.clear();
        mView.resetSort();
        mView.resetSelectedPrice();
        mView.resetPriceBar();
        mView.clearFlowId();
        updateConditionView();
        if (isSearch)
            reloadAd();
    }

    /**
     * Removes one chip. Brand removal goes through reloadAd because the ad targeting changes, and
     * the search then starts after the ads answer; every other kind of chip fetches at once.
     */
    public void deleteCondition(IChoice choice) {
        switch (choice.getType()) {
            case "KEYWORD":
                mConditionMap.get("KEYWORD").clear();
                mView.clearFlowId();
                break;
            case "SORT":
                mConditionMap.get("SORT").clear();
                mView.resetSort();
                break;
            case "MORE":
                removeChoice("MORE", choice);
                mMoreCondition.remove(choice);
                break;
            case "BRAND":
                removeBrandChoice("BRAND", choice);
                break;
            case "PRICE":
                mConditionMap.get("PRICE").clear();
                mView.resetSelectedPrice();
                mView.resetPriceBar();
                break;
            case "AUDI":
                mConditionMap.get("AUDI").clear();
                break;
            default:
                // Other categories are cleared whole; a null type only refreshes the view and
                // fetches.
                if (choice.getType() != null) {
                    mConditionMap.get(choice.getType()).clear();
                }
        }
        updateConditionView();
        if ("BRAND".equals(choice.getType()))
            reloadAd();
        else
            getData();
    }

    public void navigateToMore() {
        mView.setMoreCondition(mMoreCondition);
    }

    /**
     * Request code 1 returns the more-filters list and code 2 a keyword choice; other codes and
     * non-OK results change nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<MoreChoice> moreChoices = data.getParcelableArrayListExtra("RESULT_CONDITION");
                if (moreChoices != null) {
                    // One entry, matched by its display text, is not kept as a more-filter: it is
                    // taken out of the list and turned into the "REAL" topdealer=1 choice. When it
                    // is absent, "REAL" is cleared. Only the first match is removed.
                    boolean IN_SHOP = false;
                    Iterator<MoreChoice> iterator = moreChoices.iterator();
                    while (iterator.hasNext()) {
                        MoreChoice choice = iterator.next();
                        if ("8891嚴選".equals(choice.getDisplay())) {
                            IN_SHOP = true;
                            iterator.remove();
                            break;
                        }
                    }
                    if (IN_SHOP) {
                        IChoice sTempStore = ChoiceFactory.createChoice(0);
                        sTempStore.setType("REAL");
                        sTempStore.setParams("topdealer");
                        sTempStore.setParamsValue("1");
                        mConditionMap.get("REAL").add(sTempStore);
                    } else {
                        mConditionMap.get("REAL").clear();
                    }
                    mView.setRealStatus(IN_SHOP);
                    // The returned list fully replaces the previous more-filters, both in
                    // mMoreCondition and in the "MORE" list.
                    mConditionMap.get("MORE").clear();
                    mMoreCondition.clear();
                    mMoreCondition.addAll(moreChoices);
                    mConditionMap.get("MORE").addAll(mMoreCondition);
                    updateConditionView();
                    getData();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // Only one keyword is kept; the new one replaces the old.
                mConditionMap.get("KEYWORD").clear();
                mConditionMap.get("KEYWORD").add((IChoice) data.getParcelableExtra("RESULT_KEYWORD"));
                updateConditionView();
                getData();
            }
        }
    }

    /**
     * Matches by display text, not identity, and removes only the first match. Breaking right
     * after the remove is what stops the for-each iterator from failing on its next step.
     */
    private void removeChoice(String key, IChoice choice) {
        List<IChoice> iChoices = mConditionMap.get(key);
        for (IChoice choice1 : iChoices) {
            if (choice1.getDisplay().equals(choice.getDisplay())) {
                iChoices.remove(choice1);
                break;
            }
        }
    }

    /**
     * A brand-level choice (first param "bid") clears the model as well and both ad targets; a
     * model-level choice drops only itself and the kind target.
     */
    private void removeBrandChoice(String key, IChoice choice) {
        List<IChoice> iChoices = mConditionMap.get(key);
        if ("bid".equals(choice.getParams()[0])) {
            iChoices.clear();
            adBrand = null;
            adKind = null;
        } else {
            iChoices.remove(choice);
            adKind = null;
        }
    }

    public void getBrand() {
        mBrandModel.getBrand(this);
    }


    @Override
    public void brandSuccess(List<GroupEntity> brands, Map<String, List<BrandEntity>> map, List<String> list) {
        mView.initBrand(brands, map, list);
    }

    @Override
    public void brandFailure() {

    }

    /**
     * Holds the brand as pending in slot 0 and asks for its models. Nothing enters the filter map
     * until modelSelected or audiSelected commits it.
     */
    public void brandSelected(String id, String name) {
        IChoice choice = ChoiceFactory.createChoice(0);
        choice.setType("BRAND");
        choice.setDisplay(name);
        choice.setParams("bid");
        choice.setParamsValue(id);
        mBrandChoice[0] = choice;
        mModelModel.getModel3(id, this);
    }

    /**
     * Commits the pending brand from slot 0, which must be set. A model is added too when display
     * names a real model (not the brand_all label) and id is non-empty. An id with a trailing
     * space becomes a series: "123 " gives series=123, while "123" gives mid=123. The ad brand is
     * the brand display before its first "/", so "A/B" gives "A". The pending slots are then
     * cleared and ads reloaded, which starts the search.
     */
    public void modelSelected(String id, String display) {
        mConditionMap.get("AUDI").clear(); //清除奧迪樣式
        mConditionMap.get("BRAND").clear();
        boolean handled = false;
        if (!mContext.getString(R.string.brand_all).equals(display) && !TextUtils.isEmpty(display) && !TextUtils.isEmpty(id)) {
            IChoice choice = ChoiceFactory.createChoice(0);
            choice.setType("BRAND");
            choice.setDisplay(display);
            if (id.endsWith(" ")) {
                choice.setParams("series");
            } else {
                choice.setParams("mid");
            }
            choice.setParamsValue(id.trim());
            mBrandChoice[1] = choice;
            mConditionMap.get("BRAND").add(mBrandChoice[0]);
            mConditionMap.get("BRAND").add(mBrandChoice[1]);
            handled = true;
            adBrand = mBrandChoice[0].getDisplay().split("/")[0];
            adKind = display;
            MMD.getInstance().addBrand(adBrand);
            MMD.getInstance().addKind(adKind);
        }
        if (!handled) {
            mConditionMap.get("BRAND").add(mBrandChoice[0]);
            adBrand = mBrandChoice[0].getDisplay().split("/")[0];
            MMD.getInstance().addBrand(adBrand);
        }
        mBrandChoice[0] = null;
        mBrandChoice[1] = null;
        updateConditionView();
        reloadAd();
    }

    @Override
    public void modelSuccess(NewModelEntity modelEntity) {
        mView.initModel(modelEntity);
    }

    @Override
    public void modelSuccess(List<String> list, List<ModelEntity> models) {

    }

    @Override
    public void modelFailure() {

    }

    /**
     * Returns the live "BRAND" list, so changes the caller makes to it reach the next query.
     */
    public List<IChoice> getBrandAndModel() {
        return mConditionMap.get("BRAND");
    }

    /**
     * Rebuilds the filters from TempStoreCondition.sTemp. The lists are cleared ("REAL" and
     * "SAFEGUARD" excepted), then each stored choice goes to its category and the matching view
     * control is set.
     */
    public void initCondition() {
        mConditionMap.get("KEYWORD").clear();
        mConditionMap.get("SORT").clear();
        mConditionMap.get("BRAND").clear();
        mConditionMap.get("PRICE").clear();
        mConditionMap.get("MORE").clear();
        mConditionMap.get("AUDI").clear();
        mMoreCondition.clear();
        mView.resetSort();
        mView.resetSelectedPrice();
        mView.resetPriceBar();
        mView.resetSafeguard();
        // A price label found in R.array.price_array selects that preset. Otherwise the first
        // value is read as "min-max" with one side possibly empty: "-50" sets the bar to 0..50,
        // "30-" to 30..Integer.MAX_VALUE, and "30-50" to 30..50. A price choice with no values
        // returns from the whole method, which skips the later stored choices, the "MORE" copy and
        // the clearing of sTemp.
        for (IChoice choice : TempStoreCondition.sTemp) {
            if ("PRICE".equals(choice.getType())) {
                mConditionMap.get("PRICE").add(choice);
                List<String> priceArray = Arrays.asList(mContext.getResources().getStringArray(R.array.price_array));
                int index = priceArray.indexOf(choice.getDisplay());
                if (index >= 0 && index < priceArray.size()) {
                    mView.selectPrice(index);
                    continue;
                }
                if (index == -1) {
                    if (choice.getParamsValue() == null)
                        return;
                    String dir = choice.getParamsValue()[0];
                    mView.resetSelectedPrice();
                    int i = dir.indexOf('-');
                    if (i == 0) {
                        mView.setPriceBar(0, Integer.parseInt(dir.substring(i + 1)));
                    } else if (i == dir.length() - 1) {
                        mView.setPriceBar(Integer.parseInt(dir.substring(0, i)), Integer.MAX_VALUE);
                    } else {
                        mView.setPriceBar(Integer.parseInt(dir.substring(0, i)), Integer.parseInt(dir.substring(i + 1)));
                    }
                }

            } else if ("BRAND".equals(choice.getType())) {
                // A brand-level choice is added directly. A model-level choice is committed
                // through modelSelected, with the brand already in the list (if any) taken as the
                // pending brand first. modelSelected clears and refills "BRAND", which replaces
                // the add just before it, and it also reloads ads.
                if ("bid".equals(choice.getParams()[0])) {
                    mConditionMap.get("BRAND").add(choice);
                    BrandEntity brand = new BrandEntity();
                    brand.setId(choice.getParamsValue()[0]);
                    brand.setName(choice.getDisplay());
                    mView.selectBrand(brand);
                } else {
                    if (!mConditionMap.get("BRAND").isEmpty()) {
                        mBrandChoice[0] = mConditionMap.get("BRAND").get(0);
                    }
                    mConditionMap.get("BRAND").add(choice);
                    modelSelected(choice.getParamsValue()[0], choice.getDisplay());
                }
            } else if ("KEYWORD".equals(choice.getType())) {
                mConditionMap.get("KEYWORD").add(choice);
            } else if ("REAL".equals(choice.getType())) {
                mConditionMap.get("REAL").add(choice);
                mView.setRealActivated(true);
            } else if ("AUDI".equals(choice.getType())) {
                mConditionMap.get("AUDI").add(choice);
                adBrand = "Audi";
            } else if ("SAFEGUARD".equals(choice.getType())) {
                // A first value of "is_video" ticks the video control; a value equal to the active
                // price-cut key ticks the relief control.
                if ("is_video".equals(choice.getParamsValue()[0])) {
                    mView.selectVideo(true);
                }
                mConditionMap.get("SAFEGUARD").add(choice);
                PriceCut priceCut = PandoraBox.getInstance().getPriceCut();
                if (priceCut != null && priceCut.getIsActive() == 1 && priceCut.getActivityKey().equals(choice.getParamsValue()[0])) {
                    mView.selectRelief(true);
                }
                if (choice.getParamsValue() != null && choice.getParamsValue().length > 0 && "88festival202106".equals(choice.getParamsValue()[0])) {
                    mView.selectGcj(true);
                }
            } else if (choice instanceof MoreChoice) {
                mMoreCondition.add(choice);
            } else {
                // Types with no list yet get one, so unknown categories still reach the query.
                if (choice.getType() != null) {
                    if (mConditionMap.get(choice.getType()) == null) {
                        mConditionMap.put(choice.getType(), new ArrayList<>());
                    }
                    mConditionMap.get(choice.getType()).add(choice);
                }
            }
        }
        mConditionMap.get("MORE").addAll(mMoreCondition);
        // Emptied so the stored choices are applied only once.
        TempStoreCondition.sTemp.clear();
        updateConditionView();
    }

    /**
     * The page number argument is not read: paging follows the server's next-page URL, and with
     * none the call does nothing.
     */
    public void loadMore(int mPageNumber) {
        if (TextUtils.isEmpty(mNextPageUrl))
            return;
        mIsLoadMore = true;
        mModel.getData(mNextPageUrl, true, this);
    }

    /**
     * Retries whichever load ran last: a fresh search when it was a first page, otherwise the next
     * page. If there is no next page, it only ends the loading state.
     */
    public void reloadPage() {
        if (!mIsLoadMore)
            getData();
        else {
            if (TextUtils.isEmpty(mNextPageUrl))
                mView.loadSuccess();
            else {
                mModel.getData(mNextPageUrl, true, this);
            }
        }
    }

    public void setShopId(String shopId) {
        mShopId = shopId;
    }

    /**
     * Returns a BrandEntity carrying only the id of the first brand-level ("bid") choice, or null
     * when no brand is chosen.
     */
    public BrandEntity getSelectedBrand() {
        BrandEntity brand = null;
        for (IChoice choice : mConditionMap.get("BRAND")) {
            if (choice.getParams()[0].equals("bid")) {
                brand = new BrandEntity();
                brand.setId(choice.getParamsValue()[0]);
                break;
            }
        }
        return brand;
    }

    /**
     * Starts a new search. The videos, featured cars, list, tracking URL and tracking post all use
     * the same query, built from every filter. mIsLoadMore is set false before the requests so
     * their callbacks treat the answer as a first page.
     */
    protected void getData() {
        mView.trackListVideo(true);
        getMovie();
        mIsLoadMore = false;
        // Each choice's URL fragment gets a trailing "&". Fragments a and b give "a&b&", which
        // becomes "?a&b", or "?a&b&shop_id=7" with shop id 7 (reusing the last "&"). With no
        // filters and shop 7 the result is "?shop_id=7".
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, List<IChoice>> entry : mConditionMap.entrySet()) {
            for (IChoice choice : entry.getValue()) {
                builder.append(choice.getParamsUrl());
                builder.append("&");
            }
        }
        if (!builder.toString().isEmpty()) {
            builder.insert(0, "?");
            if (!TextUtils.isEmpty(mShopId)) {
                builder.append("shop_id=").append(mShopId);
            } else {
                builder.delete(builder.length() - 1, builder.length());  //delete last "&"
            }
        } else if (!TextUtils.isEmpty(mShopId)) {
            builder.append("?shop_id=").append(mShopId);
        }
        // The video fetch is skipped when the time saved under car_list_movie_time is nonzero and
        // at most 3 whole days old; integer division makes 3.9 days count as 3. In that case
        // movieLoading is set at once and carMovieBeans stays empty, so insertAd adds no video
        // block. A saved value of 0 always refetches.
        long lastModelTime = TCSharedprenceMark.getLong(mContext,"car_list_movie_time", 0);
        int st = (int) ((System.currentTimeMillis() - lastModelTime) / (1000 * 60 * 60 * 24));
        carMovieBeans.clear();
        if (lastModelTime != 0 && st <= 3) {
            movieLoading = true;
        } else {
            mModel.getMovieData("https://www.carmarket.example/api/v4/video/recommend", this);
        }
        String featureUrl = "https://www.carmarket.example/api/v4/ad/featured/showList";
        featureUrl += builder.toString();
        mModel.getFeaturedData(featureUrl, this);
        String url = "https://www.carmarket.example/api/v3/NewAutos/getList";
        url += builder.toString();
        // mIsLoadMore is false here, so this is always a first-page request.
        mModel.getData(url, mIsLoadMore, this);
        mModel.getDataGtm(mContext, "https://www.carmarket.example/api/v3/gtm/search" + builder.toString());
        mView.trackScreen("/autos" + builder.toString());
        eavesdrop();
        // The view receives the parsed conditions of the full list URL.
        mView.beforeGet(ConditionParser.INSTANCE.parse(url));

    }

    /**
     * Shows loading and clears the list flag, so a video or featured answer arriving meanwhile
     * does not draw old parked rows.
     */
    @Override
    public void onDataResultStart() {
        mView.startLoading();
        listLoading = false;
    }

    /**
     * Maps each server car into a CarEntity, turning "1" flags into 1 and anything else into 0. A
     * second pass over the raw JSON then fills each car's sort value and the shared search value
     * by array index. The paging field becomes the next-page URL before onResultSuccess runs,
     * because insertAd reads it to decide whether this is the last page.
     */
    @Override
    public void onDataResultSuccess(String data) {
        CarListItemJsonEntity entity = JsonUtil.fromJson(data, new TypeToken<CarListItemJsonEntity>() {
        }.getType());
        if (entity.getData().getAutos() != null && entity.getData().getAutos().size() > 0) {
            List<CarEntity> cars = new ArrayList<>();
            for (CarListItemJsonEntity.DataBean.AutosBean autosBean : entity.getData().getAutos()) {
                CarEntity carEntity = new CarEntity();
                carEntity.setId(autosBean.getId());
                carEntity.setBrand(autosBean.getBrand());
                carEntity.setBrandEn(autosBean.getBrand_en());
                carEntity.setKind(autosBean.getKind());
                carEntity.setModelName(autosBean.getModel());
                carEntity.setImage(autosBean.getImage());
                carEntity.setBigImage(autosBean.getImage_max());
                carEntity.setGas(autosBean.getGas());
                carEntity.setAutoTab(autosBean.getTab());
                carEntity.setMakeDate(autosBean.getMake_date());
                carEntity.setYearType(autosBean.getYear_type());
                carEntity.setMileage(autosBean.getMile());
                carEntity.setRegion(autosBean.getRegion());
                carEntity.setPrice(autosBean.getPrice());
                carEntity.setIsTopdealer("1".equals(autosBean.isIs_topdealer()) ? 1 : 0);
                carEntity.setIsAudit("1".equals(autosBean.isIs_audit()) ? 1 : 0);
                carEntity.setIsCheck(Integer.valueOf(autosBean.isIs_check()));
                carEntity.setIsReport("1".equals(autosBean.isIs_report()) ? 1 : 0);
                carEntity.setIsTop("1".equals(autosBean.isIs_top()) ? 1 : 0);
                // Packs the flags into one bit set: topdealer is bit 0, audit bit 1, check bit 2
                // (only when "1"), report bit 3, top bit 4, is_audi bit 5 and auction bit 6. A car
                // with topdealer "1", report "1" and every other flag "0" gets 1 | 8 = 9. Each
                // flag must be an integer string, or Integer.valueOf throws.
                carEntity.setTag(Integer.valueOf(autosBean.isIs_topdealer()) | Integer.valueOf(autosBean.isIs_audit()) << 1
                        | ("1".equals(autosBean.isIs_check()) ? Integer.valueOf(autosBean.isIs_check()) << 2 : 0)   //給檢測圖標
                        | Integer.valueOf(autosBean.isIs_report()) << 3 | Integer.valueOf(autosBean.isIs_top()) << 4
                        | Integer.valueOf(autosBean.getIs_audi()) << 5 | Integer.valueOf(autosBean.getIs_auction()) << 6
                );
                carEntity.setRank(autosBean.getRank());
                carEntity.setTags(autosBean.getIcon());
                carEntity.setExtraTag(autosBean.getExtraTag());
                carEntity.setIsRed(autosBean.getIsRed());
                carEntity.setVideoData(autosBean.getVideo_data());
                carEntity.setIsSuperTop("1".equals(autosBean.getIs_superTop()) ? 1 : 0);
                carEntity.setHasVideo(!TextUtils.isEmpty(autosBean.getVideo_url()));
                // Sets the relief tag only while a price cut is active and the car's active key
                // equals its activity key.
                PriceCut priceCut = PandoraBox.getInstance().getPriceCut();
                if (priceCut != null && priceCut.getIsActive() == 1 && TextUtils.equals(autosBean.getActive(), priceCut.getActivityKey())) {
                    carEntity.setReliefTag(true);
                }
                if (!TextUtils.isEmpty(autosBean.getActive())) {
                    carEntity.setActiveBean(autosBean.getActiveBean());
                }
                carEntity.setAdPromotion(autosBean.getAdPromotion());
                ListGABean listGABean = new ListGABean(autosBean);
                if (!TextUtils.isEmpty(mView.getFlowId())) {
                    listGABean.setFlow_id(mView.getFlowId());
                }
                carEntity.setListGABean(listGABean);
                carEntity.setFestival88(autosBean.getFestival88());
                carEntity.setFestival88Data(autosBean.getFestival88Data());
                cars.add(carEntity);
            }
            try {
                // Relies on the autos array order matching the cars list built above; a parse
                // error leaves sort and search unset for the cars not yet reached.
                JSONObject jsonObject = new JSONObject(data);
                for (int i = 0; i < cars.size(); i++) {
                    cars.get(i).setSort(jsonObject.getJSONObject("data").getJSONArray("autos").getJSONObject(i).get("sort").toString());
                    cars.get(i).setSearch(jsonObject.getJSONObject("data").get("search").toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mNextPageUrl = entity.getData().getPaging();
            onResultSuccess(cars);
            mView.hasMore(!TextUtils.isEmpty(mNextPageUrl));
        } else {
            // An empty page clears paging and goes through onResultSuccess with an empty list,
            // which on a first page adds the placeholder row.
            mNextPageUrl = null;
            onResultSuccess(new ArrayList<>());
            mView.hasMore(false);
        }
        // The total count is shown only for first pages.
        if (!mIsLoadMore)
            mView.showCount("共為您找到" + entity.getData().getTotal() + "輛車");
    }

    @Override
    public void onDataResultFailure(String msg, Throwable t) {
        mView.loadFailure();
        // Left not done on failure, so a video or featured answer that comes after it does not
        // draw the parked list over the failure block.
        listLoading = false;
    }

    /**
     * Clears the video flag for the new request.
     */
    @Override
    public void onMovieResultStart() {
        movieLoading = false;
    }

    /**
     * Videos are added only from an answer whose status is 12000 and that has a data.list array; a
     * malformed answer is logged. Either way the flag is set, and the parked rows are drawn if the
     * list and featured requests are done.
     */
    @Override
    public void onMovieResultSuccess(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.optInt("status") == 12000) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    JSONArray list = data.optJSONArray("list");

                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            Type type = new TypeToken<CarMovieBean>() {
                            }.getType();
                            CarMovieBean carMovieBean = JsonUtil.fromJson(list.optString(i), type);
                            carMovieBeans.add(carMovieBean);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        movieLoading = true;
        if (listLoading && featuredLoading) {
            LogUtil.d("==3");
            mView.initList(insertAd(temporaryList));
        }
    }

    /**
     * A failed video request still counts as finished, so the list is not held back.
     */
    @Override
    public void onMovieResultFailure(String msg, Throwable t) {
        movieLoading = true;
        if (listLoading && featuredLoading) {
            mView.initList(insertAd(temporaryList));
        }
    }

    /**
     * Clears the featured flag for the new request.
     */
    @Override
    public void onFeatureResultStart() {
        featuredLoading = false;
    }

    /**
     * Each featured car is parsed with fastjson, given item type 5 and its tracking bean, and
     * appended to featuredList. If the list and videos are done, the parked rows are drawn. Any
     * exception still marks featured as done and draws if possible, but then skips the video
     * re-send.
     */
    @Override
    public void onFeatureResultSuccess(String jsonStr) {
        try {
            // A missing data object makes the next call throw, which the catch below handles.
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonStr);
            com.alibaba.fastjson.JSONArray array = jsonObject.getJSONObject("data").getJSONArray("list");
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    FeaturedCarEntity car = JSON.parseObject(array.getString(i), FeaturedCarEntity.class);
                    car.setItemType(5);
                    car.generateListGaBean();
                    featuredList.add(car);
                }
            }

            featuredLoading = true;
            if (movieLoading && listLoading) {
                mView.initList(insertAd(temporaryList));
            }
            if (listMovie != null) {
                insertMovie(listMovie);
            }
        } catch (Exception ignored) {
            if (!featuredLoading) {
                featuredLoading = true;
                if (movieLoading && listLoading) {
                    mView.initList(insertAd(temporaryList));
                }
            }
        }
    }

    /**
     * Marks featured as done but draws nothing itself; drawing is left to a video answer that
     * arrives after it.
     */
    @Override
    public void onFeatureResultFailure(String msg, Throwable t) {
        featuredLoading = true;
    }

    /**
     * Resets the ad state and page count, rebuilds the slots so they carry the current brand and
     * kind, and loads them; the search starts only after every slot has answered.
     */
    public void getAds(Activity activity) {
        mAdMap.clear();
        mLoadedAdCount = 0;
        loadCount = 0;
        mCloseAd = false;
        genAdRequests();
        getAds(mAdRequests);
    }

    public void closeAd(boolean close) {
        mCloseAd = close;
    }

    public void setBackFromDetail(boolean isFromDetail) {
        mBackFromDetail = isFromDetail;
    }

    /**
     * Returning from a detail screen only consumes the detail flag. Any other return after an ad
     * was closed clears the close flag and sends the loaded ads to the view again.
     */
    public void onStart() {
        if (mBackFromDetail) {
            mBackFromDetail = false;
        } else if (mCloseAd) {
            mCloseAd = false;
            mView.insertAd(mAdMap);
        }
    }

    /**
     * Creates the nine keyed lists, in the order that fixes query and chip order, plus the two
     * pending brand slots. Every filter method reads these lists without null checks, so this must
     * run first. Errors while restoring stored filters are logged, and the brand list is still
     * requested.
     */
    public void onCreate() {
        mConditionMap.put("KEYWORD", new ArrayList<IChoice>());
        mConditionMap.put("SORT", new ArrayList<IChoice>());
        mConditionMap.put("BRAND", new ArrayList<IChoice>());
        mConditionMap.put("PRICE", new ArrayList<IChoice>());
        mConditionMap.put("MORE", new ArrayList<IChoice>());
        mConditionMap.put("REAL", new ArrayList<IChoice>());
        mConditionMap.put("SAFEGUARD", new ArrayList<IChoice>());
        mConditionMap.put("AUDI", new ArrayList<IChoice>());
        mConditionMap.put("other_other", new ArrayList<IChoice>());
        mBrandChoice = new IChoice[2];
        try {
            clearCondition(false);
            initCondition();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        getBrand();
    }

    /**
     * Adds topdealer=1 and searches at once; unselectReal drops all such choices.
     */
    public void selectReal() {
        IChoice choice = ChoiceFactory.createChoice(0);
        choice.setType("REAL");
        choice.setParams("topdealer");
        choice.setParamsValue("1");
        mConditionMap.get("REAL").add(choice);
        getData();
    }

    public void unselectReal() {
        mConditionMap.get("REAL").clear();
        getData();
    }

    /**
     * Adds the choice without checking for duplicates and starts a search.
     */
    public void selectSafeguard(IChoice choice) {
        mConditionMap.get("SAFEGUARD").add(choice);
        getData();
    }

    /**
     * Removes only the first choice with that display, and searches even when nothing matched.
     */
    public void deleteSafeguard(String display) {
        List<IChoice> safeguards = mConditionMap.get("SAFEGUARD");
        for (IChoice choice : safeguards) {
            if (display.equals(choice.getDisplay())) {
                safeguards.remove(choice);
                break;
            }
        }
        getData();
    }

    /**
     * Replaces the "SAFEGUARD" choice whose first param equals type with one valued jiang, or only
     * removes it when isAdd is false. It records the pair in active and starts no search itself.
     */
    public void setActive(String type, String jiang, boolean isAdd) {
        String display = jiang;
        active = null;
        List<IChoice> safeguards = mConditionMap.get("SAFEGUARD");
        for (int q = 0; safeguards != null && q < safeguards.size(); q++) {
            if (type.equals(safeguards.get(q).getParams()[0])) {
                safeguards.remove(q);
                break;
            }
        }
        if (isAdd) {
            IChoice choice = ChoiceFactory.createChoice(0);
            choice.setParams(type);
            choice.setType("SAFEGUARD");
            choice.setParamsValue(jiang);
            choice.setDisplay(display);
            mConditionMap.get("SAFEGUARD").add(choice);
            active = new Pair<>(type, display);
        }
    }

    /**
     * Collects the current filters as plain values and passes them to the view's subscription
     * call.
     */
    public void toSubscribe() {
        String brandText = null;
        String brand = null;
        String brandModel = null;
        String priceText = null;
        String age = null;
        StringBuilder sb = new StringBuilder();
        int countYear = 0;
        int indexYear = -1;
        boolean isOnline = false;
        boolean isHasN = false;
        boolean isCertified = false;
        // With one brand choice, the brand text is the part after its "/" when something follows
        // it, else the part before: "X/Y" gives "Y", "X/" gives "X", and "X" with no slash gives
        // "X". With two choices, "-" and the model display are added, and the model's value is
        // returned too.
        if (mConditionMap.get("BRAND").size() == 1) {
            String display = mConditionMap.get("BRAND").get(0).getDisplay();
            int index = display.indexOf('/');
            if (display.length() - 1 - index > 0) {
                brandText = display.substring(index + 1);
            } else {
                brandText = display.substring(0, index);
            }
            brand = mConditionMap.get("BRAND").get(0).getParamsValue()[0];
        } else if (mConditionMap.get("BRAND").size() == 2) {
            String display = mConditionMap.get("BRAND").get(0).getDisplay();
            int index = display.indexOf('/');
            if (display.length() - 1 - index > 0) {
                brandText = display.substring(index + 1);
            } else {
                brandText = display.substring(0, index);
            }
            brandText = brandText + "-" + mConditionMap.get("BRAND").get(1).getDisplay();
            brand = mConditionMap.get("BRAND").get(0).getParamsValue()[0];
            brandModel = mConditionMap.get("BRAND").get(1).getParamsValue()[0];
        }
        if (mConditionMap.get("PRICE").size() > 0) {
            priceText = mConditionMap.get("PRICE").get(0).getDisplay();
        }
        // Year choices are counted, and regions are joined with "_" (the trailing "_" is removed
        // below). Only exactly one year choice is turned into an age text.
        for (int i = 0; i < mMoreCondition.size(); i++) {
            IChoice choice = mMoreCondition.get(i);
            if ("year[]".equals(choice.getParams()[0])) {
                countYear++;
                indexYear = i;
            } else if ("regions[]".equals(choice.getParams()[0])) {
                sb.append(choice.getDisplay());
                sb.append("_");
            }
        }
        if (countYear == 1) {
            age = mMoreCondition.get(indexYear).getDisplay();
            // Only labels starting with 19 or 20 are converted; others pass through unchanged. An
            // open-ended label takes its first four characters as a year, and the age is this year
            // minus it, capped at 11, so a year five years back gives 5. A range label "AAAA-BBBB"
            // plus one trailing character gives "11年以上" when AAAA is over 10 years back; otherwise
            // both years become ages, so 3 and 6 years back give "3-6年".
            if (age.startsWith("19") || age.startsWith("20")) {
                if (age.contains("以上")) {
                    String str = age.substring(0, 4);
                    age = Math.min(Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(str), 11) + "年以上";
                } else if (age.contains("以下")) {
                    String str = age.substring(0, 4);
                    age = Math.min(Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(str), 11) + "年以下";
                } else {
                    String str1 = age.substring(5, age.length() - 1);
                    int year1 = Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(str1);
                    String str2 = age.substring(0, 4);
                    int year2 = Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(str2);
                    if (year2 > 10) {
                        age = "11年以上";
                    } else {
                        age = year1 + "-" + year2 + "年";
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(sb.toString())) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // Any "REAL" choice means online; two specific "SAFEGUARD" displays set the in-shop and
        // certified flags.
        if (mConditionMap.get("REAL").size() > 0) {
            isOnline = true;
        }
        for (IChoice choice : mConditionMap.get("SAFEGUARD")) {
            if ("排除不在店".equals(choice.getDisplay())) {
                isHasN = true;
            } else if ("認證車".equals(choice.getDisplay())) {
                isCertified = true;
            }
        }
        mView.toSubscribe(brandText, brand, brandModel, priceText, age, isOnline, isHasN, isCertified, sb.toString());
    }


    /**
     * Uses the pending brand only to compute the ad brand: "BRAND" ends empty and "AUDI" holds the
     * single new choice. Slot 0 must be set. Ads are then reloaded, which starts the search.
     */
    public void audiSelected(String display, String params, String paramsValue) {
        mConditionMap.get("BRAND").add(mBrandChoice[0]);
        adBrand = mBrandChoice[0].getDisplay().split("/")[0];
        MMD.getInstance().addBrand(adBrand);
        mConditionMap.get("BRAND").clear();
        List<IChoice> list = mConditionMap.get("AUDI");
        list.clear();
        IChoice choice = ChoiceFactory.createChoice(0);
        choice.setType("AUDI");
        choice.setParams(params);
        choice.setParamsValue(paramsValue);
        choice.setDisplay(display);
        list.add(choice);
        updateConditionView();
        reloadAd();
    }


    /**
     * Builds the same query as getData but leaves out "MORE" and adds the dynamic choices instead,
     * then asks only for the match count. Only a success with a data object updates the view;
     * failures are ignored.
     */
    public void getCount(Map<String, IChoice> dynamic) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, List<IChoice>> entry : mConditionMap.entrySet()) {
            if (entry.getKey().equals("MORE")) {
                continue;
            }
            for (IChoice choice : entry.getValue()) {
                builder.append(choice.getParamsUrl());
                builder.append("&");
            }
        }
        for (Map.Entry<String, IChoice> entry : dynamic.entrySet()) {
            builder.append(entry.getValue().getParamsUrl());
            builder.append("&");
        }
        if (!builder.toString().isEmpty()) {
            builder.insert(0, "?");
            if (!TextUtils.isEmpty(mShopId)) {
                builder.append("shop_id=").append(mShopId);
            } else {
                builder.delete(builder.length() - 1, builder.length());
            }
        } else if (!TextUtils.isEmpty(mShopId)) {
            builder.append("?shop_id=").append(mShopId);
        }
        String url = "https://www.carmarket.example/api/v3/NewAutos/getcount";
        url += builder.toString();
        // Only the success callback does anything; the other three are empty.
        mModel.getCount(url, new IOnResultListener<String>() {
            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        mView.setCount(data.optString("total"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }
        });
    }


    /**
     * A null or empty slot list searches at once. Otherwise a counter starts at the slot count and
     * drops on each success or failure. The response that brings it to zero starts the search, so
     * the search runs once after all slots answer, in whatever order they arrive.
     */
    private void getAds(List<AdSlot> adRequests) {
        if (adRequests == null || adRequests.isEmpty()) {
            getData();
            return;
        }
        int requestCnt = adRequests.size();
        AtomicInteger responseCnt = new AtomicInteger(requestCnt);
        for (int i = 0; i < requestCnt; i++) {
            final int finalI = i;
            AdManager.loadBannerAd(mContext, adRequests.get(i), new BannerAdListener() {
                @Override
                public void onAdLoadedSuccess(WrappedNativeAd ad) {
                    super.onAdLoadedSuccess(ad);
                    // Keyed by slot index, which is how insertAd tells the list ad from the
                    // banner.
                    mAdMap.put(finalI, ad);
                    checkLoadState();
                }

                @Override
                public void onAdLoadedFail(int errCode) {
                    super.onAdLoadedFail(errCode);
                    checkLoadState();
                }

                @Override
                public void onAdClicked(String webUrl) {
                    // A click opens the given page in the view when the URL is non-empty.
                    super.onAdClicked(webUrl);
                    if (!TextUtils.isEmpty(webUrl) && mView != null)
                        mView.navigateToWeb(webUrl);
                }

                // Runs on either outcome, so a failed slot never blocks the search.
                private void checkLoadState() {
                    int remainCnt = responseCnt.decrementAndGet();
                    if (remainCnt == 0) {
                        getData();
                    }
                }
            });
        }
    }


    /**
     * Builds the view's rows for one page. Featured cars lead the first page, followed by the
     * page's cars. Ads and blocks are inserted by position only on pages 1 and 2; later pages get
     * cars only.
     */
    private List<IListItemType> insertAd(List<CarEntity> mDataList) {
        List<IListItemType> list = new ArrayList<>();
        int featureSize = featuredList == null ? 0 : featuredList.size();
        boolean isLast = TextUtils.isEmpty(mNextPageUrl);
        // featureSize is read before featuredList is cleared, so the ad index below still counts
        // the featured rows.
        if (loadCount == 1) {
            if (featuredList != null && featuredList.size() > 0) {
                for (int i = 0; i < featuredList.size(); i++) {
                    list.add(featuredList.get(i));
                }
                featuredList.clear();
            }
        }
        for (int i = 0; i < mDataList.size(); i++) {
            list.add(mDataList.get(i));
        }
        if (loadCount == 1) {
            // first page: ad after the featured cars and the first two results, then the movie block
            if (mDataList.size() >= 2) {
                // Example: 3 featured cars and 20 results put the ad at index 5 and the video
                // block at index 6; with no ad, the video block takes index 5.
                int insertIndex = featureSize + 2;
                if (!mCloseAd) {
                    WrappedNativeAd ad = mAdMap.get(0);
                    if (ad != null) {
                        inserted++;
                        list.add(insertIndex, ad);
                        insertIndex++;
                    }
                }
                if (movieLoading && carMovieBeans.size() > 0) {
                    CarMovieListBean carMovieListBean = new CarMovieListBean();
                    carMovieListBean.setItemType(4);
                    carMovieListBean.setCarMovieBeans(carMovieBeans);
                    list.add(insertIndex, carMovieListBean);
                }
            }
            // A last page with fewer than 10 cars ends with a subscribe row (item type 3).
            if (isLast && mDataList.size() < 10) {
                ItemSubscribe itemSubscribe = new ItemSubscribe();
                itemSubscribe.setItemType(3);
                list.add(itemSubscribe);
            }
        } else if (loadCount == 2) {
            // With one ad already placed the second goes at index 3 of this page, and with none at
            // index 4. If that index is out of range for the page, ad 0 is appended at the end
            // instead.
            int insertIndex = 4 - inserted;
            if (insertIndex >= 0 && insertIndex < mDataList.size()) {
                if (!mCloseAd) {
                    WrappedNativeAd ad = mAdMap.get(1);
                    if (ad != null) {
                        inserted++;
                        list.add(insertIndex, ad);
                    }
                }
            } else if (mDataList.size() > 0 && !mCloseAd) {
                WrappedNativeAd ad = mAdMap.get(0);
                if (ad != null) {
                    inserted++;
                    list.add(ad);
                }
            }
        }
        return list;
    }

    /**
     * Sends a snapshot of the search to telegraphModel as JSON. It holds the signed-in user's id
     * and role and the last location, the brand, price, more-filter and dealer filters, an action
     * stamped with the current time, and device fields. Does nothing when the view has no context.
     */
    private void eavesdrop() {
        if (mView.getThisContext() == null) {
            return;
        }
        Intelligence intelligence = new Intelligence();
        Intelligence.UserBean userBean = new Intelligence.UserBean();
        UserLoginUtil loginUtil = new UserLoginUtil(mView.getThisContext());
        userBean.setUserId(loginUtil.getSpf().getString("m_id", ""));
        userBean.setUserRole(loginUtil.getSpf().getString("m_role", ""));
        userBean.setGaId("YOUR_GA_TRACKING_ID");
        // The location is included only when the tracker has one, formatted as
        // "latitude,longitude".
        Location location = locationTracker2.getLocation();
        if (location != null) {
            userBean.setLocation(String.format(Locale.TAIWAN, "%s,%s", String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())));
        }
        intelligence.setUser(userBean);
        Intelligence.AutoBean autoBean = new Intelligence.AutoBean();
        // With two brand choices the model goes into the alias field; for brand displays
        // containing either of two specific names, the kind id and name stay unset.
        for (Map.Entry<String, List<IChoice>> entry : mConditionMap.entrySet()) {
            if ("BRAND".equals(entry.getKey())) {
                if (entry.getValue().size() == 1) {
                    autoBean.setBrandId(entry.getValue().get(0).getParamsValue()[0]);
                    autoBean.setBrandName(entry.getValue().get(0).getDisplay());
                } else if (entry.getValue().size() == 2) {
                    autoBean.setBrandId(entry.getValue().get(0).getParamsValue()[0]);
                    autoBean.setBrandName(entry.getValue().get(0).getDisplay());
                    if (entry.getValue().get(0).getDisplay().contains("寶馬") || entry.getValue().get(0).getDisplay().contains("賓士")) {
                        autoBean.setAlias(entry.getValue().get(1).getDisplay());
                    } else {
                        autoBean.setKindId(entry.getValue().get(1).getParamsValue()[0]);
                        autoBean.setKindName(entry.getValue().get(1).getDisplay());
                        autoBean.setAlias(entry.getValue().get(1).getDisplay());
                    }
                }
            } else if ("PRICE".equals(entry.getKey())) {
                // Price becomes range text with an open side: max_price 50 gives "-50", min_price
                // 30 gives "30-", and both together give "30-50".
                if (entry.getValue().size() != 0) {
                    if (entry.getValue().get(0).getParams() != null) {
                        if (entry.getValue().get(0).getParams().length == 1) {
                            if ("max_price".equals(entry.getValue().get(0).getParams()[0])) {
                                autoBean.getPriceList().add("-" + entry.getValue().get(0).getParamsValue()[0]);
                            } else {
                                autoBean.getPriceList().add(entry.getValue().get(0).getParamsValue()[0] + "-");
                            }
                        } else {
                            autoBean.getPriceList().add(entry.getValue().get(0).getParamsValue()[0] + "-" + entry.getValue().get(0).getParamsValue()[1]);
                        }
                    }
                }
            } else if ("MORE".equals(entry.getKey())) {
                // Flag choices are matched by their first value, and year, region and gas choices
                // by their first param. After the loop, any flag still equal to "-100" is reported
                // as "0".
                for (IChoice choice : entry.getValue()) {
                    if ("is_report".equals(choice.getParamsValue()[0])) {
                        autoBean.setAuth("1");
                    } else if ("is_check".equals(choice.getParamsValue()[0])) {
                        autoBean.setInshop("1");
                    } else if ("is_audit".equals(choice.getParamsValue()[0])) {
                        autoBean.setAudit("1");
                    } else if ("year[]".equals(choice.getParams()[0])) {
                        autoBean.getYearList().add(choice.getParamsValue()[0]);
                    } else if ("region[]".equals(choice.getParams()[0])) {
                        autoBean.getRegionIdList().add(choice.getParamsValue()[0]);
                        autoBean.getRegionNameList().add(choice.getDisplay());
                    } else if ("gas[]".equals(choice.getParams()[0])) {
                        autoBean.getGasList().add(choice.getParamsValue()[0]);
                    }
                }
                if ("-100".equals(autoBean.getAuth())) {
                    autoBean.setAuth("0");
                }
                if ("-100".equals(autoBean.getInshop())) {
                    autoBean.setInshop("0");
                }
                if ("-100".equals(autoBean.getAudit())) {
                    autoBean.setAudit("0");
                }
            } else if ("REAL".equals(entry.getKey())) {
                if (entry.getValue().size() == 0) {
                    autoBean.setDealer("0");
                } else {
                    autoBean.setDealer("1");
                }
            }
        }
        intelligence.setAuto(autoBean);
        Intelligence.ActionBean actionBean = new Intelligence.ActionBean();
        actionBean.setType("用戶的篩選條件");
        actionBean.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).format(new Date()));
        intelligence.setAction(actionBean);
        Intelligence.DeviceBean deviceBean = new Intelligence.DeviceBean();
        String deviceId = androidSystemUtil.getDeviceId();
        // Null device values are sent as empty strings.
        deviceBean.setDeviceId(deviceId == null ? "" : deviceId);
        String token = FirebaseInstanceId.getInstance().getToken();
        deviceBean.setToken(token == null ? "" : token);
        String version = AndroidSystemUtil.getOSType();
        deviceBean.setSystemVersion(version == null ? "" : version);
        String model = AndroidSystemUtil.getSystemModel();
        deviceBean.setPhoneVersion(model == null ? "" : model);
        String appversion = androidSystemUtil.getVersionName();
        deviceBean.setSoftwareVersion(appversion == null ? "" : appversion);
        deviceBean.setNetwork(androidSystemUtil.getConnectedType());
        intelligence.setDevice(deviceBean);
        String data = JsonUtil.toJson(intelligence, new TypeToken<Intelligence>() {
        }.getType());
        // The snapshot is serialized with its Gson type and posted as an application/json body.
        telegraphModel.didi(RequestBody.create(MediaType.parse("application/json"), data));
    }

    /**
     * Builds the chips shown to the user: every category in map order except other_other, REAL,
     * SAFEGUARD and keys beginning with "ignore".
     */
    private void updateConditionView() {
        List<IChoice> list = new ArrayList<>();
        for (Map.Entry<String, List<IChoice>> entry : mConditionMap.entrySet()) {
            if ("other_other".equals(entry.getKey()))
                continue;
            if ("REAL".equals(entry.getKey()))
                continue;
            if ("SAFEGUARD".equals(entry.getKey()))
                continue;
            if (entry.getKey().startsWith("ignore"))
                continue;
            list.addAll(entry.getValue());
        }
        mView.updateCondition(list);
    }

    /**
     * Does nothing once the activity behind activityRef is gone. Otherwise it shows loading and
     * reloads ads, and their completion starts the search.
     */
    private void reloadAd() {
        Activity activity = activityRef.get();
        if (activity != null) {
            mView.loading();
            getAds(activity);
        }
    }

    /**
     * The video endpoint gets brandId after "?" for a brand choice and modelId after "&" for a
     * model choice, so bid 5 and mid 9 give "?brandId=5&modelId=9". Series choices add nothing.
     * The answer is sent to the view and kept in listMovie for later redraws.
     */
    private void getMovie() {
        List<IChoice> list = mConditionMap.get("BRAND");
        String url = "https://www.carmarket.example/api/v4/video/recommend";
        if (list != null && list.size() > 0) {
            for (IChoice ic : list) {
                if ("bid".equals(ic.getParams()[0])) {
                    url += "?brandId=" + ic.getParamsValue()[0];
                } else if ("mid".equals(ic.getParams()[0])) {
                    url += "&modelId=" + ic.getParamsValue()[0];
                }
            }
        }
        mModel.getMovie(url, new IOnResultListener<String>() {
            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String s) {
                // Parsed into ListMovie and handed to the view before being stored.
                ListMovie listMovie = JsonUtil.fromJson(s, new TypeToken<ListMovie>() {
                }.getType());
                insertMovie(listMovie);
                BuyCarPresenter.this.listMovie = listMovie;
            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }
        });
    }

    /**
     * Returns the view's result; callers here ignore it.
     */
    private boolean insertMovie(ListMovie listMovie) {
        return mView.insertMovie(listMovie);
    }

    /**
     * Built in the constructor and again before each ad load, so the slots carry the current
     * adBrand and adKind. List position gives the mAdMap key: 0 for the list
     * ad, 1 for the banner.
     */
    private List<AdSlot> genAdRequests() {
        // Cleared first because the same list object is reused across loads.
        mAdRequests.clear();

        // The list ad carries targeting: test_automation is "1" when DebugInterceptor.isDebugAd()
        // is true and "0" otherwise, plus the selected brand and kind and the brand and kind
        // stored in MMD.
        AdSlot carList = new AdSlot(2)
                .setAdUnitId("YOUR_AD_UNIT_ID")
                .setAdTemplateId("YOUR_AD_TEMPLATE_ID")
                .setSource("admob:buy_car")
                .putExtraParams("test_automation",
                        DebugInterceptor.isDebugAd() ? "1" : "0")
                .putExtraParams("uc_brand", adBrand)
                .putExtraParams("uc_kind", adKind)
                .putExtraParams("uc_user_brand", MMD.getInstance().getBrand())
                .putExtraParams("uc_user_kind", MMD.getInstance().getKind());
        // The banner slot takes its unit and source from AdTypeFrom and carries no targeting.
        AdSlot carlistProgram = new AdSlot(7)
                .setAdUnitId(AdTypeFrom.CREATIVE_BUY_CAR_BANNER.adID)
                .setSource(AdTypeFrom.CREATIVE_BUY_CAR_BANNER.adSourceType);

        mAdRequests.add(carList);
        mAdRequests.add(carlistProgram);
        return mAdRequests;
    }

}
