/*
 * Lists bundled video clips, each with a thumbnail, and lets the user preview one fullscreen and
 * apply it as the border lighting live wallpaper. The clips are read by a background AsyncTask
 * behind a non-cancelable loading dialog. When it finishes, the adapter is built on the main
 * thread and the current clip path is set. Tapping a row updates selectedPosition and videoPath.
 * The preview card opens a dialog whose confirm button saves the index, the path and the
 * "liveWallpaper" style, then either closes or opens the system live wallpaper chooser.
 */
package com.sm.edgelight.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.edgelight.R;
import com.sm.edgelight.adapter.LiveWallpaperAdapter;
import com.sm.edgelight.interfaces.ResultCallback;
import com.sm.edgelight.datalayers.model.LightThemeModel;
import com.sm.edgelight.datalayers.storage.AppPref;
import com.sm.edgelight.service.BorderLightingLiveWallpaperService;
import com.sm.edgelight.utils.AdHelper;
import com.sm.edgelight.utils.DialogUtils;
import com.sm.edgelight.utils.MediaResources;
import com.sm.edgelight.utils.WallpaperUtils;
import com.sm.edgelight.utils.view.CustomRecyclerView;

import java.io.IOException;
import java.util.ArrayList;

public class LiveWallpaperActivity extends BaseActivity implements ResultCallback {

    private LiveWallpaperAdapter adapter;
    private AppPref appPref;
    private MediaResources resources;

    /**
     * The android.resource URI of the chosen clip. It stays null until setupAdapter runs after
     * loading.
     */
    private String videoPath;
    private int selectedPosition;

