/*
 * Holds the state behind a car listing detail screen. getData first requests the listing's article
 * data, and whatever that request returns, it then requests the listing detail with this view
 * model as the listener. The detail callback turns the response into car, seller and chat
 * entities, a gallery list and several label-to-items maps. It then sets loaded, records the
 * listing in browsing history, sends screen analytics and a JSON event through telegraphModel, and
 * requests the user flipper JSON. Tag content, "you may like" listings and the collect toggles
 * read carInfoEntity and sellerInfoEntity, so they belong after loading; the first two check
 * loaded themselves.
 */
package com.lanvavio.car8891.optimization.detail;

import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanvavio.car8891.dao.TCCarCollectDao;
import com.lanvavio.car8891.dao.TCHistoryDao;
import com.lanvavio.car8891.entity.Carlist;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.optimization.collect.MMD;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.utils.AnalyticsUtil;
import com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ArticleEntity;
import com.lanvavio.car8891.optimization.data.entity.Articles;
import com.lanvavio.car8891.optimization.data.entity.BasicInfoEntity;
import com.lanvavio.car8891.optimization.data.entity.CarDetailJsonEntity;
import com.lanvavio.car8891.optimization.data.entity.CarInfoEntity;
import com.lanvavio.car8891.optimization.data.entity.DetailCoverEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.ImInfoEntity;
import com.lanvavio.car8891.optimization.data.entity.SellerInfoEntity;
import com.lanvavio.car8891.optimization.data.entity.YouLikeEntity;
import com.lanvavio.car8891.optimization.data.model.CarDetailModel;
import com.lanvavio.car8891.optimization.data.model.TelegraphModel;
import com.lanvavio.car8891.optimization.data.model.YouLikeModel;
import com.lanvavio.car8891.optimization.eavesdropper.Intelligence;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailViewModel2 extends AndroidViewModel implements IOnResultListener<CarDetailJsonEntity> {
    /**
     * Counts photos only, not video entries, taken from the response's image list; stays 0 when
     * the listing has no photos.
     */
    public int imgCount = 0;
    public CarInfoEntity carInfoEntity;
    public SellerInfoEntity sellerInfoEntity;
    public ImInfoEntity imInfoEntity;
    public String description;
    /**
     * Starts empty rather than null, so views can read it before the detail arrives.
     */
    public String warranty = "";
    /**
     * Null until the first successful detail response, then true; getTagContent and getYouLike
     * return early while it is null or false.
     */
    public MutableLiveData<Boolean> loaded = new MutableLiveData<>();
    /**
     * Gallery entries in display order: type 1 is a photo, type 2 the listing video inserted at
     * index 0, type 3 the seller video appended last.
     */
    public List<DetailCoverEntity> images = new ArrayList<>();
    public Map<String, List<BasicInfoEntity>> basicMap = new HashMap<>();
    /**
     * A LinkedHashMap, so its sections iterate in insertion order: safety equipment before comfort
     * equipment.
     */
    public LinkedHashMap<String, List<Pair<String, Boolean>>> allBasicMap = new LinkedHashMap<>();
    /**
     * Assigned only when the response's active field is non-empty; otherwise stays null.
     */
    CarDetailJsonEntity.ActiveData activeData;
    /**
     * Receives a single entry whose key depends on whether the listing is flagged real (see
     * onResultSuccess).
     */
    public Map<String, List<Pair<String, Boolean>>> guaranteesMap = new HashMap<>();
    /**
     * Possible keys are "yes" and "save", each present only when the response has data for it, and
     * "檢驗書", which is always present, possibly with an empty list.
     */
    public Map<String, List<String>> thirdPartyMap = new HashMap<>();
    public MutableLiveData<List<YouLikeEntity>> youLikeList = new MutableLiveData<>();
    public MutableLiveData<Boolean> collected = new MutableLiveData<>();
    public CarDetailJsonEntity.DataBean.SellerVideoBean sellerVideoBean;
    private TCCarCollectDao collectDao;
    private TCHistoryDao historyDao;
    private CarDetailModel model;
    private YouLikeModel youLikeModel;
    /**
     * Set to the network-error text whenever one of the requests fails.
     */
    MutableLiveData<String> tip;
    MutableLiveData<ErrorEntity> error;
    /**
     * Makes analytic() track the screen at most once between onPause calls.
     */
    private boolean send;
    /**
     * Analytics dimensions keyed 21 to 26, filled in onResultSuccess; it stays empty before then,
     * which keeps analytic() from sending anything.
     */
    private Map<Integer, String> dimensionMap;
    private TelegraphModel telegraphModel;
    /**
     * Name and value pairs of listing flags; eavesdrop maps three of them onto the event payload.
     */
    private List<Pair<String, String>> otherTags;
    private String gasOriginal;
    private String makeYear;
    /**
     * Built on the first eavesdrop call and reused afterwards.
     */
    private Intelligence intelligence;
    /**
     * True while a you-like request is in flight, so calls made meanwhile are ignored.
     */
    private boolean gettingYouLike;
    public MutableLiveData<List<CarInfoEntity.TagBean>> tagContentList = new MutableLiveData<>();
    /**
     * Filled from the article response before the detail request goes out; stays null if that
     * request fails.
     */
    Articles articles;
    /**
     * Set to 0 when the detail request starts, 1 on success and 2 on failure; an error result
     * leaves it unchanged.
     */
    MutableLiveData<Integer> status;
    MutableLiveData<JSONObject> userFlipper;

    /**
     * Creates the LiveData objects not set at declaration, so views can observe them before any
     * request runs.
     */
    public DetailViewModel2(Application application) {
        super(application);
        collectDao = new TCCarCollectDao(application);
        historyDao = new TCHistoryDao(application);
        model = new CarDetailModel();
        youLikeModel = new YouLikeModel();
        tip = new MutableLiveData<>();
        error = new MutableLiveData<>();
        dimensionMap = new HashMap<>();
        telegraphModel = new TelegraphModel();
        otherTags = new ArrayList<>();
        status = new MutableLiveData<>();
        userFlipper = new MutableLiveData<>();
    }

    /**
     * Precondition: the detail has loaded, since carInfoEntity and sellerInfoEntity are read
     * directly. Integer.valueOf throws NumberFormatException for a non-numeric id. Unlike the
     * history record, image, api and infos are stored as empty strings.
     */
    public void collect() {
        Carlist carlist = new Carlist();
        carlist.setId(Integer.valueOf(carInfoEntity.getId()));
        carlist.setBrand(carInfoEntity.getBrand());
        carlist.setImage("");
        carlist.setApi("");
        carlist.setInfos("");
        carlist.setModel(carInfoEntity.getKind());
        carlist.setGas(carInfoEntity.getGas());
        carlist.setRegion(sellerInfoEntity.getRegion());
        carlist.setTitle(carInfoEntity.getTitle());
        carlist.setPrice(carInfoEntity.getPrice());
        carlist.setReal(carInfoEntity.getIsReal() ? 1 : 0);
        carlist.setFavTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).format(new Date()));
        collectDao.insertCar(carlist);
        // Set after the insert, so observers see the saved state.
        collected.setValue(true);
    }

    public void unCollect() {
        // Deletes by the same numeric id that collect stored, then clears the flag.
        collectDao.deleteaddcar(Integer.valueOf(carInfoEntity.getId()));
        collected.setValue(false);
    }

    /**
     * The article request goes first; the detail request is only sent from that request's
     * callbacks, in getArticleNum.
     */
    public void getData(Activity activity, String id) {
        getArticleNum(id);
        model.getDetailGtm(activity, id);

    }

    /**
     * Ends up fetching at most once: it returns as soon as tagContentList holds a list. A response
     * with no tags leaves it null, so a later call tries again.
     */
    public void getTagContent() {
        if (loaded.getValue() == null || !loaded.getValue() || tagContentList.getValue() != null) {
            return;

        }
        List<String> tagValues = new ArrayList<>();
        for (CarInfoEntity.TagBean tagBean : carInfoEntity.getTags()) {
            tagValues.add(tagBean.value);
        }
        model.getTagsContent(carInfoEntity.getId(), carInfoEntity.getIsReal(), tagValues, new IOnResultListener<List<CarInfoEntity.TagBean>>() {
            @Override
            public void onResultStart() {
            }

            @Override
            public void onResultSuccess(List<CarInfoEntity.TagBean> data) {
                // An empty result is not published, which keeps the retry in getTagContent
                // possible.
                if (data.size() > 0) {
                    tagContentList.setValue(data);
                }
            }

            @Override
            public void onResultFailure() {
                tip.setValue("網絡異常");
            }

            @Override
            public void onResultError(ErrorEntity error) {
                DetailViewModel2.this.error.setValue(error);
            }
        });
    }

    /**
     * The gettingYouLike flag stops overlapping requests. It is set before the call and cleared in
     * the success, failure and error callbacks, but not in onResultStart.
     */
    public void getYouLike() {
        if (loaded.getValue() == null || !loaded.getValue() || gettingYouLike) {
            return;

        }
        gettingYouLike = true;
        // Builds the query from the loaded car and seller ids, plus the constant 4.
        youLikeModel.getYouLike(carInfoEntity.getBrandId(), carInfoEntity.getKindId(), sellerInfoEntity.getShopId(), carInfoEntity.getId(), sellerInfoEntity.getRegionId(), 4, new IOnResultListener<List<YouLikeEntity>>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(List<YouLikeEntity> data) {
                youLikeList.setValue(data);
                gettingYouLike = false;
            }

            @Override
            public void onResultFailure() {
                tip.setValue("網絡異常");
                gettingYouLike = false;
            }

            @Override
            public void onResultError(ErrorEntity error) {
                DetailViewModel2.this.error.setValue(error);
                gettingYouLike = false;
            }
        });
    }

    /**
     * Start callback for the chained detail request; status 0 tells observers that loading has
     * begun.
     */
    @Override
    public void onResultStart() {
        status.setValue(0);
    }

    @Override
    public void onResultSuccess(CarDetailJsonEntity result) {
        // Runs once the detail arrives. It builds every view field first, sets loaded, and only
        // then does the history, analytics and tracking work.
        status.setValue(1);
        CarDetailJsonEntity.DataBean dataBean = result.getData();
        List<CarInfoEntity.TagBean> tagBeans = new ArrayList<>();
        // Converts the response tags into the TagBean list handed to the CarInfoEntity
        // constructor.
        for (CarDetailJsonEntity.DataBean.BaseInfoBean.SafeBean tag : dataBean.getTag()) {
            tagBeans.add(new CarInfoEntity.TagBean(tag.getType(), tag.getValue(), tag.getLabel(),tag.getIcon()));
        }
        gasOriginal = dataBean.getOriginal().getGas();
        makeYear = dataBean.getOriginal().getMake_year();
        warranty = dataBean.getWarranty();

        // These pairs are appended, not replaced; eavesdrop later reads the is_report, is_audit
        // and is_check values from them.
        otherTags.add(new Pair<>("is_top", result.getData().getOriginal().getIs_top()));
        otherTags.add(new Pair<>("is_auth", result.getData().getOriginal().getIs_auth()));
        otherTags.add(new Pair<>("is_check", result.getData().getOriginal().getIs_check()));
        otherTags.add(new Pair<>("is_audit", result.getData().getOriginal().getIs_audit()));
        otherTags.add(new Pair<>("is_report", result.getData().getOriginal().getIs_report()));
        (carInfoEntity = new CarInfoEntity(dataBean.getId(), dataBean.getId(), dataBean.getItemInfo().getTitle(), dataBean.getItemInfo().getBrand(), dataBean.getItemInfo().getBrandEn(), dataBean.getItemInfo().getKind(), dataBean.getItemInfo().getModel(), dataBean.getOriginal().getAlias(), dataBean.getItemInfo().getPrice(), tagBeans, dataBean.getItemInfo().getGas(), dataBean.getOriginal().getBrand_id(), dataBean.getOriginal().getKind_id(), dataBean.getOriginal().getModel_id(), dataBean.getLowPrice().getLow_price_reason_first(), "1".equals(dataBean.getIs_topdealer()), "0".equals(dataBean.getLowPrice().getIs_normal_price()), dataBean.getItemInfo().getStatus(), "1".equals(dataBean.getOriginal().getIs_auction()), "1".equals(dataBean.isShowHappy7()), dataBean.getOriginal().getCar_no(), dataBean.getItemInfo().getYear_type(), dataBean.getItemInfo().getTab())).setPromotionalPrice(result.getData().getOriginal().getPromotional_price());

        // Same test as the low-price boolean passed to CarInfoEntity: is_normal_price "0" adds
        // dimension 25.
        if ("0".equals(dataBean.getLowPrice().getIs_normal_price())) {
            dimensionMap.put(25, "低價物件");
        }
        if ("1".equals(dataBean.getOriginal().getIs_auction())) {
            dimensionMap.put(26, "代標車物件");
        }
        // The same line URL is copied into both the car and seller entities.
        String lineId = result.getData().getLine_url();
        carInfoEntity.setLineId(lineId);
        (sellerInfoEntity = new SellerInfoEntity(dataBean.getM_post_role(), dataBean.getContact().getShop_name(), dataBean.getContact().getShop_id(), dataBean.getContact().getSale_count(), dataBean.getContact().getAddress(), dataBean.getContact().getTel_no().getNo(), dataBean.getContact().getTel_no().getShow(), dataBean.getContact().getName(), dataBean.getContact().getLine(), dataBean.getContact().getEmail(), dataBean.getAccid(), dataBean.getItemInfo().getRegion(), dataBean.getOriginal().getRegion(),dataBean.getContact().getLng(),dataBean.getContact().getLat())).setmId(dataBean.getM_id());

        sellerInfoEntity.setLineId(lineId);
        imInfoEntity = new ImInfoEntity(dataBean.getMinItemInfo().getTitle(), dataBean.getMinItemInfo().getInfos(), dataBean.getMinItemInfo().getImage(), dataBean.getMinItemInfo().getPrice());
        // collected is true when the collect DAO does not report this listing id as absent.
        collected.setValue(!collectDao.isAbsent(Integer.valueOf(dataBean.getId())));
        // With 3 photos, a listing video and a seller video, the gallery ends up as [video (cover
        // photo 1), photo 1, photo 2, photo 3, seller video], and imgCount is 3.
        for (int i = 0; i < dataBean.getImages().size(); i++) {
            DetailCoverEntity detailCoverEntity = new DetailCoverEntity();
            detailCoverEntity.setThumb(dataBean.getImages().get(i));
            detailCoverEntity.setType(1);
            images.add(detailCoverEntity);
            imgCount = dataBean.getImages().size();
        }
        // The listing video goes first in the gallery, with the first photo, if any, as its cover.
        if (!TextUtils.isEmpty(dataBean.getVideo_url())) {
            DetailCoverEntity detailCoverEntity = new DetailCoverEntity();
            detailCoverEntity.setThumb(dataBean.getImages().size() > 0 ? dataBean.getImages().get(0) : "");
            detailCoverEntity.setVideoUrl(dataBean.getVideo_url());
            detailCoverEntity.setType(2);
            images.add(0, detailCoverEntity);
            carInfoEntity.setVideos(new String[]{dataBean.getVideo_url()});

        }
        // The seller video is added only when the bean exists and has a non-empty video URL; its
        // own cover is used as the thumbnail.
        if (dataBean.getSellerVideo() != null && !TextUtils.isEmpty(dataBean.getSellerVideo().getVideo())) {
            sellerVideoBean = dataBean.getSellerVideo();
            DetailCoverEntity detailCoverEntity = new DetailCoverEntity();
            detailCoverEntity.setThumb(sellerVideoBean.getCover());
            detailCoverEntity.setVideoUrl(sellerVideoBean.getVideo());
            detailCoverEntity.setType(3);
            images.add(detailCoverEntity);

        }
        List<BasicInfoEntity> list = new ArrayList<>();
        // Info items with a color become kind 1 and carry that color, while items without one
        // become kind 0. Safe items become kind 2, with their label in the value position and
        // their value in the fourth argument.
        for (CarDetailJsonEntity.DataBean.BaseInfoBean.InfoBean infoBean : dataBean.getBaseInfo().getInfo()) {
            list.add(TextUtils.isEmpty(infoBean.getColor()) ? new BasicInfoEntity(infoBean.getLabel(), infoBean.getValue(), null, null, 0) : new BasicInfoEntity(infoBean.getLabel(), infoBean.getValue(), infoBean.getColor(), null, 1));
        }
        for (CarDetailJsonEntity.DataBean.BaseInfoBean.SafeBean safeBean : dataBean.getBaseInfo().getSafe()) {
            list.add(new BasicInfoEntity(null, safeBean.getLabel(), null, safeBean.getValue(), 2));
        }
        basicMap.put("基本資訊", list);
        List<Pair<String, Boolean>> comfortItems = new ArrayList<>();
        List<Pair<String, Boolean>> safetyItems = new ArrayList<>();
        for (CarDetailJsonEntity.DataBean.ComfortableAccessoriesBean bean : dataBean.getComfortableAccessories()) {
            // Each accessory is marked present only when its value is exactly "1"; any other
            // value, including null, gives false.
            comfortItems.add(new Pair<>(bean.getLabel(), "1".equals(bean.getValue())));
        }
        for (CarDetailJsonEntity.DataBean.SafeAccessoriesBean bean : dataBean.getSafeAccessories()) {
            safetyItems.add(new Pair<>(bean.getLabel(), "1".equals(bean.getValue())));
        }
        allBasicMap.put("安全性配備", safetyItems);
        allBasicMap.put("舒適性配備", comfortItems);
        List<Pair<String, Boolean>> list3 = new ArrayList<>();
        String title;
        // Real listings take their guarantee list from protections under "車況保證"; others take it
        // from sellerGuarantee under "賣家保證".
        if (carInfoEntity.getIsReal()) {
            for (CarDetailJsonEntity.DataBean.ProtectionsBean bean : dataBean.getProtections()) {
                list3.add(new Pair<>(bean.getLabel(), "1".equals(bean.getValue())));
            }
            title = "車況保證";
        } else {
            for (CarDetailJsonEntity.DataBean.ProtectionsBean bean : dataBean.getSellerGuarantee()) {
                list3.add(new Pair<>(bean.getLabel(), "1".equals(bean.getValue())));
            }
            title = "賣家保證";
        }
        guaranteesMap.put(title, list3);
        if (!TextUtils.isEmpty(dataBean.getThirdPartCertification().getYes())) {
            List<String> list4 = new ArrayList<>();
            list4.add(dataBean.getThirdPartCertification().getYes());
            thirdPartyMap.put("yes", list4);
        }
        if (dataBean.getThirdPartCertification().getSave() != null && dataBean.getThirdPartCertification().getSave().size() > 0) {
            thirdPartyMap.put("save", dataBean.getThirdPartCertification().getSave());
        }
        List<String> list5 = new ArrayList<>();
        // Copied item by item, so "檢驗書" gets a separate list even when the source list is empty.
        for (String s : dataBean.getThirdPartCertification().getOther()) {
            list5.add(s);
        }
        thirdPartyMap.put("檢驗書", list5);
        description = dataBean.getSpecial();
        if (!TextUtils.isEmpty(dataBean.getActive())) {
            activeData = dataBean.getActiveData();
        }
        // LiveData.setValue notifies active observers synchronously on the main thread. Because
        // every field above is already set, observers that react by calling getTagContent or
        // getYouLike see complete entities.
        loaded.setValue(true);
        // Unlike collect, the history record stores the API constant, the first photo (or ""), and
        // images.size(), which counts video entries too.
        Carlist carlist = new Carlist();
        carlist.setApi(Constant.SEARCH_CARPARTICULARS_URL);
        carlist.setId(Integer.valueOf(carInfoEntity.getId()));
        carlist.setBrand(carInfoEntity.getBrand());
        carlist.setModel(carInfoEntity.getKind());
        carlist.setGas(carInfoEntity.getGas());
        carlist.setRegion(sellerInfoEntity.getRegion());
        if (dataBean.getImages().size() > 0) {
            carlist.setImage(dataBean.getImages().get(0));
        } else {
            carlist.setImage("");
        }
        carlist.setImages(images.size());
        carlist.setTitle(carInfoEntity.getTitle());
        carlist.setPrice(carInfoEntity.getPrice());
        carlist.setInfos("");
        carlist.setReal(carInfoEntity.getIsReal() ? 1 : 0);
        carlist.setFavTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).format(new Date()));
        historyDao.insertHistoryCar(carlist);
        String tab = "";
        String seller = "";
        // Tab label example: topdealer "1" with is_top "1" gives "嚴選&置頂"; is_top "1" alone gives
        // "置頂"; with neither, dimension 22 becomes "普通".
        if ("1".equals(result.getData().getIs_topdealer())) {
            tab = "嚴選";
        }
        if (TextUtils.isEmpty(tab)) {
            if ("1".equals(result.getData().getOriginal().getIs_top())) {
                tab = "置頂";
            }
        } else if ("1".equals(result.getData().getOriginal().getIs_top())) {
            tab += "&置頂";
        }
        dimensionMap.put(22, TextUtils.isEmpty(tab) ? "普通" : tab);

        if ("1".equals(result.getData().getIs_topdealer_user())) {
            seller = "嚴選商家";
        }
        // Dimension 21 priority: "嚴選商家" when is_topdealer_user is "1"; otherwise "個人賣家" when the
        // shop id is empty, else "普通商家".
        dimensionMap.put(21, TextUtils.isEmpty(seller) ? TextUtils.isEmpty(result.getData().getContact().getShop_id()) ? "個人賣家" : "普通商家" : seller);
        dimensionMap.put(24, result.getData().getId());
        dimensionMap.put(23, result.getData().getM_id());
        // Called only after every dimension is in place, so the screen hit carries them all; if
        // onResume already ran, send is still false and this call sends.
        analytic();
        String time = new SimpleDateFormat("yyy-MM-dd HH:mm:ss", Locale.TAIWAN).format(new Date());
        // The first call builds the event payload from the entities just set, so it must come
        // after them.
        eavesdrop(time, "點擊進入詳情頁");
        MMD.getInstance().addBrand(result.getData().getItemInfo().getBrandEn());
        MMD.getInstance().addKind(result.getData().getItemInfo().getKind());
        // The flipper request runs last, keyed by the listing id.
        getUserFlipper(carInfoEntity.getId());
    }

    @Override
    public void onResultFailure() {
        // Status 2 marks a network failure for observers, alongside the tip text.
        status.setValue(2);
        tip.setValue("網絡異常");
    }

    @Override
    public void onResultError(ErrorEntity error) {
        // Server-side errors only publish the error entity; status stays as onResultStart left it.
        this.error.setValue(error);
    }

    public void onResume() {
        // Sends the screen hit again after onPause has reset send; before the first load, the
        // empty dimensionMap prevents it.
        analytic();
    }

    public void onPause() {
        send = false;
    }

    /**
     * Builds a new AnalyticsUtil from the application's default tracker on every call that passes
     * the guard.
     */
    public void analytic() {
        if (!send && dimensionMap != null && dimensionMap.size() > 0) {
            new AnalyticsUtil(getApplication(), ((CarApplication) getApplication()).getDefaultTracker()).trackScreen("物件详情页", dimensionMap);
            send = true;
        }
    }

    public void analyticPhone() {
        // Has no send guard, so each call records one phone event with the current dimensions.
        new AnalyticsUtil(getApplication(), ((CarApplication) getApplication()).getDefaultTracker()).trackEvent("物件詳情頁通訊", "撥打電話", null, 0L, dimensionMap);
    }

    public void analyticIM() {
        new AnalyticsUtil(getApplication(), ((CarApplication) getApplication()).getDefaultTracker()).trackEvent("物件詳情頁通訊", "即時通訊", null, 0L, dimensionMap);
    }

    /**
     * Requires carInfoEntity and sellerInfoEntity to be set. User, car and device data are
     * captured once, on the first call; later calls change only the action time and type before
     * serialising and posting.
     */
    public void eavesdrop(String time, String type) {

        if (intelligence == null) {
            intelligence = new Intelligence();

            Intelligence.UserBean userBean = new Intelligence.UserBean();
            UserLoginUtil userLoginUtil = new UserLoginUtil(getApplication());
            userBean.setUserId(userLoginUtil.getSpf().getString("m_id", ""));
            userBean.setUserRole(userLoginUtil.getSpf().getString("m_role", ""));
            userBean.setGaId("UA-00000000-0");
            // Location is optional; without a fix, the user bean gets no location.
            Location location = ((CarApplication) getApplication()).getAppComponent().getLocationTracker().getLocation();
            if (location != null) {
                userBean.setLocation(location.getLatitude() + "," + location.getLongitude());
            }
            intelligence.setUser(userBean);
            Intelligence.AutoBean autoBean = new Intelligence.AutoBean();
            autoBean.setItemId(carInfoEntity.getId());
            autoBean.setBrandId(carInfoEntity.getBrandId());
            autoBean.setBrandName(carInfoEntity.getBrandEn() + "/" + carInfoEntity.getBrand());
            autoBean.setKindId(carInfoEntity.getKindId());
            autoBean.setKindName(carInfoEntity.getKind());
            autoBean.setModelId(carInfoEntity.getModelId());
            autoBean.setModelName(carInfoEntity.getModel());
            if (!TextUtils.isEmpty(carInfoEntity.getAlias())) {
                autoBean.setAlias(carInfoEntity.getAlias());
            }
            // Prices given in units of ten thousand ("萬") are converted to a plain number
            if (carInfoEntity.getPrice().endsWith("萬")) {
                // Example: "12.5萬" is cut to "12.5", multiplied to 125000.0 and cast, giving
                // "125000". A non-numeric prefix makes Float.valueOf throw NumberFormatException.
                autoBean.setPrice(String.valueOf((int) (Float.valueOf(carInfoEntity.getPrice().substring(0, carInfoEntity.getPrice().length() - 1)) * 10000)));
            } else {
                autoBean.setPrice("0");
            }
            autoBean.setRegionId(sellerInfoEntity.getRegionId());
            autoBean.setRegionName(sellerInfoEntity.getRegion());
            autoBean.setGas(gasOriginal != null ? gasOriginal : "");
            // is_report feeds auth, is_audit feeds audit and is_check feeds inshop; is_top and
            // is_auth are not used here.
            for (Pair<String, String> otherTag : otherTags) {
                if ("is_report".equals(otherTag.first)) {
                    autoBean.setAuth(otherTag.second);
                } else if ("is_audit".equals(otherTag.first)) {
                    autoBean.setAudit(otherTag.second);
                } else if ("is_check".equals(otherTag.first)) {
                    autoBean.setInshop(otherTag.second);
                }
            }
            autoBean.setDealer(carInfoEntity.getIsReal() ? "1" : "0");
            autoBean.setYear(makeYear);
            intelligence.setAuto(autoBean);
            Intelligence.ActionBean action = new Intelligence.ActionBean();
            intelligence.setAction(action);
            Intelligence.DeviceBean deviceBean = new Intelligence.DeviceBean();
            AndroidSystemUtil androidSystemUtil = ((CarApplication) getApplication()).getAppComponent().getAndroidSystemUtil();
            deviceBean.setNetwork(androidSystemUtil.getConnectedType());
            deviceBean.setToken(FirebaseInstanceId.getInstance().getToken());
            deviceBean.setSystemVersion(AndroidSystemUtil.getOSType());
            deviceBean.setDeviceId(androidSystemUtil.getDeviceId());
            deviceBean.setPhoneVersion(AndroidSystemUtil.getSystemModel());
            deviceBean.setSoftwareVersion(androidSystemUtil.getVersionName());
            intelligence.setDevice(deviceBean);
        }
        // These are the only fields refreshed on repeat calls; everything else keeps its
        // first-call values.
        intelligence.getAction().setTime(time);
        intelligence.getAction().setType(type);
        String json = JsonUtil.toJson(intelligence, new TypeToken<Intelligence>() {
        }.getType());
        // The whole Intelligence object is sent as a JSON request body.
        telegraphModel.didi(RequestBody.create(MediaType.parse("application/json"), json));
    }

    void notifyLine() {
        // Returns silently until both entities and their ids are available; the request's result
        // is ignored in every callback.
        if (carInfoEntity == null || carInfoEntity.getId() == null || sellerInfoEntity == null || sellerInfoEntity.getmId() == null) {
            return;
        }
        model.notifyLine(carInfoEntity.getId(), sellerInfoEntity.getmId(), new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String data) {

            }

            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultError(ErrorEntity error) {

            }
        });
    }

    private void getUserFlipper(String id) {
        ResultListener listener = new ResultListener(getApplication(), new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String data) {
                try {
                    // A body that is not valid JSON only prints the stack trace and leaves
                    // userFlipper unchanged; failures and errors are ignored.
                    JSONObject object = new JSONObject(data);
                    userFlipper.setValue(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultError(ErrorEntity error) {

            }
        });
        model.getUserFlipper(id, listener);
    }

    private void getArticleNum(String id) {
        // Each terminal callback then sends the detail request, so the detail loads even when the
        // article request fails.
        ResultListener listener = new ResultListener(getApplication(), new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String data) {
                ArticleEntity articleEntity = JsonUtil.fromJson(data, new TypeToken<ArticleEntity>() {
                }.getType());
                // Set before the detail request goes out, so articles is ready by the time
                // onResultSuccess runs.
                articles = articleEntity.getData().getArticles();
                model.getDetail(id, DetailViewModel2.this);
            }

            @Override
            public void onResultFailure() {
                model.getDetail(id, DetailViewModel2.this);
            }

            @Override
            public void onResultError(ErrorEntity error) {
                model.getDetail(id, DetailViewModel2.this);
            }
        });
        model.getArticleNum(id, listener);
    }
}
