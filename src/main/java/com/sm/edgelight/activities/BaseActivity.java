package com.sm.edgelight.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sm.edgelight.datalayers.model.AdDataResponse;
import com.sm.edgelight.datalayers.retrofit.ApiInterface;
import com.sm.edgelight.datalayers.retrofit.RetrofitProvider;
import com.sm.edgelight.datalayers.serverad.OnAdLoaded;
import com.sm.edgelight.datalayers.storage.AppPref;
import com.sm.edgelight.interfaces.ResultCallback;
import com.sm.edgelight.utils.AppConstants;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import billing.BillingStandIn;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every screen sets its layout from getLayoutId and has its views bound by its *_ViewBinding
 * class. getAdListener is told when the ad state changes, e.g. after the remove-ads purchase.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;

    protected abstract Integer getLayoutId();

    protected abstract ResultCallback getAdListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Fetches this app's ad data from the ad server off the main thread. On success the response
     * is cached as JSON in AppConstants.adDataFileName and its change status is stored under
     * isStatusChanged; the listener then hears adLoad(true) on the main thread, else adLoad(false).
     */
    public void loadServerAds(OnAdLoaded listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        RetrofitProvider.createAdService(ApiInterface.class).getServerAdsUsingAppKey(getPackageName())
                .enqueue(new Callback<AdDataResponse>() {
                    @Override
                    public void onResponse(Call<AdDataResponse> call, Response<AdDataResponse> response) {
                        AdDataResponse adData = response.body();
                        boolean loaded = adData != null && !adData.getIsError();
                        if (loaded) {
                            try (FileOutputStream outputStream = openFileOutput(AppConstants.adDataFileName, MODE_PRIVATE)) {
                                outputStream.write(new Gson().toJson(adData).getBytes(StandardCharsets.UTF_8));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppPref.getInstance(BaseActivity.this).setValue(AppPref.IS_STATUS_CHANGED,
                                    adData.getChangeStatus() != null && adData.getChangeStatus().getIsStatusChanged());
                        }
                        mainHandler.post(() -> listener.adLoad(loaded));
                    }

                    @Override
                    public void onFailure(Call<AdDataResponse> call, Throwable t) {
                        mainHandler.post(() -> listener.adLoad(false));
                    }
                });
    }

    /**
     * Asks the billing service whether the remove-ads purchase is paid. Only a paid purchase stores
     * REMOVE_ADS_KEY and tells the screen's ad listener.
     */
    protected void startPurchase() {
        if (BillingStandIn.isPurchased(AppPref.REMOVE_ADS_KEY)) {
            AppPref.getInstance(this).setValue(AppPref.REMOVE_ADS_KEY, true);
            if (getAdListener() != null) {
                getAdListener().onResult();
            }
        }
    }
}
