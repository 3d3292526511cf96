/*
 * Shows a list of theme images with the saved theme marked and lets the user apply one as the
 * border lighting live wallpaper. Tapping a row stores its index, rebuilds the list with that row
 * marked and opens a fullscreen dialog. Confirming writes the index under "wallpaperGif" and
 * "themeWallpaper" under "wallpaperStyle". If the live wallpaper is already running the activity
 * closes; otherwise it opens the system live wallpaper chooser and closes only if the service is
 * running on return. Banner and interstitial ads load on create, and the banner is reloaded or
 * hidden on resume and in onResult.
 */
package com.sm.edgelight.activities;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.edgelight.R;
import com.sm.edgelight.adapter.LightThemeAdapter;
import com.sm.edgelight.interfaces.ResultCallback;
import com.sm.edgelight.datalayers.model.LightThemeModel;
import com.sm.edgelight.datalayers.storage.AppPref;
import com.sm.edgelight.service.BorderLightingLiveWallpaperService;
import com.sm.edgelight.utils.AdHelper;
import com.sm.edgelight.utils.DialogUtils;
import com.sm.edgelight.utils.MediaResources;
import com.sm.edgelight.utils.WallpaperUtils;
import com.sm.edgelight.utils.view.CustomRecyclerView;

import java.util.ArrayList;

/**
 * getAdListener hands this activity to the base class as its ResultCallback, and onResult is what
 * runs when that callback fires.
 */
public class LightThemeActivity extends BaseActivity implements ResultCallback {

    private LightThemeAdapter adapter;

    private AppPref appPref;
    private MediaResources resources;
    /**
     * Index of the last tapped row. It is set only in onThemeSelected and read by refreshAdapter
     * and the apply dialog.
     */
    private int selectedPosition;

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.rvLightTheme)
    CustomRecyclerView rvLightTheme;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_light_theme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUi writes to the bound views, so they must be bound by the time super.onCreate
        // returns.
        initUi();
    }

    private void initUi() {
        setupToolbar();
        setupThemeList();
        setupAds();
    }

    private void setupAds() {
        AdHelper.loadBannerAd(rlAds, this);
        AdHelper.loadInterstitialAd(this);
    }

    @Override
    protected void onResume() {
        // On resume a banner is loaded only once ads consent is stored as set; otherwise the whole
        // ad container is hidden.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.loadBannerAd(rlAds, this);
        } else rlAds.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown only while the remove-ads flag is unset; the back navigation
        // happens either way.
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            AdHelper.showInterstitialAd(this);
        }
        super.onBackPressed();
    }

    private void setupThemeList() {
        resources = new MediaResources();
        appPref = AppPref.getInstance(this);

        ArrayList<LightThemeModel> themes = new ArrayList<>();
        // The saved index is stored as a string, and the default "0" marks the first theme when
        // nothing is saved. LiveWallpaperActivity writes its video index to the same key, so after
        // a video is applied, the theme at that index is marked here.
        int selectedTheme = Integer.parseInt(appPref.getValue("wallpaperGif", "0"));

        for (int i = 0; resources.themeResIds.length > i; i++) {
            LightThemeModel model = new LightThemeModel();
            model.setDrawable(resources.themeResIds[i]);

            // At most one row is marked. Example: stored "3" marks the fourth row; an index past
            // the end of themeResIds marks none.
            if (i == selectedTheme) model.setSelected(true);
            else model.setSelected(false);

            themes.add(model);
        }

        adapter = new LightThemeAdapter(this, themes, position -> onThemeSelected(position));
        rvLightTheme.setItemAnimator(new DefaultItemAnimator());
        rvLightTheme.setAdapter(adapter);
    }

    private void onThemeSelected(int position) {
        this.selectedPosition = position;
        // The list is rebuilt before the dialog opens, so the new mark is already visible behind
        // it.
        refreshAdapter();
        showApplyDialog();
    }

    /**
     * Rebuilds a fresh list of new models from themeResIds rather than changing the existing ones,
     * and passes it to the adapter through setThemes.
     */
    private void refreshAdapter() {
        ArrayList<LightThemeModel> themes = new ArrayList<>();
        for (int i = 0; resources.themeResIds.length > i; i++) {
            LightThemeModel model = new LightThemeModel();
            model.setDrawable(resources.themeResIds[i]);

            if (i == selectedPosition) model.setSelected(true);
            else model.setSelected(false);

            themes.add(model);
        }

        adapter.setThemes(themes);
    }

    private void setupToolbar() {
        tvToolbarTitle.setText(getString(R.string.light_theme));
        WallpaperUtils.setupWindow(this);
    }

    @OnClick(R.id.ivBack)
    public void onClick(View view) {
        // ivBack is the only id bound to this handler, so any other view is ignored.
        if (view.getId() == R.id.ivBack)
            onBackPressed();
    }

    private void showApplyDialog() {
        // The dialog is told the key "wallpaperTheme" and the index as a string; the listener runs
        // when the user confirms.
        DialogUtils.showFullscreenDialog(this, "wallpaperTheme", String.valueOf(selectedPosition), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches save the same two preferences; they differ only in whether the
                // system chooser still has to be shown.
                if (WallpaperUtils.isLiveWallpaperRunning(getApplicationContext())) {
                    appPref.setValue("wallpaperGif", String.valueOf(selectedPosition));
                    appPref.setValue("wallpaperStyle", "themeWallpaper");
                    onBackPressed();
                } else {
                    appPref.setValue("wallpaperGif", String.valueOf(selectedPosition));
                    appPref.setValue("wallpaperStyle", "themeWallpaper");
                    // This action, with the service's component as the extra, opens the system
                    // preview for this wallpaper service directly instead of a general list.
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(LightThemeActivity.this, BorderLightingLiveWallpaperService.class));
                    // Request code 2 is the value onActivityResult checks.
                    startActivityForResult(intent, 2);
                }
            }
        });
    }

    @Override
    public void onResult() {
        // Hides the ad container when the remove-ads flag is set and otherwise loads a banner into
        // it.
        if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
            rlAds.setVisibility(View.GONE);
        } else {
            AdHelper.loadBannerAd(rlAds, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored, and success is judged by whether the service is running. If the
        // user backs out of the chooser, the preferences stay written but the activity stays open.
        if (requestCode == 2) {
            if (WallpaperUtils.isLiveWallpaperRunning(getApplicationContext())) {
                // "wallpaperLiveService" is set here only after the service is confirmed running.
                appPref.setValue("wallpaperLiveService", true);
                onBackPressed();
            }
        }
    }

    @Override
    protected ResultCallback getAdListener() {
        return this;
    }
}
