/*
 * Fetches a shop's credit summary and pages through its reviews via ShopModel, publishing each
 * result to LiveData for ShopCreditFragment. getComment and loadMore share one page counter, so
 * each call asks for the page after the last non-empty one.
 */
package com.lanvavio.car8891.optimization.shop;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.ShopCreditBean;
import com.lanvavio.car8891.optimization.data.entity.ShopCreditEvaBean;
import com.lanvavio.car8891.optimization.data.model.ShopModel;

import java.util.List;

public class ShopCreditVM extends AndroidViewModel {
    /**
     * Next page to request, starting at 1. It is sent as a string together with the page size of
     * 10.
     */
    private int page = 1;
    private int size = 10;
    private ShopModel model;
    MutableLiveData<List<ShopCreditEvaBean>> data;
    MutableLiveData<ShopCreditBean> creditBean;
    MutableLiveData<Boolean> complete;

    public ShopCreditVM(@NonNull Application application) {
        super(application);
        model = new ShopModel();
        data = new MutableLiveData<>();
        creditBean = new MutableLiveData<>();
        complete = new MutableLiveData<>();
    }

    public void getComment(String shopId) {
        model.getShopComments(shopId, page + "", size + "", new IOnResultListener<List<ShopCreditEvaBean>>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(List<ShopCreditEvaBean> data) {
                // Each page replaces the LiveData value, so observers get only the new page and
                // must accumulate pages themselves.
                ShopCreditVM.this.data.setValue(data);
                // The counter advances only on a non-empty page, so an empty or failed page is
                // asked for again on the next call. Example: if page 1 returns 10 items, the next
                // call asks for page 2.
                if (data != null && data.size() > 0)
                    page++;
                // Set on success, error and failure alike, so the loading footer stops on every
                // outcome callback.
                complete.setValue(true);
            }

            @Override
            public void onResultError(ErrorEntity error) {
                complete.setValue(true);
            }

            @Override
            public void onResultFailure() {
                complete.setValue(true);
            }
        });
    }

    public void getCredit(String shopId) {
        model.getShopCredit(shopId, new IOnResultListener<ShopCreditBean>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(ShopCreditBean data) {
                // Only success publishes a value; an error or failure leaves creditBean unchanged.
                creditBean.setValue(data);
            }

            @Override
            public void onResultError(ErrorEntity error) {

            }

            @Override
            public void onResultFailure() {

            }
        });
    }

    /**
     * Behaves like getComment; the stored page counter decides which page is fetched.
     */
    public void loadMore(String string) {
        getComment(string);
    }
}
