/*
 * Holds shop description data for a screen. getShopDes forwards the request to the model, and a
 * successful result is published through the bean LiveData that observers read.
 */
package com.lanvavio.car8891.optimization.shop;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.ShopDesBean;
import com.lanvavio.car8891.optimization.data.model.ShopModel;

public class ShopDesVM extends AndroidViewModel {
    public ShopDesVM(Application application) {
        super(application);
    }

    private ShopModel model = new ShopModel();
    /**
     * Package-private so the fragment in this package can observe it; it stays unset until the
     * first successful response arrives.
     */
    MutableLiveData<ShopDesBean> bean = new MutableLiveData<>();

    public void getShopDes(
            String shopId,
            String headWidth,
            String headHeight,
            String version) {
        model.getShopDes(shopId, headWidth, headHeight, version,
                new IOnResultListener<ShopDesBean>() {
                    @Override
                    public void onResultSuccess(ShopDesBean list) {
                        bean.setValue(list);
                    }

                    // The error, failure and start callbacks leave bean unchanged, so observers
                    // hear only of successful results.
                    @Override
                    public void onResultError(ErrorEntity errorEntity) {

                    }

                    @Override
                    public void onResultFailure() {

                    }

                    @Override
                    public void onResultStart() {

                    }
                });
    }
}
