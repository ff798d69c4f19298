/*
 * Runs the same shop-list flow as ShopListPresenter but calls getShopList2 with an extra campaign
 * tag. getData stores the load-more flag and page number, builds the request from the view's
 * filters and registers this presenter as the listener. The result callbacks then append or
 * replace rows in the view according to that stored flag. Region loading uses a separate anonymous
 * listener and prepends a 'no limit' entry before handing the map to the view.
 */
package com.lanvavio.car8891.optimization.shop;

import android.location.Location;

import androidx.core.util.Pair;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.ShopEntity;
import com.lanvavio.car8891.optimization.data.model.RegionModel;
import com.lanvavio.car8891.optimization.data.model.ShopModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

public class ShopListPresenter2 extends BasePresenter<ShopContract.ShopListView, List<ShopEntity>> {
    @Inject
    ShopModel mModel;
    @Inject
    RegionModel mRegionModel;
    /**
     * Page to request next: 1 after a fresh load, plus one after each successful response;
     * failures leave it alone, so a retry repeats the same page.
     */
    private int mPage = 1;
    /**
     * Kind of the last request, read by onResultSuccess and by the activity's retry action.
     */
    private boolean mIsLoadMore;

    public ShopListPresenter2(ShopContract.ShopListView view) {
        super();
        mView = view;
    }

    public void getData(boolean isLoadMore, boolean isReal, Location location,
                        String region, String sort, String keyword, String activeTag) {
        mIsLoadMore = isLoadMore;
        if (!isLoadMore) {
            mPage = 1;
        }
        String latitude = null;
        String longitude = null;
        // Without a location both coordinates are sent as null.
        if (location != null) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
        }
        // Ten rows per page; activeTag is passed on unchanged, for example an empty string when
        // the activity's campaign filter is off.
        mModel.getShopList2(String.valueOf(mPage), "10",
                sort, region, (isReal ? "1" : "0"), keyword, latitude, longitude, activeTag, this);
    }

    public void getRegions() {
        mRegionModel.getRegions(new IOnResultListener<LinkedHashMap<String, List<Pair<String, String>>>>() {
            @Override
            public void onResultStart() {
                mView.getRegionStart();
            }

            @Override
            public void onResultSuccess(LinkedHashMap<String, List<Pair<String, String>>> data) {
                LinkedHashMap<String, List<Pair<String, String>>> linkedHashMap = new LinkedHashMap<>();
                List<Pair<String, String>> pairs = new ArrayList<>();
                // Leading 'no limit' group under an empty key, first in iteration order; its empty
                // value becomes the activity's region when chosen.
                pairs.add(new Pair<>("不限地區", ""));
                linkedHashMap.put("", pairs);
                linkedHashMap.putAll(data);
                mView.initRegionData(linkedHashMap);
            }

            @Override
            public void onResultFailure() {
                mView.getRegionFailure();
            }

            @Override
            public void onResultError(ErrorEntity error) {
                mView.getRegionError(error);
            }
        });
    }

    public boolean isLoadMore() {
        return mIsLoadMore;
    }

    @Override
    public void onResultFailure() {
        mView.loadFailure();
    }

    @Override
    public void onResultStart() {
        mView.loadStart();
    }

    @Override
    public void onResultSuccess(List<ShopEntity> data) {
        mView.loadSuccess();
        // Incremented for every successful response, empty ones included.
        mPage++;

        // Appended pages are used as returned, a missing one as empty. An empty page adds nothing,
        // and the placeholder row appears only on a fresh load.
        if (mIsLoadMore) {
            if (data == null) {
                data = new ArrayList<>();
            }
            for (ShopEntity entity : data) {
                entity.setItemType(1);
            }
            mView.loadMore(data);
        } else {
            if (data == null || data.size() == 0) {
                List<ShopEntity> list = new ArrayList<>();
                ShopEntity entity = new ShopEntity();
                // Placeholder row of type 0; the activity opens details only for type 1 rows.
                entity.setItemType(0);
                // The text is resolved through the view's context.
                entity.setShopName(mView.getThisContext().getString(R.string.shop_data_empty));
                list.add(entity);
                mView.initList(list);
            } else {
                for (ShopEntity entity : data) {
                    entity.setItemType(1);
                }
                mView.initList(data);
            }
        }
    }
}
