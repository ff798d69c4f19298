/*
 * Backs a used-car detail screen: it loads one listing, turns the JSON reply into display-ready
 * entities and LiveData, and records the visit in local history and analytics. getData first
 * requests the article count and only then, on any outcome of that request, fetches the detail
 * with this object as its listener. The detail success callback fills every entity field, sets
 * loaded to true and then starts the tracking side effects and the personalised flipper request.
 * getTagContent, getYouLike, collect, notifyLine and eavesdrop all read carInfoEntity or
 * sellerInfoEntity, so they only work once the detail has been applied, and getTagContent and
 * getYouLike check the loaded flag for this.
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
import com.lanvavio.car8891.optimization.common.network.IOnResultListener2;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.utils.AnalyticsUtil;
import com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.data.entity.ArticleEntity;
import com.lanvavio.car8891.optimization.data.entity.Articles;
import com.lanvavio.car8891.optimization.data.entity.BasicInfoEntity;
import com.lanvavio.car8891.optimization.data.entity.CarDetailJsonEntity;
import com.lanvavio.car8891.optimization.data.entity.CarInfoEntity;
import com.lanvavio.car8891.optimization.data.entity.DetailCoverEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.ImInfoEntity;
import com.lanvavio.car8891.optimization.data.entity.PriceCut;
import com.lanvavio.car8891.optimization.data.entity.SellerInfoEntity;
import com.lanvavio.car8891.optimization.data.entity.YouLikeEntity;
import com.lanvavio.car8891.optimization.data.model.CarDetailModel;
import com.lanvavio.car8891.optimization.data.model.TelegraphModel;
import com.lanvavio.car8891.optimization.data.model.YouLikeModel;
import com.lanvavio.car8891.optimization.eavesdropper.Intelligence;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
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

/**
 * Also acts as the detail request's listener, so results arrive through the overridden callbacks
 * below and update LiveData with setValue, which Android only allows on the main thread.
 */
public class DetailViewModel extends AndroidViewModel implements IOnResultListener2<CarDetailJsonEntity> {
    public CarInfoEntity carInfoEntity;
    public SellerInfoEntity sellerInfoEntity;
    public ImInfoEntity imInfoEntity;
    public CarDetailJsonEntity.DataBean.SellerVideoBean sellerVideoBean;
    /**
     * Number of photo URLs in the reply, excluding video entries; the images list can be longer
     * than this.
     */
    public int imgCount = 0;
    public String warranty = "";
    /**
     * Becomes true only at the end of a successful detail parse, after every entity field and map
     * below has been filled.
     */
    public MutableLiveData<Boolean> loaded = new MutableLiveData<>();

    /**
     * Cover carousel entries: type 1 is the listing video and is kept first, type 2 is a photo,
     * type 3 is the seller video and goes last.
     */
    public List<DetailCoverEntity> images = new ArrayList<>();

    public Map<String, List<BasicInfoEntity>> basicMap = new HashMap<>();

    /**
     * Insertion-ordered, so the safety group is always iterated before the comfort group.
     */
    public LinkedHashMap<String, List<Pair<String, Boolean>>> allBasicMap = new LinkedHashMap<>();

    /**
     * Holds a single key, chosen by whether the listing is a dealer listing, mapping to
     * label/checked pairs.
     */
    public Map<String, List<Pair<String, Boolean>>> guaranteesMap = new HashMap<>();

    /**
     * The "yes" and "save" keys appear only when the reply has data for them; the inspection key
     * is always present, possibly with an empty list.
     */
    public Map<String, List<String>> thirdPartyMap = new HashMap<>();
    public MutableLiveData<List<YouLikeEntity>> youLikeList = new MutableLiveData<>();

    /**
     * Reflects whether the listing id is in the local favourites table; set from the database on
     * load and flipped by collect and unCollect.
     */
    public MutableLiveData<Boolean> collected = new MutableLiveData<>();
    /**
     * Stays null until a tag-content request returns a non-empty list, which is what lets
     * getTagContent retry after an empty result.
     */
    public MutableLiveData<List<CarInfoEntity.TagBean>> tagContentList = new MutableLiveData<>();

    private TCCarCollectDao collectDao;
    private TCHistoryDao historyDao;

    private CarDetailModel model;
    private YouLikeModel youLikeModel;

