package com.lanvavio.car8891.optimization.shop;

import com.lanvavio.car8891.optimization.data.entity.ShopDetailEntity;
import com.lanvavio.car8891.optimization.data.model.ShopModel;

import javax.inject.Inject;

public class ShopPresenter implements ShopModel.IShopDetailListener {
    @Inject
    ShopModel mModel;

    private final ShopContract.ShopView mView;

    @Inject
    public ShopPresenter(ShopContract.ShopView view) {
        mView = view;
    }

    public void getShopData(String shopId) {
        mModel.getShopData(shopId, this);
    }

    @Override
    public void onShopDataSuccess(ShopDetailEntity.ShopData data) {
        if (data == null)
            return;
        mView.setCover(data.getImage());
        mView.setTitle(data.getShop_name());
        mView.setNum(data.getSales_count());
        mView.setAddress(data.getAddress(), data.getLat(), data.getLng());
        mView.setMobile(data.getMobile(), data.getMobile());
        mView.setPhone(data.getTel(), data.getTel());
        mView.setBusinessTime(data.getBusiness_time());
        mView.setCert(data.getIs_topdealer(), null);
        mView.loadIntroduction(data.getIntro());
    }

    @Override
    public void onShopDataFailure() {
    }
}
