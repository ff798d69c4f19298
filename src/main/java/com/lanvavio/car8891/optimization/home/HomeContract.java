/*
 * Defines the callbacks a home screen view implements so the presenter can drive it. Most content
 * blocks come as a set: a start call when a request begins, a success call with parsed data, and a
 * failure call, usually with a message to show. The view also gives the presenter its Context and
 * carries out navigation and the GPS dialog on request.
 */
package com.lanvavio.car8891.optimization.home;

import android.content.Context;
import android.location.Location;

import com.lanvavio.car8891.optimization.common.base.IBaseView;
import com.lanvavio.car8891.optimization.data.entity.Datum;
import com.lanvavio.car8891.optimization.data.entity.ExposeEntity;
import com.lanvavio.car8891.optimization.data.entity.HomeNewsList;
import com.lanvavio.car8891.optimization.data.entity.HotItemEntity;
import com.lanvavio.car8891.optimization.data.entity.RecommendEntity;
import com.lanvavio.car8891.optimization.data.entity.ShopEntity;

import java.util.List;

public class HomeContract {
    interface View extends IBaseView {
        void initNearby(List<ShopEntity> datas);

        void initNearbyStart();

        void initNearbyFailure();

        void initAd(String ad);

        void initCarNumber(String carNumber);

        void initHot(List<HotItemEntity> hotItems);

        void setRegion(String region);

        void initHotStart();

        void initHotFailure();

        /**
         * May receive null when no location update has arrived yet.
         */
        void navigateToShops(Location location);

        void realBlockSuccess(List<RecommendEntity> datas);

        void realBlockFail(String msg);

        void realBlockStart();

        /**
         * URL圖片
         * @param src 圖片位置
         * @param url 點進去的網頁
         */
        void ten(String src, String url);

        void initRecommendation(List<RecommendEntity> list);

        void initRecommendationStart();

        void initRecommendationFailure();

        /**
         * All four counts are passed as strings, straight from the response's data object.
         */
        void showNumbers(String onsale,String add,String deal,String online);

        void audiBlockStart();

        void audiBlockSuccess(List<RecommendEntity> list);

        void audiBlockFail(String msg);



        void lmBlockSuccess(List<Datum> list);

        void lmBlockFail(String msg);

        void lmBlockStart();

        void rmBlockStart();

        /**
         * Receives the whole parsed response rather than just a list.
         */
        void rmBlockSuccess(ExposeEntity entity);

        /**
         * Takes no message; both transport failures and server errors end up here.
         */
        void rmBlockFail();

        void newsBlockStart();

        void newsBlockSuccess(List<HomeNewsList.HomeNewsEntity> list);

        void newsBlockFailure(String msg);

        void showGpsDialog();

        /**
         * Read once in the presenter's onCreate; that context is used to build result listeners
         * and resolve string resources.
         */
        Context getThisContext();

        /**
         * Called when the image banner request fails, returns an error, or has a missing image or
         * url key.
         */
        void noTen();
    }
}