    /**
     * tip carries a user-facing network-error message, error carries a server error entity; both
     * are package-private so same-package screens can observe them.
     */
    MutableLiveData<String> tip;
    MutableLiveData<ErrorEntity> error;
    /**
     * Custom analytics dimensions keyed by index; the screen hit is only sent once this holds at
     * least one entry.
     */
    private Map<Integer, String> dimensionMap;
    private TelegraphModel telegraphModel;

    /**
     * Raw flag strings taken from the reply, read later by eavesdrop to fill the auth, audit and
     * in-shop fields.
     */
    private List<Pair<String, String>> otherTags;
    /**
     * 0 while the detail request runs, 1 after success, 2 after a network failure; a server error
     * does not change it.
     */
    MutableLiveData<Integer> status;
    MutableLiveData<JSONObject> analyticJO;

    private String makeYear;
    private String gasOriginal;
    private Intelligence intelligence;
    public String description;

    /**
     * Carries the personalised "also liked" JSON fetched after the detail loads.
     */
    MutableLiveData<JSONObject> userFlipper;
    /**
     * True once the screen hit has been sent for the current resume cycle; onPause clears it so
     * the next onResume can send again.
     */
    private boolean send;
    /**
     * Guards against overlapping recommendation requests; reset on every outcome of the request.
     */
    private boolean gettingYouLike;

    /**
     * Filled from the article-count reply before the detail request starts; they stay null if that
     * request fails.
     */
    String nk, kind;
    Articles articles;

    /**
     * Every collaborator and LiveData is created here, so the public methods can be called right
     * after construction, although most still need loaded data.
     */
    public DetailViewModel(Application application) {
        super(application);
        collectDao=new TCCarCollectDao(application);
        historyDao=new TCHistoryDao(application);
        model = new CarDetailModel();
        youLikeModel = new YouLikeModel();
        tip = new MutableLiveData<>();
        error = new MutableLiveData<>();
        dimensionMap = new HashMap<>();
        telegraphModel = new TelegraphModel();
        otherTags = new ArrayList<>();
        status = new MutableLiveData<>();
        analyticJO = new MutableLiveData<>();
        userFlipper = new MutableLiveData<>();
    }

    /**
     * Saves the loaded listing to the favourites table with a timestamp and marks it collected; it
     * needs carInfoEntity and sellerInfoEntity to be set, so it must only run after a successful
     * load.
     */
    public void collect(){
        Carlist carlist=new Carlist();
        // The id arrives as a string; Integer.valueOf throws NumberFormatException if it is not
        // numeric, before anything is stored.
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
        carlist.setReal(carInfoEntity.getIsReal()?1:0);
        SimpleDateFormat simpleDateFormat;
        // Timestamp such as 2019-03-05 14:07:09 in 24-hour time, formatted with the Taiwan locale.
        simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        Date now=new Date();
        carlist.setFavTime(simpleDateFormat.format(now));

        collectDao.insertCar(carlist);
        collected.setValue(true);
    }

    /**
     * Deletes the favourites row by numeric id; like collect, it needs carInfoEntity to be loaded.
     */
    public void unCollect(){
        collectDao.deleteaddcar(Integer.valueOf(carInfoEntity.getId()));
        collected.setValue(false);
    }

    /**
     * The detail fetch is not started here but chained from getArticleNum's callback, so articles,
     * nk and kind are set before the detail arrives if the article request succeeds.
     */
    public void getData(Activity activity, String id) {
        getArticleNum(id);
        model.getDetailGtm(activity, id);

    }

    /**
     * Fetches extra text for the listing's tag values, once, after the detail is loaded; a null
     * loaded value counts as not loaded.
     */
    public void getTagContent() {
        if (loaded.getValue() != null && loaded.getValue() && tagContentList.getValue() == null) {
            List<String> valueList = new ArrayList<>();
            for (CarInfoEntity.TagBean t : carInfoEntity.getTags()) {
                valueList.add(t.value);
            }
            model.getTagsContent(carInfoEntity.getId(), carInfoEntity.getIsReal(), valueList, new IOnResultListener<List<CarInfoEntity.TagBean>>() {
                @Override
                public void onResultStart() {

                }

                @Override
                public void onResultSuccess(List<CarInfoEntity.TagBean> tagBeanList) {
                    // An empty result leaves tagContentList null, so a later call will request it
                    // again.
                    if (tagBeanList.size() > 0) {
                        tagContentList.setValue(tagBeanList);
                    }
                }

                @Override
                public void onResultFailure() {
                    tip.setValue("網絡異常");
                }

                @Override
                public void onResultError(ErrorEntity errorEntity) {
                    error.setValue(errorEntity);
                }
            });
        }
    }

