/*
 * Retrofit service definition for three HTTP calls: posting a consent choice as a request body,
 * fetching the ad list for an app key, and fetching privacy-policy consent data with any query
 * parameters.
 */
package com.sm.edgelight.datalayers.retrofit;

import com.sm.edgelight.datalayers.model.AdDataResponse;
import com.sm.edgelight.datalayers.model.Consent;
import com.sm.edgelight.datalayers.model.ConsentResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiInterface {
    @POST("consent/policy-button")
    Call<ConsentResponse> postSelection(
            @Body HashMap<String, Object> postData
    );


    /**
     * The leading slash resolves this path from the host root and ignores any path in the base
     * URL, unlike the relative POST path above.
     */
    @GET("/app/getAds")
    Call<AdDataResponse> getServerAdsUsingAppKey(
            @Query("appKey") String appKey
    );


    /**
     * Each map entry is sent as one query parameter.
     */
    @GET("/consent/privacy-policy")
    Call<Consent> getConsent(
            @QueryMap HashMap<String, Object> postData
    );
}
