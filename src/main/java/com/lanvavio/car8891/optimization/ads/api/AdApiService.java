/*
 * Retrofit interface whose calls both take the full request URL at call time through @Url. One
 * fetches creatives with the unit ID as a query parameter, and the other posts an event report as
 * the request body.
 */
package com.lanvavio.car8891.optimization.ads.api;

import com.lanvavio.car8891.optimization.ads.entity.AdCreative;
import com.lanvavio.car8891.optimization.ads.entity.EventReport;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 广告接口
 */
public interface AdApiService {

    @GET
    Call<AdCreative> getAdCreative(@Url String url,
                                   @Query("unitId")String unitId);

    @POST
    Call<String> reportAdEvent(@Url String url, @Body EventReport report);
}
