/*
 * Loads one page of recommended car listings and converts the server's DataBean records into
 * YouLikeEntity objects for the listener. The request is filtered by city id, age level, pid, kid
 * and the encrypt value, and page selects the slice. For each record the conversion picks a
 * display brand and folds the badge strings into an int tag. It then copies the brand, model,
 * kind, member and video fields across.
 */
package com.lanvavio.car8891.optimization.data.model;

import android.text.TextUtils;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.YouLikeEntity;
import com.lanvavio.car8891.optimization.data.entity.YouLikeJsonEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class YouLikeModel {
    private RestClient client;

    public YouLikeModel() {
        client = RestClient.getInstance();
    }

    /**
     * Sends onResultStart when the handler starts, unlike UserModel. The result list keeps the
     * server's order, and an empty data array yields an empty list.
     */
    public void getYouLike(String cityId, String ageLevel, String encrypt, String pid, String kid, int page, final IOnResultListener<List<YouLikeEntity>> listener) {
        client.getApiService().getYouLike(cityId, ageLevel, encrypt, pid, kid, page).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.onResultError(error);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (listener != null) {
                    YouLikeJsonEntity entity = JsonUtil.fromJson(data, new TypeToken<YouLikeJsonEntity>() {
                    }.getType());
                    List<YouLikeEntity> list = new ArrayList<>();
                    for (YouLikeJsonEntity.DataBean bean : entity.getData()) {
                        // The display brand is brand_en when it is non-empty and brand otherwise;
                        // TextUtils.isEmpty treats null and the empty string alike.
                        YouLikeEntity youLike = new YouLikeEntity(bean.getId(), bean.getImage(), TextUtils.isEmpty(bean.getBrand_en()) ? bean.getBrand() : bean.getBrand_en(),
                                bean.getKind(), bean.getGas(), bean.getMake_date(), bean.getMile(), bean.getPrice());
                        // Pack the badge flags into one bit field
                        int tag = Integer.valueOf(bean.getIs_topdealer());
                        // Each flag string must parse as an integer, or Integer.valueOf throws
                        // NumberFormatException inside onSuccess. Bits 0 and 1 both come from
                        // is_topdealer, bit 2 from is_check and bit 3 from is_report. For example,
                        // with is_topdealer "1", is_check "0" and is_report "1", tag goes 1, then
                        // 1 | 2 = 3, stays 3, then 3 | 8 = 11.
                        tag = tag | Integer.valueOf(bean.getIs_topdealer()) << 1;
                        tag = tag | Integer.valueOf(bean.getIs_check()) << 2;
                        tag = tag | Integer.valueOf(bean.getIs_report()) << 3;
                        youLike.setTag(tag);
                        // The English brand is also stored separately, even when it was already
                        // used as the display brand.
                        youLike.setBrand_en(bean.getBrand_en());
                        youLike.setBrand_id(bean.getBrand_id());
                        youLike.setModel_en(bean.getModel_en());
                        youLike.setModel_id(bean.getModel_id());
                        youLike.setKind_en(bean.getKind_en());
                        youLike.setKind_id(bean.getKind_id());
                        youLike.setM_id(bean.getM_id());
                        youLike.setVideo_id(bean.getVideo_id());
                        list.add(youLike);
                    }
                    listener.onResultSuccess(list);
                }
            }

            @Override
            public void onFailure(String error, Throwable t) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }
}
