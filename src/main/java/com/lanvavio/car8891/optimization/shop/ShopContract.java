/*
 * Groups the view interfaces that shop presenters call back into, and both extend IBaseView.
 * ShopListView reports list loading, region loading and errors, and it receives shop entities and
 * region data. ShopView receives one shop's detail fields, each through its own setter.
 */
package com.lanvavio.car8891.optimization.shop;

import android.content.Context;

import androidx.core.util.Pair;

import com.lanvavio.car8891.optimization.common.base.IBaseView;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.ShopEntity;

import java.util.LinkedHashMap;
import java.util.List;

public class ShopContract {
    interface ShopListView extends IBaseView {
        void loadStart();

        void loadSuccess();

        void loadFailure();

        void getRegionStart();

        void getRegionError(ErrorEntity error);

        void getRegionFailure();

        Context getThisContext();
        void initList(List<ShopEntity> list);
        void loadMore(List<ShopEntity> list);

        /**
         * Keys map to ordered lists of string pairs, and the LinkedHashMap keeps the keys in
         * insertion order.
         */
        void initRegionData(LinkedHashMap<String, List<Pair<String, String>>> data);
    }

    interface ShopView extends IBaseView {
        Context getThisContext();
        void setCover(String url);

        void setTitle(String shopName);

        void setAddress(String province, String cityArea, String address);

        void setMobile(String mobile, String tel2);

        void setPhone(String phone, String tel);

        void setBusiness(String[] businesses);

        void setNum(String count);

        void setGeneral(String game);

        void setSetUpTime(String time);

        void setCert(String certification, String s);

        void setBusinessTime(String s);

        void loadIntroduction(String dealerIntro);
    }

}
