/*
 * Loads a shop's cars through ShopModel and publishes them to the shops LiveData, which observers
 * watch for updates. A call to getShopCars replaces the value only on success; start, failure and
 * error callbacks leave the last value untouched.
 */
package com.lanvavio.car8891.optimization.shop;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.ShopCarBean;
import com.lanvavio.car8891.optimization.data.entity.ShopSellingCarsBean;
import com.lanvavio.car8891.optimization.data.model.ShopModel;

public class ShopSellingVM extends AndroidViewModel {
    /**
     * Package-private so same-package screens can observe it directly.
     */
    MutableLiveData<ShopSellingCarsBean> shops = new MutableLiveData<>();

    private ShopModel model = new ShopModel();
    public ShopSellingVM(@NonNull Application application) {
        super(application);
    }

    public void getShopCars(String shopId) {
        model.getShopCars(shopId, new IOnResultListener<ShopCarBean>() {
            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultError(ErrorEntity msg) {

            }

            @Override
            public void onResultSuccess(ShopCarBean entity) {
                // Repacks the list and the top-dealer flag from the response; the entity and its
                // data must be non-null here.
                ShopSellingCarsBean data = new ShopSellingCarsBean(entity.getData().getList(), entity.getData().getIsTopdealerUser());
                // setValue must run on the main thread, so this relies on ShopModel delivering
                // success there.
                shops.setValue(data);
            }
        });
    }
}