    /**
     * Requests recommended listings built from the loaded listing's brand, kind, shop, id and
     * region; does nothing before the load or while a request is still open.
     */
    public void getYouLike() {
        if (loaded.getValue() != null && loaded.getValue() && !gettingYouLike) {
            // Set before the request so a second call during the request returns immediately.
            gettingYouLike = true;
            youLikeModel.getYouLike(carInfoEntity.getBrandId(), carInfoEntity.getKindId(), sellerInfoEntity.getShopId(), carInfoEntity.getId(), sellerInfoEntity.getRegionId(), 4, new IOnResultListener<List<YouLikeEntity>>() {
                @Override
                public void onResultStart() {

                }

                @Override
                public void onResultSuccess(List<YouLikeEntity> youLikeEntities) {
                    youLikeList.setValue(youLikeEntities);
                    gettingYouLike = false;
                }

                @Override
                public void onResultFailure() {
                    tip.setValue("網絡異常");
                    gettingYouLike = false;
                }

                @Override
                public void onResultError(ErrorEntity errorEntity) {
                    error.setValue(errorEntity);
                    gettingYouLike = false;
                }
            });
        }

    }

    /**
     * Marks the detail request as running so the screen can show its loading state.
     */
    @Override
    public void onResultStart() {
        status.setValue(0);
    }

    /**
     * Returns the payload built by the first eavesdrop call, or null before any call.
     */
    public Intelligence getIntelligence() {
        if (intelligence != null) {
            return intelligence;
        }
        return null;
    }

