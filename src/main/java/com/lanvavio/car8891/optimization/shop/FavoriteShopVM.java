/*
 * Fetches favorite shop details for a list of shop ids through ShopModel and publishes each result
 * on the data LiveData that FavoriteShopFragment observes.
 */
package com.lanvavio.car8891.optimization.shop;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.FavoriteShopBean;
import com.lanvavio.car8891.optimization.data.model.ShopModel;

import java.util.List;

/**
 * Holds only the latest fetched page of favorite shops. Each answer replaces the value (null when
 * the fetch fails), so observers must append it themselves.
 */
public class FavoriteShopVM extends AndroidViewModel {
    private ShopModel model;
    /**
     * This is package-private so the fragment can observe it directly.
     */
    MutableLiveData<List<FavoriteShopBean>> data;

    public FavoriteShopVM(Application application) {
        super(application);
        this.model = new ShopModel();
        this.data = new MutableLiveData<>();
    }

    public void getData(List<String> ids) {
        // Every call starts a separate fetch, and the last answer to arrive is the one left in
        // data.
        this.model.getFavoriteShops(ids, new IOnResultListener<List<FavoriteShopBean>>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(List<FavoriteShopBean> t) {
                // LiveData.setValue must run on the main thread, so this works only when ShopModel
                // delivers its callbacks there.
                data.setValue(t);
            }

            @Override
            public void onResultError(ErrorEntity error) {
                // Errors and failures both publish null, which the fragment treats as the end of
                // the list.
                data.setValue(null);
            }

            @Override
            public void onResultFailure() {
                data.setValue(null);
            }
        });
    }
}
