/*
 * Drives the home screen. onCreate fires the requests for the content blocks, and each callback
 * parses the response and passes the result to the view. The tracker and four models are injected
 * after construction, so onCreate must run after injection and once the view can return its
 * context. Between onStart and onStop the presenter observes the location tracker, and each update
 * triggers a nearby-shop request. mLocation keeps the latest fix for navigation and retries.
 * getZG, getTen, getRm and getNumbers wrap their anonymous listeners in a ResultListener built
 * with the context.
 */
package com.lanvavio.car8891.optimization.home;

import android.content.Context;
import android.location.Location;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.common.utils.LocationTracker2;
import com.lanvavio.car8891.optimization.data.entity.BaseJsonEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.ExposeEntity;
import com.lanvavio.car8891.optimization.data.entity.HomeDataEntity;
import com.lanvavio.car8891.optimization.data.entity.HomeNewsList;
import com.lanvavio.car8891.optimization.data.entity.HomeShopJsonEntity;
import com.lanvavio.car8891.optimization.data.entity.RecommendEntity;
import com.lanvavio.car8891.optimization.data.entity.ShopEntity;
import com.lanvavio.car8891.optimization.data.entity.ZGEntity;
import com.lanvavio.car8891.optimization.data.model.HomeModel;
import com.lanvavio.car8891.optimization.data.model.NearbyShopModel;
import com.lanvavio.car8891.optimization.data.model.RealBlockModel;
import com.lanvavio.car8891.optimization.data.model.RecommendationModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter extends BasePresenter<HomeContract.View, List<ShopEntity>> implements LocationTracker2.NoProviderListener
        , HomeModel.IHomeDataListener, NearbyShopModel.INearbyShopListener
        , RealBlockModel.IRealBlockListener, RecommendationModel.IRecommendationListener
        , Observer {
    @Inject
    LocationTracker2 mLocationTracker;
    @Inject
    NearbyShopModel mNearbyShopModel;
    @Inject
    HomeModel mHomeModel;
    @Inject
    RecommendationModel mRecommendationModel;
    @Inject
    RealBlockModel mRealBlockModel;

    private Context mContext;

    /**
     * Latest location from the tracker; it stays null until the first update, so earlier retries
     * or navigation pass null on.
     */
    private Location mLocation;


    public HomePresenter(HomeContract.View mView) {
        this.mView = mView;
    }

    /**
     * The context is captured first because getZG, getTen, getNumbers and getRm build
     * ResultListeners with it and nearbyShopSuccess resolves a string from it. Nearby shops are
     * not requested here; they wait for a location update or an explicit retry.
     */
    public void onCreate() {
        mContext = mView.getThisContext();
        mLocationTracker.setNoProviderListener(this);
        getTradeAndHot();
        getRecommendation();
        getRealBlock();
        getNews();
        getAudi();

        getTen();
        getZG();
        getNumbers();
        getRm();
    }

    /**
     * Must be paired with onStop, otherwise the tracker keeps a reference to this presenter and
     * keeps sending it updates.
     */
    public void onStart() {
        mLocationTracker.addObserver(this);
    }

    public void onStop() {
        mLocationTracker.deleteObserver(this);
    }

    @Override
    public void recommendationStart() {
        mView.initRecommendationStart();
    }

    @Override
    public void recommendationSuccess(List<RecommendEntity> list) {
        mView.initRecommendation(list);
    }

    @Override
    public void recommendationFailure() {
        mView.initRecommendationFailure();
    }

    @Override
    public void homeDataStart() {
        mView.initHotStart();
    }

    @Override
    public void homeDataSuccess(HomeDataEntity homeDataEntity) {
        mView.initCarNumber(homeDataEntity.getOnsale());
        mView.initAd(homeDataEntity.getAd());
        mView.initHot(homeDataEntity.getHot());
    }

    @Override
    public void homeDataFailure() {
        mView.initHotFailure();
    }

    @Override
    public void nearbyShopStart() {
        mView.initNearbyStart();
    }

    @Override
    public void nearbyShopSuccess(String body) {
        List<ShopEntity> list = new ArrayList<>();
        HomeShopJsonEntity shopEntity =
                JsonUtil.fromJson(body, new TypeToken<HomeShopJsonEntity>() {
                }.getType());

        for (HomeShopJsonEntity.DataBean.ShopsBean shopsBean : shopEntity.getData().getShops()) {
            ShopEntity bean = new ShopEntity();
            bean.setImg(shopsBean.getImage());
            bean.setShopName(shopsBean.getName());
            bean.setId(shopsBean.getId());
            bean.setSalesCount(shopsBean.getSales_count() + "");
            bean.setDistance(shopsBean.getDistance());
            // A shop is marked real only when is_topdealer is exactly "1".
            bean.setReal("1".equals(shopsBean.getIs_topdealer()));
            // brandList is left unset when a shop lists no main brands.
            if (shopsBean.getMain().size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String s :
                        shopsBean.getMain()) {
                    stringBuilder.append(s).append("、");
                }
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                stringBuilder.append("等");
                bean.setBrandList(stringBuilder.toString());
            }
            list.add(bean);
        }
        // The list is never empty. No shops yields one type-0 placeholder with the no-nearby-shops
        // text; otherwise every shop is tagged type 1 and a type-3 "more" entry is appended last.
        if (list.size() == 0) {
            ShopEntity bean = new ShopEntity();
            bean.setItemType(0);
            bean.setShopName(mContext.getString(R.string.no_nearby_shops));
            list.add(bean);
        } else {
            for (ShopEntity shopEntity1 : list) {
                shopEntity1.setItemType(1);
            }
            ShopEntity bean = new ShopEntity();
            bean.setItemType(3);
            bean.setShopName("更多中古車行>");
            list.add(bean);
        }
        // The region comes from the response's city and is set before the list is shown.
        mView.setRegion(shopEntity.getData().getCity());
        mView.initNearby(list);
    }

    @Override
    public void nearbyShopFailure() {
        mView.initNearbyFailure();
    }

    @Override
    public void noProvider() {
        mView.showGpsDialog();
    }

    public void navigateToShops() {
        mView.navigateToShops(mLocation);
    }

    public void getTradeAndHot() {
        mHomeModel.getHomeData(this);
    }

    public void getRealBlock() {
        mRealBlockModel.getRealBlock(this);
    }

    public void getNews() {
        // A transport failure shows the fixed retry message; a server error shows the server's own
        // message.
        mHomeModel.getHomeNews(new IOnResultListener<HomeNewsList>() {
            @Override
            public void onResultStart() {
                mView.newsBlockStart();
            }

            @Override
            public void onResultSuccess(HomeNewsList body) {
                mView.newsBlockSuccess(body.getList());
            }

            @Override
            public void onResultFailure() {
                mView.newsBlockFailure("網絡異常，點擊重新加載");
            }

            @Override
            public void onResultError(ErrorEntity result) {
                mView.newsBlockFailure(result.getError().getMessage());
            }
        });
    }

    @Override
    public void realBlockStart() {
        mView.realBlockStart();
    }

    @Override
    public void realBlockSuccess(String realJson) {
        // Only the data list of the wrapper is passed on; the wrapper's other fields are dropped.
        BaseJsonEntity<List<RecommendEntity>> data = JsonUtil.fromJson(realJson, new TypeToken<BaseJsonEntity<List<RecommendEntity>>>() {
        }.getType());
        mView.realBlockSuccess(data.getData());
    }

    @Override
    public void realBlockFailure(String msg, Throwable t) {
        mView.realBlockFail("網絡異常，點擊重新加載");
    }

    @Override
    public void realBlockError(ErrorEntity error) {
        mView.realBlockFail(error.getError().getMessage());
    }

    public void getRecommendation() {
        mRecommendationModel.getRecommendations(this);
    }

    public void getAudi() {
        mRealBlockModel.getAudi(new IOnResultListener<String>() {
            @Override
            public void onResultStart() {
                mView.audiBlockStart();
            }

            @Override
            public void onResultSuccess(String body) {
                BaseJsonEntity<List<RecommendEntity>> recommendJsonEntity =
                        JsonUtil.fromJson(body, new TypeToken<BaseJsonEntity<List<RecommendEntity>>>() {
                        }.getType());
                mView.audiBlockSuccess(recommendJsonEntity.getData());
            }

            @Override
            public void onResultFailure() {
                mView.audiBlockFail("網絡異常，點擊重新加載");
            }

            @Override
            public void onResultError(ErrorEntity result) {
                mView.audiBlockFail(result.getError().getMessage());
            }
        });
    }

    /**
     * Results of this request drive the view's lm block methods.
     */
    public void getZG() {
        IOnResultListener resultListener = new IOnResultListener<String>() {
            @Override
            public void onResultStart() {
                mView.lmBlockStart();
            }

            @Override
            public void onResultSuccess(String body) {
                ZGEntity zgEntity = JsonUtil.fromJson(body,
                        new TypeToken<ZGEntity>() {
                        }.getType());
                mView.lmBlockSuccess(zgEntity.getData());
            }

            @Override
            public void onResultFailure() {
                mView.lmBlockFail("網絡異常，點擊重新加載");
            }

            @Override
            public void onResultError(ErrorEntity result) {
                mView.lmBlockFail(result.getError().getMessage());
            }
        };
        ResultListener listener = new ResultListener(mContext, resultListener);
        mRecommendationModel.getZG(listener);
    }

    /**
     * Shows the image banner only when the data object is present and non-empty. A missing image
     * or url key makes getString throw, and the catch then calls noTen. A missing or empty data
     * object returns without calling any view method, and the start callback does nothing.
     */
    private void getTen() {
        IOnResultListener resultListener = new IOnResultListener<String>() {
            @Override
            public void onResultSuccess(String body) {
                try {
                    JSONObject dataJson = new JSONObject(body).optJSONObject("data");
                    if (null == dataJson || dataJson.length() <= 0) return;
                    if (null == dataJson.getString("image")) return;
                    if (null == dataJson.getString("url")) return;
                    mView.ten(dataJson.optString("image"), dataJson.optString("url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.noTen();
                }
            }

            @Override
            public void onResultFailure() {
                mView.noTen();
            }

            @Override
            public void onResultError(ErrorEntity result) {
                mView.noTen();
            }

            @Override
            public void onResultStart() {

            }
        };
        ResultListener listener = new ResultListener(mContext, resultListener);
        mHomeModel.getTen(listener);
    }


    /**
     * Retries with the stored location without going through the tracker; before any update this
     * sends null.
     */
    public void getNearbyShop() {
        update(null, mLocation);
    }

    @Override
    public void update(Observable o, Object obj) {
        mLocation = (Location) obj;
        mNearbyShopModel.getNearbyShop(mLocation, this);
    }

    /**
     * Updates reach this presenter only while it is registered through onStart.
     */
    public void startLocation() {
        mLocationTracker.startLocation();
    }


    /**
     * Fetches the block rendered by ExposeLayout items. Both failure and error call rmBlockFail,
     * which takes no message.
     */
    public void getRm() {
        ResultListener resultListener = new ResultListener(mContext, new IOnResultListener<String>() {
            @Override
            public void onResultStart() {
                mView.rmBlockStart();
            }

            @Override
            public void onResultSuccess(String body) {
                ExposeEntity exposeEntity = JsonUtil.fromJson(body
                        , new TypeToken<ExposeEntity>() {
                        }.getType());
                mView.rmBlockSuccess(exposeEntity);
            }

            @Override
            public void onResultFailure() {
                mView.rmBlockFail();
            }

            @Override
            public void onResultError(ErrorEntity result) {
                mView.rmBlockFail();
            }
        });
        mHomeModel.getExpose(resultListener);
    }

    /**
     * Only success is handled. A missing key among the four throws, and the exception is caught
     * and printed, so the view keeps its previous numbers; start, failure and error do nothing.
     */
    private void getNumbers() {
        ResultListener resultListener = new ResultListener(mContext, new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    JSONObject dataJson = json.getJSONObject("data");
                    mView.showNumbers(dataJson.getString("onSale"),
                            dataJson.getString("add"),
                            dataJson.getString("deal"),
                            dataJson.getString("online"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultError(ErrorEntity result) {

            }
        });
        mHomeModel.getNumbers(resultListener);
    }

}
