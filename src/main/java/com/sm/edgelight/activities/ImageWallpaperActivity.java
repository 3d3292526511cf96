/*
 * Displays an image handed to the screen through the launch intent's data URI and a file-path
 * extra, then on Apply saves it and makes the border-lighting live wallpaper active with the
 * "imageWallpaper" style. Decoding runs in one AsyncTask and saving in another, each behind a
 * non-cancelable progress dialog. The tasks share the wallpaperBitmap and progressDialog fields:
 * the load task fills the bitmap that the save task later compresses into wallpaperFile. When the
 * save succeeds, the wallpaper step either just records the style, if the service already runs, or
 * opens the system live-wallpaper picker and checks the outcome in onActivityResult. Banner and
 * interstitial ads are loaded alongside, and the interstitial is shown on back unless ads were
 * removed.
 */
package com.sm.edgelight.activities;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.edgelight.R;
import com.sm.edgelight.interfaces.ResultCallback;
import com.sm.edgelight.datalayers.storage.AppPref;
import com.sm.edgelight.service.BorderLightingLiveWallpaperService;
import com.sm.edgelight.utils.AdBinder;
import com.sm.edgelight.utils.AdHelper;
import com.sm.edgelight.utils.AppConstants;
import com.sm.edgelight.utils.WallpaperUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageWallpaperActivity extends BaseActivity implements ResultCallback {

    @BindView(R.id.cvApply)
    CardView cvApply;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivImageWallpaper)
    AppCompatImageView ivImageWallpaper;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * Destination of the PNG write, fixed to one name under getFilesDir(), so each Apply
     * overwrites the previous saved image.
     */
    private File wallpaperFile;
    /**
     * Shared by both tasks; each onPreExecute replaces it with a new dialog and the matching
     * onPostExecute dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * Written on the load task's background thread and read on the main thread in onPostExecute
     * and in the save task.
     */
    private Bitmap wallpaperBitmap;
    private Uri imageUri;
    private File imageFile;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_image_wallpaper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        // Both the URI and the path are read only when extras exist; without extras, or with an
        // empty path string, imageUri and imageFile stay null and are passed on as null.
        if (getIntent().getExtras() != null) {
            imageUri = getIntent().getData();

            String filePath = getIntent().getExtras().getString(AppConstants.imageFilePathKey);
            if (filePath != null && filePath.length() > 0) {
                imageFile = new File(filePath);
            }
        }

        // The toolbar is set up before the image load starts asynchronously; ads are requested
        // last.
        setupToolbar();

        loadWallpaperImage();

        setupAds();
    }

    private void setupAds() {
        AdHelper.loadBannerAd(rlAds, this);
        AdHelper.loadInterstitialAd(this);
    }

    private void loadWallpaperImage() {
        // Gives "image_wallpaper.png", so the file becomes <filesDir>/image_wallpaper.png.
        String fileName = "image_wallpaper".concat(".png");
        wallpaperFile = new File(getFilesDir() + File.separator + fileName);
        ivImageWallpaper.setVisibility(View.VISIBLE);
        cvApply.setVisibility(View.VISIBLE);
        // The dialog shown in onPreExecute is non-cancelable, so Apply can't be tapped until this
        // task's onPostExecute dismisses it.
        new LoadWallpaperTask().execute();
    }

    private class LoadWallpaperTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ImageWallpaperActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The result is stored in the shared field, and the task returns true whatever
            // loadBitmap produced.
            wallpaperBitmap = AdBinder.loadBitmap(imageUri, ImageWallpaperActivity.this,
                    "image_wallpaper", imageFile);
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean results) {
            super.onPostExecute(results);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Glide 3 has no loader for a Bitmap model, so the decoded bitmap is shown directly.
            ivImageWallpaper.setImageBitmap(wallpaperBitmap);
        }

    }

    private void setupToolbar() {
        tvToolbarTitle.setText(getString(R.string.image_wallpaper));
        WallpaperUtils.setupWindow(this);
    }

    @Override
    public void onBackPressed() {
        // The flag defaults to false when absent, so the interstitial shows unless ads were
        // explicitly removed.
        if(!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            AdHelper.showInterstitialAd(this);
        }
        super.onBackPressed();
    }

    @OnClick({R.id.ivBack, R.id.cvApply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // The toolbar arrow goes through onBackPressed so it gets the same interstitial
                // handling as the system back key.
                onBackPressed();
                break;
            case R.id.cvApply:
                new SaveWallpaperTask().execute();
                break;
        }
    }

    private class SaveWallpaperTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ImageWallpaperActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Try-with-resources closes the stream even when compress throws; any exception turns
            // into false and the "not saved" toast. PNG is lossless, so the quality value 100 has
            // no effect.
            try (OutputStream outputStream = new FileOutputStream(wallpaperFile)) {
                return wallpaperBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            } catch (Exception ex) {
                ex.getMessage();
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean results) {
            super.onPostExecute(results);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Runs only after the background write has returned, so the file is on disk before the
            // wallpaper is selected. A failed write applies nothing.
            if (results) {
                applyLiveWallpaper();
            } else {
                Toast.makeText(ImageWallpaperActivity.this, getString(R.string.image_not_saved), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void applyLiveWallpaper() {
        // Both branches store the same style; when the service is already running only the
        // preference changes and the screen closes without opening the picker.
        if (WallpaperUtils.isLiveWallpaperRunning(getApplicationContext())) {
            AppPref.getInstance(this).setValue("wallpaperStyle", "imageWallpaper");
            onBackPressed();
        } else {
            AppPref.getInstance(this).setValue("wallpaperStyle", "imageWallpaper");
            // The component extra preselects BorderLightingLiveWallpaperService in the system
            // picker; request code 2 is the one onActivityResult checks.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(this, BorderLightingLiveWallpaperService.class));
            startActivityForResult(intent, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success is judged by whether the service now runs, not by resultCode; if the picker is
        // dismissed and the service is still not running, the screen stays open and the flag stays
        // unset.
        if (requestCode == 2 && WallpaperUtils.isLiveWallpaperRunning(getApplicationContext())) {
            AppPref.getInstance(this).setValue("wallpaperLiveService", true);
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first after onCreate; without the consent flag the
        // banner area is hidden instead of loaded.
        if(AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.loadBannerAd(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    public void onResult() {
        // Callback from the ad flow: once ads are removed the banner area is hidden, otherwise a
        // banner is loaded again.
        if(AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
            rlAds.setVisibility(View.GONE);
        } else {
            AdHelper.loadBannerAd(rlAds, this);
        }
    }

    @Override
    protected ResultCallback getAdListener() {
        return this;
    }
}
