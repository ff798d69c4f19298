/*
 * Requests shops near a device location and reports start, raw JSON success or failure through
 * INearbyShopListener. RestClient arrives only by field injection. An instance made with the empty
 * constructor therefore has no client until NearbyShopModel_MembersInjector runs, which is what
 * the factory does.
 */
package com.lanvavio.car8891.optimization.data.model;

import android.location.Location;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

import javax.inject.Inject;

import retrofit2.Call;

public class NearbyShopModel {
    @Inject
    RestClient mClient;

    @Inject
    public NearbyShopModel() {
    }

    public void getNearbyShop(Location location, final INearbyShopListener listener) {
        // A null location sends null longitude and latitude. Otherwise each double is turned into
        // a string by concatenation; for example, 121.5 becomes "121.5".
        String lon = null;
        String lat = null;
        if(location != null) {
            lon = location.getLongitude() + "";
            lat = location.getLatitude() + "";
        }
        Call<String> call = mClient.getApiService().getHomeShops(lon, lat);
        HttpResponseHandler handler = new HttpResponseHandler() {
            // Server errors and transport failures both map to nearbyShopFailure, so the listener
            // cannot tell them apart and gets no error details.
            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.nearbyShopFailure();
                }
            }

            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.nearbyShopStart();
                }
            }

            @Override
            public void onSuccess(String content) {
                if (listener != null) {
                    listener.nearbyShopSuccess(content);
                }
            }

            @Override
            public void onFailure(String content, Throwable error) {
                if (listener != null) {
                    listener.nearbyShopFailure();
                }
            }
        };
        handler.onStart();
        call.enqueue(handler);
    }

    public interface INearbyShopListener {
        void nearbyShopStart();

        void nearbyShopSuccess(String json);

        void nearbyShopFailure();
    }

}