    /**
     * Turns the detail reply into the entity fields, cover list and grouped maps, sets loaded,
     * then writes history, sends analytics and starts the flipper request; any null section of the
     * reply it dereferences ends the method at that point.
     */
    @Override
    public void onResultSuccess(CarDetailJsonEntity detail) {
        // Reported before parsing, so an exception during parsing still leaves status at success
        // while loaded stays unset.
        status.setValue(1);
        final CarDetailJsonEntity.DataBean d = detail.getData();
        List<CarInfoEntity.TagBean> tags = new ArrayList<>();
        for (CarDetailJsonEntity.DataBean.BaseInfoBean.SafeBean tag : d.getTag()
                ) {
            tags.add(new CarInfoEntity.TagBean(tag.getType(),
                    tag.getValue(),
                    tag.getLabel(),
                    tag.getIcon()));
        }
        // Kept raw for eavesdrop, which sends these values rather than the display text from the
        // item info.
        gasOriginal = d.getOriginal().getGas();
        makeYear = d.getOriginal().getMake_year();

        warranty = d.getWarranty();

        // Order does not matter here: eavesdrop matches each pair by key.
        otherTags.add(new Pair<>("is_top", detail.getData().getOriginal().getIs_top()));
        otherTags.add(new Pair<>("is_auth", detail.getData().getOriginal().getIs_auth()));
        otherTags.add(new Pair<>("is_check", detail.getData().getOriginal().getIs_check()));
        otherTags.add(new Pair<>("is_audit", detail.getData().getOriginal().getIs_audit()));
        otherTags.add(new Pair<>("is_report", detail.getData().getOriginal().getIs_report()));

        (carInfoEntity = new CarInfoEntity(d.getId(),
                d.getId(),
                d.getItemInfo().getTitle(),
                d.getItemInfo().getBrand(),
                d.getItemInfo().getBrandEn(),
                d.getItemInfo().getKind(),
                d.getItemInfo().getModel(),
                d.getOriginal().getAlias(),
                d.getItemInfo().getPrice(),
                tags,
                d.getItemInfo().getGas(),
                d.getOriginal().getBrand_id(),
                d.getOriginal().getKind_id(),
                d.getOriginal().getModel_id(),
                d.getLowPrice().getLow_price_reason_first(),
                "1".equals(d.getIs_topdealer()),
                "0".equals(d.getLowPrice().getIs_normal_price()),
                d.getItemInfo().getStatus(),
                "1".equals(d.getOriginal().getIs_auction()),
                "1".equals(d.isShowHappy7()),
                d.getOriginal().getCar_no(),
                d.getItemInfo().getYear_type(),
                d.getItemInfo().getTab()
        )).setAdPromotion(d.getAdPromotion());
        // Extra fields set after construction because the CarInfoEntity constructor does not take
        // them.
        carInfoEntity.setPromotionalPrice(detail.getData().getOriginal().getPromotional_price());
        carInfoEntity.setMile(d.getItemInfo().getMile());
        carInfoEntity.setVideoData(d.getVideo_data());
        carInfoEntity.setFestival88(d.getFestival88());
        carInfoEntity.setFestival88Data(d.getFestival88Data());
        // Video tags are copied only when video data exists; otherwise the entity keeps whatever
        // it holds by default.
        if (d.getVideo_data() != null) {
            carInfoEntity.setVideoTags(d.getVideo_data().getTag());
        }

        //GA
        if ("0".equals(d.getLowPrice().getIs_normal_price())) {
            // Analytics dimensions set only for low-price listings (normal-price flag "0") and
            // auction listings (flag "1"); otherwise these keys stay absent.
            dimensionMap.put(25, "低價物件");
        }
        if ("1".equals(d.getOriginal().getIs_auction())) {
            dimensionMap.put(26, "代標車物件");
        }
        //促銷活動
        PriceCut pc = PandoraBox.getInstance().getPriceCut();
        // The relief tag applies only when the price-cut campaign from PandoraBox is active (value
        // 1) and its key equals this listing's active field; the cost price is copied only if
        // non-empty.
        if (pc != null && pc.getIsActive() == 1 && pc.getActivityKey().equals(d.getActive())) {
            carInfoEntity.setReliefTag(true);
            if (d.getActiveData() != null && !TextUtils.isEmpty(d.getActiveData().getCostPrice())) {
                carInfoEntity.setCostPrice(d.getActiveData().getCostPrice());
            }
        }
        // The same line_url is stored on both the car and the seller entity.
        String line_url = detail.getData().getLine_url();
        carInfoEntity.setLineId(line_url);
        carInfoEntity.setSellerId(d.getM_id());
        (sellerInfoEntity = new SellerInfoEntity(d.getM_post_role(),
                d.getContact().getShop_name(),
                d.getContact().getShop_id(), d.getContact().getSale_count(), d.getContact().getAddress(),
                d.getContact().getTel_no().getNo(), d.getContact().getTel_no().getShow(), d.getContact().getName(), d.getContact().getLine(),
                d.getContact().getEmail(),
                d.getAccid(), d.getItemInfo().getRegion(),d.getOriginal().getRegion(),
                d.getContact().getLng(),d.getContact().getLat())).setmId(d.getM_id());
        sellerInfoEntity.setLineId(line_url);
        imInfoEntity = new ImInfoEntity(d.getMinItemInfo().getTitle(),
                d.getMinItemInfo().getInfos(),
                d.getMinItemInfo().getImage(),
                d.getMinItemInfo().getPrice());

        // isAbsent returns true when the id is not in the favourites table, so the value is
        // negated to get collected.
        collected.setValue(!collectDao.isAbsent(Integer.valueOf(d.getId())));
        // Each photo becomes a type 2 entry; imgCount ends up equal to the photo count and stays 0
        // when there are none.
        for (int i = 0; i < d.getImages().size(); i++) {
            DetailCoverEntity entity = new DetailCoverEntity();
            entity.setThumb(d.getImages().get(i));
            entity.setType(2);
            images.add(entity);
            imgCount = d.getImages().size();
        }

        // With a listing video, a type 1 entry goes to index 0 ahead of the photos. For example 3
        // photos, a video and a seller video give [video, p1, p2, p3, seller video], with imgCount
        // 3 and images.size() 5.
        if (!TextUtils.isEmpty(d.getVideo_url())) {
            DetailCoverEntity entity = new DetailCoverEntity();
            // The video cover reuses the first photo's thumbnail, if any.
            entity.setThumb(d.getImages().size() > 0 ? d.getImages().get(0) : "");
            entity.setVideoUrl(d.getVideo_url());
            entity.setType(1);
            if (d.getVideo_data() != null) {
                entity.setVideoTag(d.getVideo_data().getFeatured_tag());
            }
            // Inserted at the front after the photos are added, so the listing video always comes
            // first.
            images.add(0, entity);
            carInfoEntity.setVideos(new String[]{d.getVideo_url()});
        }

        // The seller video takes its own cover image but the featured tag of the listing video
        // data, when that exists.
        if (d.getSellerVideo() != null) {
            sellerVideoBean = d.getSellerVideo();
            DetailCoverEntity entity = new DetailCoverEntity();
            entity.setThumb(sellerVideoBean.getCover());
            entity.setVideoUrl(sellerVideoBean.getVideo());
            entity.setType(3);
            if (d.getVideo_data() != null) {
                entity.setVideoTag(d.getVideo_data().getFeatured_tag());
            }
            images.add(entity);
        }
        // Rows for the basic-info section: type 0 is a plain label/value row, type 1 a row with a
        // colour, and type 2 a safety row whose label sits in the value slot and whose value sits
        // in the fourth slot.
        List<BasicInfoEntity> basics = new ArrayList<>();
        for (CarDetailJsonEntity.DataBean.BaseInfoBean.InfoBean info : d.getBaseInfo().getInfo()) {
            if (TextUtils.isEmpty(info.getColor())) {
                basics.add(new BasicInfoEntity(info.getLabel(), info.getValue(), null, null, 0));
            } else {
                basics.add(new BasicInfoEntity(info.getLabel(), info.getValue(), info.getColor(), null, 1));
            }

        }
        for (CarDetailJsonEntity.DataBean.BaseInfoBean.SafeBean info : d.getBaseInfo().getSafe()) {
            basics.add(new BasicInfoEntity(null, info.getLabel(), null, info.getValue(), 2));
        }
        basicMap.put("基本資訊", basics);


        // Each accessory becomes a (label, present) pair, where only the string "1" counts as
        // present.
        List<Pair<String, Boolean>> comfortItems = new ArrayList<>();
        List<Pair<String, Boolean>> safetyItems = new ArrayList<>();
        for (CarDetailJsonEntity.DataBean.ComfortableAccessoriesBean com : d.getComfortableAccessories()) {
            comfortItems.add(new Pair<>(com.getLabel(), "1".equals(com.getValue())));
        }
        for (CarDetailJsonEntity.DataBean.SafeAccessoriesBean com : d.getSafeAccessories()) {
            safetyItems.add(new Pair<>(com.getLabel(), "1".equals(com.getValue())));
        }
        allBasicMap.put("安全性配備", safetyItems);
        allBasicMap.put("舒適性配備", comfortItems);


        // Dealer listings use the protections list under the condition-guarantee title; other
        // listings use the seller-guarantee list under the seller-guarantee title.
        List<Pair<String, Boolean>> guarantees = new ArrayList<>();
        String guaranteTitle;
        if (carInfoEntity.getIsReal()) {
            for (CarDetailJsonEntity.DataBean.ProtectionsBean g : d.getProtections()) {
                guarantees.add(new Pair<>(g.getLabel(), "1".equals(g.getValue())));
            }
            guaranteTitle = "車況保證";
        } else {
            for (CarDetailJsonEntity.DataBean.ProtectionsBean g : d.getSellerGuarantee()) {
                guarantees.add(new Pair<>(g.getLabel(), "1".equals(g.getValue())));
            }
            guaranteTitle = "賣家保證";
        }
        guaranteesMap.put(guaranteTitle, guarantees);

        // Single certification string, stored only when non-empty.
        if (!TextUtils.isEmpty(d.getThirdPartCertification().getYes())) {
            List<String> yes = new ArrayList<>();
            yes.add(d.getThirdPartCertification().getYes());
            thirdPartyMap.put("yes", yes);
        }
        // Stored only when the list is non-null and non-empty, so observers can treat a missing
        // key as no data.
        if (d.getThirdPartCertification().getSave() != null && d.getThirdPartCertification().getSave().size() > 0) {
            thirdPartyMap.put("save", d.getThirdPartCertification().getSave());
        }
        // Copied into a new list and always stored, even when empty.
        List<String> other = new ArrayList<>();
        for (String str : d.getThirdPartCertification().getOther()) {
            other.add(str);
        }
        thirdPartyMap.put("檢驗書", other);

        description = d.getSpecial();

        // Set after all maps and entities above are filled, so observers of loaded and the gated
        // methods see complete data.
        loaded.setValue(true);

        //新增到瀏覽紀錄
        Carlist carlist=new Carlist();
        // Builds the browsing-history row; unlike a favourite, it records the detail API constant,
        // the first photo as its image and the full cover count, videos included.
        carlist.setApi(Constant.SEARCH_CARPARTICULARS_URL);
        carlist.setId(Integer.valueOf(carInfoEntity.getId()));
        carlist.setBrand(carInfoEntity.getBrand());
        carlist.setModel(carInfoEntity.getKind());
        carlist.setGas(carInfoEntity.getGas());
        carlist.setRegion(sellerInfoEntity.getRegion());
        // The first photo also becomes the car's cover; without photos the history image is empty
        // and the cover is left unset.
        if(d.getImages().size()>0){
            carlist.setImage(d.getImages().get(0));
            carInfoEntity.setCover(d.getImages().get(0));
        }else {
            carlist.setImage("");
        }
        carlist.setImages(images.size());
        carlist.setTitle(carInfoEntity.getTitle());
        carlist.setPrice(carInfoEntity.getPrice());
        carlist.setInfos("");
        carlist.setReal(carInfoEntity.getIsReal()?1:0);
        SimpleDateFormat simpleDateFormat;
        simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        Date now=new Date();
        carlist.setFavTime(simpleDateFormat.format(now));
        historyDao.insertHistoryCar(carlist);

        // Listing tier label: top-dealer "1" gives 嚴選, is_top "1" gives 置頂, both give 嚴選&置頂, and
        // neither falls back to 普通.
        String top = "";
        if ("1".equals(detail.getData().getIs_topdealer())) {
            top = "嚴選";
        }
        if (TextUtils.isEmpty(top)) {
            if ("1".equals(detail.getData().getOriginal().getIs_top()))
                top = "置頂";
        } else {
            if ("1".equals(detail.getData().getOriginal().getIs_top()))
                top += "&置頂";
        }
        top = TextUtils.isEmpty(top) ? "普通" : top;
        dimensionMap.put(22, top);
        // Seller type: a top-dealer user wins; otherwise an empty shop id means a private seller
        // and any shop id means an ordinary shop.
        String sellType = "";
        if ("1".equals(detail.getData().getIs_topdealer_user())) {
            sellType = "嚴選商家";
        }
        if (TextUtils.isEmpty(sellType)) {
            if (TextUtils.isEmpty(detail.getData().getContact().getShop_id())) {
                sellType = "個人賣家";
            } else {
                sellType = "普通商家";
            }
        }

        //賣家類型
        dimensionMap.put(21, sellType);

        // Stores the listing id and seller id as dimensions before the screen hit below is sent.
        dimensionMap.put(24, detail.getData().getId());
        dimensionMap.put(23, detail.getData().getM_id());

        // Sends the screen hit now that dimensions exist; if onResume ran earlier, its call found
        // the map empty and sent nothing.
        analytic();

        // Records the detail-page entry action with the current time; this first eavesdrop call
        // also builds the payload from the fields set above.
        SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        eavesdrop(sdf.format(new Date()), "點擊進入詳情頁");

        //品牌偏好
        MMD.getInstance().addBrand(d.getItemInfo().getBrandEn());
        // Adds the listing's English brand name and kind to the MMD singleton.
        MMD.getInstance().addKind(d.getItemInfo().getKind());

        /*拿“喜歡該物件還喜歡”個人化資料*/
        getUserFlipper(carInfoEntity.getId());
    }

