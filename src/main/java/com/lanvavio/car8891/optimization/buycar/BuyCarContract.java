/*
 * Defines the view side of the buy-car screen. These are the calls a presenter makes to fill
 * brand, model and listing data, update counts and loading states, drive the filter and price
 * controls, insert ads and videos, track screens and open subscription or web pages. The interface
 * is package-private, so only classes in this package can implement it.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.content.Context;

import com.lanvavio.car8891.optimization.common.base.IBaseView;
import com.lanvavio.car8891.optimization.common.base.IListItemType;
import com.lanvavio.car8891.optimization.data.entity.BrandEntity;
import com.lanvavio.car8891.optimization.data.entity.GroupEntity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.ListMovie;
import com.lanvavio.car8891.optimization.data.entity.NewModelEntity;
import com.lanvavio.car8891.optimization.data.entity.WrappedNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BuyCarContract {

    interface View extends IBaseView {
        /**
         * titles and contents have the shape BrandPopAdapter takes: group entries whose keys index
         * the brand lists in the map.
         */
        void initBrand(List<GroupEntity> titles, Map<String, List<BrandEntity>> contents, List<String> screenBrand);

        Context getThisContext();

        void initModel(NewModelEntity data);

        void initList(List<IListItemType> list);

        void setCount(String count);

        void showCount(String value);

        void loadMore(List<IListItemType> list);

        void hasMore(boolean more);

        void setRealActivated(boolean isActivated);

        void setRealStatus(boolean isChecked);

        void loadFailure();

        void loadSuccess();

        void loading();

        void startLoading();

        void initCheckBrand(String brandId, String modelId);

        void updateCondition(List<IChoice> list);

        /**
         * beforeGet, clearFlowId and getFlowId together let the presenter set, clear and read a
         * flow id kept by the view.
         */
        void beforeGet(String flowId);

        void clearFlowId();

        void resetPriceBar();

        void selectPrice(int position);

        void setPriceBar(int start, int end);

        void resetSelectedPrice();

        void selectGcj(boolean result);

        void selectRelief(boolean result);

        void selectVideo(boolean result);

        void setMoreCondition(ArrayList<IChoice> list);

        void navigateToWeb(String url);

        void toSubscribe(String name, String phone, String brand, String model, String region, boolean isConditionChange, boolean isPriceChange, boolean isPurchase, String flowId);

        void selectBrand(BrandEntity entity);

        void trackScreen(String screen);

        void insertAd(Map<Integer, WrappedNativeAd> adList);

        /**
         * Unlike the other calls, this returns a boolean result to the presenter.
         */
        boolean insertMovie(ListMovie listMovie);

        void resetSort();

        void trackListVideo(boolean play);

        void resetSafeguard();

        String getFlowId();
    }
}
