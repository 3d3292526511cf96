/*
 * Shows a pager built from a two-entry theme list, with linked tabs and an Apply button that saves
 * the chosen style in AppPref. If the live wallpaper is already running, Apply only saves the
 * choice and leaves. Otherwise it also opens the system live-wallpaper picker for
 * BorderLightingLiveWallpaperService and checks on return whether the wallpaper is now running.
 * Pager playback is paused in onPause and resumed from the saved position on the next onResume. A
 * banner and an interstitial are loaded at start, and leaving through onBackPressed shows the
 * interstitial unless REMOVE_ADS_KEY is set.
 */
package com.sm.edgelight.activities;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.edgelight.R;
import com.sm.edgelight.adapter.FireWallpaperAdapter;
import com.sm.edgelight.interfaces.ResultCallback;
import com.sm.edgelight.datalayers.storage.AppPref;
import com.sm.edgelight.service.BorderLightingLiveWallpaperService;
import com.sm.edgelight.utils.AdHelper;
import com.sm.edgelight.utils.WallpaperUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class FireWallPaperActivity extends BaseActivity implements ResultCallback {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tabLayoutFireWallpaper)
    TabLayout tabLayoutFireWallpaper;
    @BindView(R.id.vpFireWallpaper)
    ViewPager vpFireWallpaper;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    private FireWallpaperAdapter wallpaperAdapter;
    private AppPref appPref;
    /**
     * The value returned by the adapter's pauseVideo in onPause, passed back to playFrom on the
     * next resume.
     */
    private int savedPagePosition;
    /**
     * False until the first onPause, so the onResume that follows onCreate does not call playFrom.
     */
    private boolean wasPaused;
    /**
     * One entry per pager page; applyWallpaper maps page 1 and page 0 to different styles.
     */
    private Integer[] themeDrawables = {R.drawable.theme_01, R.drawable.theme_01};
    private ArrayList<Integer> themeList = new ArrayList<>();

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_fire_wall_paper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAll();
    }

    private void initAll() {
        // initToolbar runs first because it also calls WallpaperUtils.setupWindow and sets
        // appPref, which applyWallpaper and onActivityResult use.
        initToolbar();
        initViewPager();
        initAds();
    }

    private void initAds() {
        AdHelper.loadBannerAd(rlAds, this);
        AdHelper.loadInterstitialAd(this);
    }

    private void initViewPager() {
        themeList.addAll(Arrays.asList(themeDrawables));
        wallpaperAdapter = new FireWallpaperAdapter(themeList, this);
        vpFireWallpaper.setAdapter(wallpaperAdapter);
        // A limit of 2 keeps every page of the two-entry list alive, so switching pages does not
        // recreate them.
        vpFireWallpaper.setOffscreenPageLimit(2);
        // Listeners in both directions keep the selected tab and the current page in step.
        tabLayoutFireWallpaper.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpFireWallpaper));
        vpFireWallpaper.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayoutFireWallpaper));
    }

    private void initToolbar() {
        tvToolbarTitle.setText(getString(R.string.fire_wallpaper));
        WallpaperUtils.setupWindow(this);
        appPref = AppPref.getInstance(this);
    }

    @OnClick({R.id.ivBack, R.id.cvApply})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.cvApply:
                applyWallpaper();
                break;
            default:
                break;
        }
    }

    /**
     * Page 1 stores the style fireWallpaper; any other page stores fireLiveWallpaper and resets
     * wallpaperGif to "0". Both branches write the preferences first, so they are already saved
     * even if the user later cancels the picker.
     */
    private void applyWallpaper() {

        // When the live wallpaper is already active, saving the preference is enough and the
        // screen closes.
        if (WallpaperUtils.isLiveWallpaperRunning(getApplicationContext())) {
            if (vpFireWallpaper.getCurrentItem() == 1) {
                appPref.setValue("wallpaperStyle", "fireWallpaper");
            } else {
                appPref.setValue("wallpaperGif", "0");
                appPref.setValue("wallpaperStyle", "fireLiveWallpaper");
            }
            onBackPressed();
        } else {
            if (vpFireWallpaper.getCurrentItem() == 1) {
                appPref.setValue("wallpaperStyle", "fireWallpaper");
            } else {
                appPref.setValue("wallpaperGif", "0");
                appPref.setValue("wallpaperStyle", "fireLiveWallpaper");
            }
            // Live wallpaper not active yet: open the system picker for it
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(this, BorderLightingLiveWallpaperService.class));
            // Request code 2 is matched in onActivityResult.
            startActivityForResult(intent, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored: success means the wallpaper is running once the picker
        // returns. On success wallpaperLiveService is set and the screen closes; otherwise the
        // user stays on this screen.
        if (requestCode == 2) {
            if (WallpaperUtils.isLiveWallpaperRunning(getApplicationContext())) {
                appPref.setValue("wallpaperLiveService", true);
                onBackPressed();
            }
        }
    }

    @Override
    protected void onResume() {
        // The banner loads only once ad consent is recorded; otherwise its container is hidden.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.loadBannerAd(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }
        // Playback resumes only after an earlier onPause, from the position saved there.
        if (wallpaperAdapter != null && wasPaused) {
            wallpaperAdapter.playFrom(savedPagePosition);
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        wasPaused = true;
        // The value pauseVideo returns is kept for playFrom on the next resume.
        savedPagePosition = wallpaperAdapter.pauseVideo();
        super.onPause();
    }

    @Override
    protected ResultCallback getAdListener() {
        return this;
    }

    @Override
    public void onResult() {
        // Hides the banner when ads have been removed, otherwise loads it again.
        if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
            rlAds.setVisibility(View.GONE);
        } else {
            AdHelper.loadBannerAd(rlAds, this);
        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown before super.onBackPressed closes the screen. applyWallpaper
        // and onActivityResult also leave through this method, so they show it too.
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            AdHelper.showInterstitialAd(this);
        }
        super.onBackPressed();

    }
}