    /**
     * A network failure sets status to 2 and posts the generic network-error tip.
     */
    @Override
    public void onResultFailure() {
        status.setValue(2);
        tip.setValue("網絡異常");
    }

    /**
     * A server error is passed on unchanged and leaves status and loaded as they were.
     */
    @Override
    public void onResultError(ErrorEntity errorEntity) {
        error.setValue(errorEntity);
    }

    /**
     * Sends the screen hit again when the screen returns, as long as onPause cleared the flag in
     * between.
     */
    public void onResume() {
        analytic();
    }

    public void onPause() {
        send = false;
    }

    /**
     * Sends one screen hit with the current dimensions; it is skipped when already sent in this
     * resume cycle or when no dimensions are set, and the flag stays false in that case.
     */
    public void analytic() {
        if (!send) {
            if (dimensionMap != null && dimensionMap.size() > 0) {
                AnalyticsUtil analyticsUtil = new AnalyticsUtil(getApplication(),
                        ((CarApplication) getApplication()).getDefaultTracker());
                analyticsUtil.trackScreen("物件详情页", dimensionMap);
                send = true;
            }
        }
    }

    /**
     * Phone-call event with the same dimensions as the screen hit; it is sent on every call with
     * no guard.
     */
    public void analyticPhone() {
        AnalyticsUtil analyticsUtil = new AnalyticsUtil(getApplication(),
                ((CarApplication) getApplication()).getDefaultTracker());
        analyticsUtil.trackEvent("物件詳情頁通訊", "撥打電話", null, 0, dimensionMap);
    }