    private Dialog previewDialog;

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.rvLiveWallpaper)
    CustomRecyclerView rvLiveWallpaper;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * Filled on the worker thread by loadVideoItems and read on the main thread only from
     * onPostExecute onward, which AsyncTask orders after doInBackground.
     */
    private ArrayList<LightThemeModel> videoItems = new ArrayList<>();
    private ProgressDialog loadingDialog;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_live_wallpaper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUi();
    }

    private void initUi() {
        setupToolbar();
        setupAds();

        loadingDialog = new ProgressDialog(this);
        // execute runs onPreExecute on this thread right away, so the loading dialog is showing
        // before any clip is read.
        new LoadVideosTask().execute();
    }

    private void setupAds() {
        AdHelper.loadBannerAd(rlAds, this);
        AdHelper.loadInterstitialAd(this);
    }

    private void loadVideoItems() {
        resources = new MediaResources();
        appPref = AppPref.getInstance(this);
        // LightThemeActivity writes a theme index to this same key, so its meaning depends on
        // "wallpaperStyle", which is checked below.
        int selectedTheme = Integer.parseInt(appPref.getValue("wallpaperGif", "0"));

        for (int i = 0; resources.videoResIds.length > i; i++) {
            LightThemeModel model = new LightThemeModel();
            String videoPath = "android.resource://" + getPackageName() + "/" + resources.videoResIds[i];
            model.setVideoFile(videoPath);

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, Uri.parse(videoPath));
            // The time is in microseconds, and OPTION_PREVIOUS_SYNC takes the sync frame at or
            // before 10 µs, which is in effect the clip's first keyframe. The bitmap is null if no
            // frame can be read.
            Bitmap bitmap = retriever.getFrameAtTime(10L, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
            try {
                // Frees the retriever's native resources for each clip before the next one is
                // opened.
                retriever.release();
            } catch (IOException e) {
                e.getMessage();
            }

            model.setVideoBitmap(bitmap);

            // A row is marked only when the stored style is "liveWallpaper". Example: style
            // "themeWallpaper" with index 2 marks no row, because that 2 is a theme index.
            if (i == selectedTheme && appPref.getValue("wallpaperStyle", "lightWallpaper").equalsIgnoreCase("liveWallpaper")) {
                model.setSelected(true);
                // The marked row is the clip that Preview and Apply use until another is tapped.
                selectedPosition = i;
            } else {
                model.setSelected(false);
            }

            videoItems.add(model);
        }
    }

    private void setupAdapter() {
        // Row taps go to onVideoSelected through the method reference.
        adapter = new LiveWallpaperAdapter(this, videoItems, this::onVideoSelected);
        rvLiveWallpaper.setItemAnimator(new DefaultItemAnimator());
        rvLiveWallpaper.setAdapter(adapter);

        // selectedPosition is the row that loadVideoItems marked, or the first clip when none is.
        videoPath = videoItems.get(selectedPosition).getVideoFile();
    }

    private void onVideoSelected(int position) {
        selectedPosition = position;
        // videoPath is updated together with the index, so Preview and Apply always use the tapped
        // clip.
        videoPath = videoItems.get(position).getVideoFile();
        refreshSelection();
    }

    private void setupToolbar() {
        tvToolbarTitle.setText(getString(R.string.live_wallpaper));
        WallpaperUtils.setupWindow(this);
    }

    private void refreshSelection() {
        ArrayList<LightThemeModel> videos = new ArrayList<>();
        // Builds one model per clip in which only the row at selectedPosition is flagged, and
        // hands the list to setDisplayedThemes.
        for (int i = 0; resources.videoResIds.length > i; i++) {
            LightThemeModel model = new LightThemeModel();

            if (i == selectedPosition) model.setSelected(true);
            else model.setSelected(false);

            videos.add(model);
        }

        adapter.setDisplayedThemes(videos);
    }

    @OnClick({R.id.ivBack, R.id.cvPreview})
    public void onClick(View view) {
        // ivBack and cvPreview are the only ids bound to this handler.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.cvPreview:
                showPreviewDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            AdHelper.showInterstitialAd(this);
        }
        super.onBackPressed();
    }

    private void showPreviewDialog() {
        // The returned Dialog is kept so onPause can dismiss it.
        previewDialog = DialogUtils.showFullscreenDialog(this, "wallpaperVideo", videoPath, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches save the same three preferences; they differ only in whether the
                // system chooser still has to be shown.
                if (WallpaperUtils.isLiveWallpaperRunning(getApplicationContext())) {
                    appPref.setValue("wallpaperGif", String.valueOf(selectedPosition));
                    appPref.setValue("videoPath", videoPath);
                    appPref.setValue("wallpaperStyle", "liveWallpaper");
                    onBackPressed();
                } else {
                    appPref.setValue("wallpaperGif", String.valueOf(selectedPosition));
                    appPref.setValue("videoPath", videoPath);
                    appPref.setValue("wallpaperStyle", "liveWallpaper");
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(LiveWallpaperActivity.this, BorderLightingLiveWallpaperService.class));
                    startActivityForResult(intent, 2);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored, and success is judged by whether the service is now running. If
        // the user backs out of the chooser, the preferences stay written and the activity stays
        // open.
        if (requestCode == 2) {
            if (WallpaperUtils.isLiveWallpaperRunning(getApplicationContext())) {
                appPref.setValue("wallpaperLiveService", true);
                onBackPressed();
            }
        }
    }

    @Override
    protected void onPause() {
        // The preview dialog is closed whenever the activity pauses, including when the system
        // chooser opens over it.
        if (previewDialog != null) previewDialog.dismiss();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.loadBannerAd(rlAds, this);
        } else rlAds.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    public void onResult() {
        if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
            rlAds.setVisibility(View.GONE);
        } else {
            AdHelper.loadBannerAd(rlAds, this);
        }
    }

    @Override
    protected ResultCallback getAdListener() {
        return this;
    }

    /**
     * A non-static inner class, so it reads and writes the activity's fields directly and keeps
     * the activity reachable while it runs.
     */
    private class LoadVideosTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(getString(R.string.loading));
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Runs on a worker thread and always reports true.
            loadVideoItems();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onVideosLoaded(result);
        }

        /**
         * Called from onPostExecute, so it runs on the main thread, where setupAdapter may touch
         * views. The loading dialog is dismissed only after the list has its adapter.
         */
        protected void onVideosLoaded(Boolean result) {
            super.onPostExecute(result);
            setupAdapter();
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }
    }
}
