/*
 * Loads one shop's cover data through ShopModel and exposes it as LiveData that ShopActivity22
 * observes.
 */
package com.lanvavio.car8891.optimization.shop;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.ShopCoverBean;
import com.lanvavio.car8891.optimization.data.model.ShopModel;

public class ShopCoverVM extends AndroidViewModel {
    private ShopModel model;
    /**
     * Package-private so the activity can observe it. It holds no value until a load succeeds.
     */
    MutableLiveData<ShopCoverBean> data;
    public ShopCoverVM(@NonNull Application application) {
        super(application);
        model = new ShopModel();
        data = new MutableLiveData<>();
    }

    /**
     * Only success publishes a value. Start, error and failure are ignored, so observers are not
     * notified when a load fails.
     */
    public void getCover(String id) {
        model.getShopCover(id, new IOnResultListener<ShopCoverBean>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(ShopCoverBean data) {
                ShopCoverVM.this.data.setValue(data);
            }

            @Override
            public void onResultError(ErrorEntity error) {

            }

            @Override
            public void onResultFailure() {

            }
        });
    }
}