    public void analyticIM() {
        AnalyticsUtil analyticsUtil = new AnalyticsUtil(getApplication(),
                ((CarApplication) getApplication()).getDefaultTracker());
        analyticsUtil.trackEvent("物件詳情頁通訊", "即時通訊", null, 0, dimensionMap);
    }

    /**
     * Builds the tracking payload once from user, listing, location and device data, then updates
     * only the action time and type and posts it as JSON; the first call needs carInfoEntity and
     * sellerInfoEntity to be loaded.
     */
    public void eavesdrop(String actionTime, String actionType) {
        if (intelligence == null) {
            intelligence = new Intelligence();
            Intelligence.UserBean user = new Intelligence.UserBean();
            UserLoginUtil userLoginUtil = new UserLoginUtil(getApplication());
            // User id and role come from the login preferences and default to empty when not
            // logged in.
            user.setUserId(userLoginUtil.getSpf().getString("m_id", ""));
            user.setUserRole(userLoginUtil.getSpf().getString("m_role", ""));
            user.setGaId("UA-XXXXXXXX-X");
            CarApplication carApplication = (CarApplication) getApplication();
            Location location = carApplication.getAppComponent().getLocationTracker().getLocation();
            // Location is added only when the tracker already has a fix; otherwise the field is
            // left unset.
            if (location != null) {
                user.setLocation(location.getLatitude() + "," + location.getLongitude());
            }
            intelligence.setUser(user);
            Intelligence.AutoBean auto = new Intelligence.AutoBean();
            auto.setItemId(carInfoEntity.getId());
            auto.setBrandId(carInfoEntity.getBrandId());
            auto.setBrandName(carInfoEntity.getBrandEn() + "/" + carInfoEntity.getBrand());
            auto.setKindId(carInfoEntity.getKindId());
            auto.setKindName(carInfoEntity.getKind());
            auto.setModelId(carInfoEntity.getModelId());
            auto.setModelName(carInfoEntity.getModel());
            if (!TextUtils.isEmpty(carInfoEntity.getAlias())) {
                auto.setAlias(carInfoEntity.getAlias());
            }
            // A price such as 35.5萬 is stripped of its suffix and scaled by 10000, giving 355000;
            // any other format is sent as 0, and a non-numeric prefix makes Float.valueOf throw.
            if (carInfoEntity.getPrice().endsWith("萬")) {
                auto.setPrice(String.valueOf((int) (10000 * Float.valueOf(carInfoEntity.getPrice()
                        .substring(0, carInfoEntity.getPrice().length() - 1)))));
            } else {
                auto.setPrice("0");
            }
            auto.setRegionId(sellerInfoEntity.getRegionId());
            auto.setRegionName(sellerInfoEntity.getRegion());
            auto.setGas(gasOriginal != null ? gasOriginal : "");
            // Only three of the stored flags are forwarded: is_report as auth, is_audit as audit
            // and is_check as in-shop; is_top and is_auth are ignored here.
            for (Pair<String, String> pair : otherTags) {
                if ("is_report".equals(pair.first)) {
                    auto.setAuth(pair.second);
                } else if ("is_audit".equals(pair.first)) {
                    auto.setAudit(pair.second);
                } else if ("is_check".equals(pair.first)) {
                    auto.setInshop(pair.second);
                }
            }
            // Dealer listings are sent as "1", others as "0".
            auto.setDealer(carInfoEntity.getIsReal() ? "1" : "0");
            auto.setYear(makeYear);
            intelligence.setAuto(auto);
            Intelligence.ActionBean action = new Intelligence.ActionBean();
            intelligence.setAction(action);
            Intelligence.DeviceBean deviceBean = new Intelligence.DeviceBean();
            AndroidSystemUtil androidSystemUtil = carApplication.getAppComponent().getAndroidSystemUtil();
            deviceBean.setNetwork(androidSystemUtil.getConnectedType());
            deviceBean.setToken(FirebaseInstanceId.getInstance().getToken());
            deviceBean.setSystemVersion(AndroidSystemUtil.getOSType());
            deviceBean.setDeviceId(androidSystemUtil.getDeviceId());
            deviceBean.setPhoneVersion(AndroidSystemUtil.getSystemModel());
            deviceBean.setSoftwareVersion(androidSystemUtil.getVersionName());
            intelligence.setDevice(deviceBean);
        }
        // Runs on every call, so later actions reuse the cached user, listing and device data and
        // change only the action time and type.
        intelligence.getAction().setTime(actionTime);
        intelligence.getAction().setType(actionType);
        Type type = new TypeToken<Intelligence>() {
        }.getType();
        String jsonString = JsonUtil.toJson(intelligence, type);
        // Posts the serialized payload as an application/json request body through TelegraphModel.
        telegraphModel.didi(RequestBody.create(MediaType.parse("application/json"), jsonString));
    }

