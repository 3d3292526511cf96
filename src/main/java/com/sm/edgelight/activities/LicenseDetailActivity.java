package com.sm.edgelight.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.sm.edgelight.R;
import com.sm.edgelight.interfaces.ResultCallback;

import java.io.IOException;

public class LicenseDetailActivity extends BaseActivity {

    @BindView(R.id.ivAppCenter)
    AppCompatImageView ivAppCenter;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.wvAll)
    WebView wvAll;

    String assetFolder = "license";
    String pathSeparator = "/";

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        setupToolbar();

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        // setMargins takes pixels, so the 20 left and right margins vary in physical size with
        // screen density.
        params.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(params);

        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        setupWebView();
    }

    private void setupToolbar() {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);
        tvToolbarTitle.setText(getString(R.string.license_credits));
        ivAppCenter.setVisibility(View.GONE);
        tbMain.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // The support action bar may be null, so the home-button settings are applied only when it
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen; super.onOptionsItemSelected still runs, and its result
        // is returned for every item.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupWebView() {
        // The true argument clears disk-cached files as well as memory, so the page is read from
        // the assets each time.
        wvAll.clearCache(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        // The value is a percentage; combined with overview mode and a wide viewport, the page
        // starts zoomed out, and built-in zoom controls let the user enlarge it.
        wvAll.setInitialScale(2);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        try {
            // Only the first name returned by list is loaded, and an empty name skips the load.
            String[] fileList = getAssets().list(assetFolder);
            if (!TextUtils.isEmpty(fileList[0])) {
                wvAll.loadUrl("file:///android_asset" + pathSeparator + assetFolder + pathSeparator + fileList[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected ResultCallback getAdListener() {
        return null;
    }
}
