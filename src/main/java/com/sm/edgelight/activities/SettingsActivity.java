/*
 * Sets the toolbar title, makes the back icon act like system back, and opens
 * LicenseDetailActivity through BaseActivity.openActivity when the licence row is tapped.
 */
package com.sm.edgelight.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sm.edgelight.R;
import com.sm.edgelight.interfaces.ResultCallback;

/**
 * Settings: one entry, which opens the licence and credits page.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(R.string.settings);
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.tvLicense).setOnClickListener(view -> openActivity(new Intent(this, LicenseDetailActivity.class)));
    }

    /**
     * Null, so BaseActivity.startPurchase skips the ad-state callback on this screen.
     */
    @Override
    protected ResultCallback getAdListener() {
        return null;
    }
}