    /**
     * String success callback of the two-result listener: it posts the data.dimension object when
     * present and non-empty; a reply without it throws JSONException, which is caught, so
     * analyticJO keeps its previous value.
     */
    @Override
    public void onResultSuccess(String s) {
        try {
            JSONObject dataJO = new JSONObject(s);
            JSONObject dimensionJO = dataJO.getJSONObject("data").getJSONObject("dimension");
            if (dimensionJO != null && dimensionJO.length() > 0) {
                analyticJO.setValue(dimensionJO);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the server a LINE contact happened for this listing and seller; it returns silently
     * when either id is missing, and every result is ignored.
     */
    void notifyLine() {
        if (carInfoEntity == null || carInfoEntity.getId() == null) return;
        if (sellerInfoEntity == null || sellerInfoEntity.getmId() == null) return;
        model.notifyLine(carInfoEntity.getId(), sellerInfoEntity.getmId(), new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String s) {

            }

            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }
        });
    }

    /*吐出 個人化“意向物件”資料*/
    private void getUserFlipper(String itemId) {
        // Only success is handled: the reply is parsed and posted to userFlipper, unparseable JSON
        // is logged, and failures and errors are dropped.
        IOnResultListener<String> resultLop = new IOnResultListener<String>() {
            @Override
            public void onResultStart() {
            }

            @Override
            public void onResultSuccess(String datastring) {
                try {
                    JSONObject jsonObject=new JSONObject(datastring);
                    userFlipper.setValue(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }
        };

        // The listener is wrapped in a ResultListener with the application before being passed to
        // the model.
        model.getUserFlipper(itemId, new ResultListener(getApplication(), resultLop));

    }

    /**
     * Fetches the article summary and then always starts the detail request, whether that fetch
     * succeeds, fails or errors, so the detail is never requested in parallel with it.
     */
    private void getArticleNum(String itemId) {
        IOnResultListener<String> resultLop = new IOnResultListener<String>(){
            @Override
            public void onResultSuccess(String result) {
                ArticleEntity entity = JsonUtil.fromJson(result, new TypeToken<ArticleEntity>() {
                }.getType());
                // nk and kind are turned into strings by concatenation before the detail request
                // is made.
                articles = entity.getData().getArticles();
                nk = entity.getData().getNk() + "";
                kind = entity.getData().getKindId() + "";
                model.getDetail(itemId, DetailViewModel.this);
            }

            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultFailure() {
                // On failure the article fields stay null, but the detail still loads.
                model.getDetail(itemId, DetailViewModel.this);
            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {
                model.getDetail(itemId, DetailViewModel.this);
            }
        };

        model.getArticleNum(itemId, new ResultListener(getApplication(), resultLop));

    }
}
