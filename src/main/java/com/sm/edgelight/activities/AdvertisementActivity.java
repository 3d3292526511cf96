/*
 * Shows the promoted apps from the ad data in a list. onCreate builds the adapter and either
 * parses the cached JSON at once or calls BaseActivity.loadServerAds with this screen as the
 * OnAdLoaded listener. A successful fetch arrives in adLoad on the main thread, which re-reads the
 * cache and fills the same adapter through showAds.
 */
package com.sm.edgelight.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sm.edgelight.R;
import com.sm.edgelight.adapter.AdvertiseAdapter;
import com.sm.edgelight.datalayers.model.AdDataResponse;
import com.sm.edgelight.datalayers.model.AdsOfThisCategory;
import com.sm.edgelight.datalayers.serverad.OnAdLoaded;
import com.sm.edgelight.interfaces.ResultCallback;
import com.sm.edgelight.utils.AdBinder;
import com.sm.edgelight.utils.DialogUtils;
import com.sm.edgelight.utils.view.CustomRecyclerView;

import java.util.ArrayList;

/**
 * Lists the promoted apps of the cached ad data. A tap asks before the app's store page opens.
 * With nothing cached yet the ad data is fetched and the list filled when it arrives.
 */
public class AdvertisementActivity extends BaseActivity implements OnAdLoaded {

    private AdvertiseAdapter adapter;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(R.string.more_apps);
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());
        adapter = new AdvertiseAdapter(this, new ArrayList<>()) {
            @Override
            public void onAdSelected(int position, AdsOfThisCategory ad) {
                DialogUtils.showNavigatePlaystoreDialog(activity, ad, view -> openPlayStore(ad));
            }
        };
        ((CustomRecyclerView) findViewById(R.id.rvAdvertise)).setAdapter(adapter);
        // getAdDataJson gives an empty string both when no cache file exists and when it can't be
        // read, and either case starts a fetch.
        String json = AdBinder.getAdDataJson(this);
        if (TextUtils.isEmpty(json)) {
            loadServerAds(this);
        } else {
            showAds(json);
        }
    }

    private void showAds(String json) {
        AdDataResponse adResponse = new Gson().fromJson(json, AdDataResponse.class);
        // Only the first category's apps reach the adapter; the data list must hold at least one
        // entry.
        adapter.setAds(adResponse.getData().get(0).getAdsOfThisCategory());
    }

    private void openPlayStore(AdsOfThisCategory ad) {
        // With no store URL the tap does nothing. If startActivity throws, for example because no
        // app handles the link, the exception is only logged.
        if (!TextUtils.isEmpty(ad.getPlayStoreUrl())) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getPlayStoreUrl())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void adLoad(boolean isAdLoaded) {
        // isFinishing keeps a fetch that ends after the user left from touching the closed screen.
        // A failed fetch leaves the list empty.
        if (isAdLoaded && !isFinishing()) {
            showAds(AdBinder.getAdDataJson(this));
        }
    }

    /**
     * Null means there are no ad views to refresh here, so startPurchase skips its listener call.
     */
    @Override
    protected ResultCallback getAdListener() {
        return null;
    }
}
