/*
 * Loads the full brand catalogue and a series-specific brand list through the REST API. getBrand
 * turns the parsed BrandsEntity into group headers, a label-to-brands map and an index list,
 * adding a leading hot-brand group when one exists, and hands all three to an IBrandListener.
 * getBrand2 passes the parsed entity straight to an IOnResultListener. The client is supplied both
 * through the constructor and again as an injected field.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.BrandEntity;
import com.lanvavio.car8891.optimization.data.entity.BrandsEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.GroupEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;

public class BrandModel {

    /**
     * Field injection on top of constructor injection. BrandModel_Factory passes a client to the
     * constructor, then assigns this field again through the members injector.
     */
    @Inject
    RestClient mClient;

    @Inject
    public BrandModel(RestClient client) {
        mClient = client;
    }

    public void getBrand(final IBrandListener listener) {
        mClient.getApiService().getBrands().enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            // Errors are reported to the listener as a failure.
            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.brandFailure();
                }
            }

            @Override
            public void onSuccess(String response) {
                // Parsed and grouped before the listener check, so all this work runs even when
                // the listener is null.
                BrandsEntity entity = JsonUtil.fromJson(response, new TypeToken<BrandsEntity>() {
                }.getType());
                List<GroupEntity> groups = new ArrayList<>();
                Map<String, List<BrandEntity>> brands = new HashMap<>();
                // Each index entry becomes a group with second argument 1, in index order. The
                // hot-brand group added later uses 0.
                for (String index : entity.getIndex()) {
                    groups.add(new GroupEntity(index, 1));
                }
                // The map is keyed by label, so two entries with the same label keep only the last
                // list put.
                for (BrandsEntity.Brand brand : entity.getData()) {
                    brands.put(brand.getLabel(), brand.getList());
                }
                // Example: index ["A","B"] with a non-empty hot list gives groups [熱門廠牌(0), A(1),
                // B(1)] and index ["熱","A","B"]. Both lists are prepended at position 0, so groups
                // and index stay in the same order.
                if (entity.getHotBrand() != null && entity.getHotBrand().size() > 0) {
                    brands.put("熱門廠牌", entity.getHotBrand());
                    groups.add(0, new GroupEntity("熱門廠牌", 0));
                    // Changes the entity's own index list in place; the list passed as indexes
                    // below is this same, prefixed list.
                    entity.getIndex().add(0, "熱");
                }
                if (listener != null) {
                    listener.brandSuccess(groups, brands, entity.getIndex());
                }

            }

            @Override
            public void onFailure(String content, Throwable error) {
                if (listener != null) {
                    listener.brandFailure();
                }
            }
        });
    }

    /**
     * mSeriesId is passed unchanged to getBrands2, and the parsed BrandsEntity is delivered
     * without any grouping.
     */
    public void getBrand2(String mSeriesId, final IOnResultListener<BrandsEntity> listener) {
        Call<String> brands = mClient.getApiService().getBrands2(mSeriesId);
        HttpResponseHandler handler = new HttpResponseHandler() {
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
            public void onSuccess(String response) {
                BrandsEntity entity = JsonUtil.fromJson(response, new TypeToken<BrandsEntity>() {
                }.getType());
                if (listener != null) {
                    listener.onResultSuccess(entity);
                }
            }

            @Override
            public void onFailure(String content, Throwable error) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        };
        // Called directly, and so on this thread, before the request is queued.
        handler.onStart();
        brands.enqueue(handler);
    }

    /**
     * groups, brands and indexes are the three structures built in getBrand, including the
     * hot-brand entries when present.
     */
    public interface IBrandListener {

        void brandSuccess(List<GroupEntity> groups, Map<String, List<BrandEntity>> brands,
                List<String> indexes);

        void brandFailure();
    }
}
