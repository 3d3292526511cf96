/*
 * Lets the user pick a gallery image as the live wallpaper background and tune its blur, opacity
 * and darkness for the lock and home screens. Slider values and an enableImage flag are kept in
 * AppPref. LoadImageTask decodes the picked image off the UI thread. Once the preview card is
 * tapped, SaveImageTask writes the image as PNG to internal storage and opens a preview dialog.
 * Applying from that dialog saves the settings, then either returns at once when the live
 * wallpaper already runs or opens the system live wallpaper chooser with this app's service
 * preselected. Storage permission gates both picking (request code 4) and saving (request code 5).
 */
package com.sm.edgelight.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.edgelight.R;
import com.sm.edgelight.interfaces.ResultCallback;
import com.sm.edgelight.datalayers.storage.AppPref;
import com.sm.edgelight.service.BorderLightingLiveWallpaperService;
import com.sm.edgelight.utils.AdBinder;
import com.sm.edgelight.utils.AdHelper;
import com.sm.edgelight.utils.DialogUtils;
import com.sm.edgelight.utils.PermissionUtils;
import com.sm.edgelight.utils.WallpaperUtils;
import com.sm.edgelight.utils.view.SeekBarWithHint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.helper.StringUtil;

/**
 * Registers itself as the listener for all five sliders and as the ad ResultCallback returned by
 * getAdListener.
 */
public class BackgroundImageActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, ResultCallback {
    @BindView(R.id.ivGallery)
    AppCompatImageView ivGallery;
    @BindView(R.id.cvPreview)
    CardView cvPreview;
    @BindView(R.id.tvPreview)
    AppCompatTextView tvPreview;
    @BindView(R.id.sbBlurImage)
    SeekBarWithHint sbBlurImage;
    @BindView(R.id.sbOpacityLockScreen)
    SeekBarWithHint sbOpacityLockScreen;
    @BindView(R.id.sbOpacityHomeScreen)
    SeekBarWithHint sbOpacityHomeScreen;
    @BindView(R.id.sbDarknessLockScreen)
    SeekBarWithHint sbDarknessLockScreen;
    @BindView(R.id.sbDarknessHomeScreen)
    SeekBarWithHint sbDarknessHomeScreen;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * Result Intent from the image picker; LoadImageTask reads its Uri, and it is cleared once
     * loading finishes.
     */
    private Intent selectedIntent;
    /**
     * Decoded background image: set from the saved file in setupViews or by LoadImageTask, written
     * to disk by SaveImageTask and handed to the preview dialog.
     */
    private Bitmap wallpaperBitmap;
    /**
     * wallpaperFile is the fixed PNG in internal storage that holds the chosen background;
     * selectedFile is the path resolved from the picker's media store query.
     */
    private File wallpaperFile, selectedFile;
    private ProgressDialog progressDialog;
    private AppPref prefs;

    /**
     * Both storage permissions are checked and requested together, and the grant handlers need
     * every one of them granted.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set after a new image loads so that SaveImageTask rewrites wallpaperFile; while it is false
     * the existing file is left as it is.
     */
    private boolean imageChanged;
    /**
     * Last toast shown, kept so that a new message cancels the previous one instead of queuing
     * behind it.
     */
    private Toast toast;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_background_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    /**
     * Restores the five sliders from AppPref (defaults: blur 0, both opacities 100, both darkness
     * values 0) and assigns prefs. On the first call progress is set before the listeners are
     * attached, so restoring does not run onProgressChanged; on later calls the listeners are
     * already attached and do fire. The sliders stay disabled, with a centred hint toast, until
     * enableImage is true.
     */
    private void loadSettings() {

        prefs = AppPref.getInstance(this);
        sbBlurImage.setProgress(prefs.getValue("blurImage", 0));
        sbOpacityLockScreen.setProgress(prefs.getValue("imageVisibilityLocked", 100));
        sbOpacityHomeScreen.setProgress(prefs.getValue("imageVisibilityUnLocked", 100));
        sbDarknessLockScreen.setProgress(prefs.getValue("imageDeSaturationLocked", 0));
        sbDarknessHomeScreen.setProgress(prefs.getValue("imageDeSaturationUnLocked", 0));
        sbBlurImage.setOnSeekBarChangeListener(this);
        sbOpacityLockScreen.setOnSeekBarChangeListener(this);
        sbOpacityHomeScreen.setOnSeekBarChangeListener(this);
        sbDarknessLockScreen.setOnSeekBarChangeListener(this);
        sbDarknessHomeScreen.setOnSeekBarChangeListener(this);

        if (prefs.getValue("enableImage", false)) {
            sbBlurImage.setEnabled(true);
            sbOpacityLockScreen.setEnabled(true);
            sbOpacityHomeScreen.setEnabled(true);
            sbDarknessLockScreen.setEnabled(true);
            sbDarknessHomeScreen.setEnabled(true);
        } else {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(this, "Please select background image first!", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            sbBlurImage.setEnabled(false);
            sbOpacityLockScreen.setEnabled(false);
            sbOpacityHomeScreen.setEnabled(false);
            sbDarknessLockScreen.setEnabled(false);
            sbDarknessHomeScreen.setEnabled(false);
        }

    }

    /**
     * loadSettings must run before the enableImage check below, because that call is what assigns
     * prefs.
     */
    private void setupViews() {
        setupToolbar();
        loadSettings();
        wallpaperFile = new File(getFilesDir() + File.separator + "background_wallpaper.png");
        if (prefs.getValue("enableImage", false)) {
            // decodeFile returns null when the file is missing or can't be decoded; the gallery
            // placeholder is shown instead, and the preview stays hidden until an image is picked.
            wallpaperBitmap = BitmapFactory.decodeFile(wallpaperFile.getAbsolutePath());
            if (wallpaperBitmap != null) {
                cvPreview.setVisibility(View.VISIBLE);
                ivGallery.setImageBitmap(wallpaperBitmap);
            } else {
                ivGallery.setImageResource(R.drawable.ic_gallery);
            }
        }
        // Created here for LoadImageTask; SaveImageTask replaces it with a fresh dialog on each
        // run.
        progressDialog = new ProgressDialog(this);
        setupAds();
    }

    private void setupAds() {

        AdHelper.loadBannerAd(rlAds, this);
        AdHelper.loadInterstitialAd(this);
    }

    private void setupToolbar() {
        tvToolbarTitle.setText(getString(R.string.background_image));
        WallpaperUtils.setupWindow(this);
    }

    /**
     * Tapping the preview card saves the image and opens the preview dialog. Without storage
     * permission it requests it with code 5, which onRequestPermissionsResult maps back to a save.
     */
    @OnClick({R.id.rlSelectImage, R.id.ivBack, R.id.cvPreview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlSelectImage:
                pickImage();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.cvPreview:
                if (PermissionUtils.hasPermissions(this, permissions)) {
                    new SaveImageTask().execute();
                } else {
                    PermissionUtils.requestPermissions(this, permissions, 5);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial is skipped once REMOVE_ADS_KEY is set; the back navigation happens
        // either way.
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            AdHelper.showInterstitialAd(this);
        }
        super.onBackPressed();
    }

    /**
     * Opens the system image chooser with request code 1. When storage permission is missing it is
     * requested with code 4, and picking resumes from the grant handler.
     */
    private void pickImage() {
        if (PermissionUtils.hasPermissions(this, permissions)) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select image"), 1);
        } else {
            PermissionUtils.requestPermissions(this, permissions, 4);
        }
    }

    /**
     * Opens the preview with the current, not yet saved, slider positions; the dialog's apply
     * action calls onApplyClicked.
     */
    private void applySettings() {
        DialogUtils.showBackgroundPreviewDialog(this, wallpaperFile.getAbsolutePath(), wallpaperBitmap, sbBlurImage.getProgress(),
                sbOpacityLockScreen.getProgress(), sbOpacityHomeScreen.getProgress(), sbDarknessLockScreen.getProgress(),
                sbDarknessHomeScreen.getProgress(), this::onApplyClicked);
    }

    private void onApplyClicked(View view) {
        applyLiveWallpaper();
    }

    /**
     * Settings are saved in both branches before anything else. If the live wallpaper already
     * runs, the activity just goes back; otherwise the system chooser opens with this app's
     * service preselected, and its return is handled as request code 2.
     */
    private void applyLiveWallpaper() {
        if (WallpaperUtils.isLiveWallpaperRunning(getApplicationContext())) {
            saveSettings();
            onBackPressed();

        } else {
            saveSettings();
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(this, BorderLightingLiveWallpaperService.class));
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Besides the slider values, sets newImage and enableImage to true and records the background
     * style, marking that an image background is configured.
     */
    private void saveSettings() {
        prefs.setValue("imageVisibilityLocked", sbOpacityLockScreen.getProgress());
        prefs.setValue("imageVisibilityUnLocked", sbOpacityHomeScreen.getProgress());
        prefs.setValue("imageDeSaturationLocked", sbDarknessLockScreen.getProgress());
        prefs.setValue("imageDeSaturationUnLocked", sbDarknessHomeScreen.getProgress());
        prefs.setValue("newImage", true);
        prefs.setValue("enableImage", true);
        prefs.setValue("blurImage", sbBlurImage.getProgress());
        prefs.setValue("wallpaperStyle", "backgroungWallpaper");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The chooser's resultCode is not consulted; whether the service is active afterwards
            // decides if the flag is stored and the activity closes.
            case 2:
                if (WallpaperUtils.isLiveWallpaperRunning(getApplicationContext())) {
                    prefs.setValue("wallpaperLiveService", true);
                    onBackPressed();
                }
                break;
            // Codes 5 and 4 are the storage request codes also passed to openAppSettings. Code 5
            // runs the save directly; code 4 retries the pick, which checks permission again
            // first.
            case 5:
                new SaveImageTask().execute();
                break;
            case 4:
                pickImage();
                break;
            // The picked Uri is resolved to a file path through the media store DATA column. A
            // missing Uri, a null cursor or a blank path leaves the current image unchanged.
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    selectedIntent = data;

                    if (selectedIntent.getData() == null) {
                        return;
                    }
                    String[] columns = {MediaStore.Files.FileColumns.DATA};
                    Cursor cursor = getContentResolver().query(selectedIntent.getData(), columns, null, null, null);
                    if (cursor == null)
                        return;
                    // The result of moveToFirst is not checked: on an empty cursor getString
                    // throws, the catch ends the handling, and the finally still closes the
                    // cursor.
                    cursor.moveToFirst();
                    try {
                        String path = cursor.getString(0);
                        if (!StringUtil.isBlank(path)) {
                            selectedFile = new File(path);
                            // Set once a path is resolved, so the loadSettings call below
                            // re-enables the sliders. It also resets their positions from prefs.
                            prefs.setValue("enableImage", true);
                            loadSettings();
                            // LoadImageTask reads selectedIntent and selectedFile, so both must be
                            // set before it starts.
                            new LoadImageTask().execute();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    } finally {
                        cursor.close();
                    }
                }
                break;
        }
    }

    /**
     * The opacity sliders have a floor of 20. Dragging lock screen opacity to 5 calls
     * setProgress(20), which re-enters this method with 20 and then stops. The hint toast shows on
     * every change while no image is enabled.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!prefs.getValue("enableImage", false)) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(this, getString(R.string.please_select_bg_image), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        switch (seekBar.getId()) {
            case R.id.sbOpacityLockScreen:
                if (progress < 20) {
                    sbOpacityLockScreen.setProgress(20);
                }
                break;
            case R.id.sbOpacityHomeScreen:
                if (progress < 20) {
                    sbOpacityHomeScreen.setProgress(20);
                }
                break;
        }
    }

    /**
     * Touching a slider before an image is chosen shows the same hint toast.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (!prefs.getValue("enableImage", false)) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(this, getString(R.string.please_select_bg_image), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Without the ad consent flag the banner area is hidden instead of loaded.
     */
    @Override
    protected void onResume() {
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.loadBannerAd(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected ResultCallback getAdListener() {
        return this;
    }

    /**
     * Ad state callback: hides the banner once ads have been removed, otherwise loads it.
     */
    @Override
    public void onResult() {
        if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
            rlAds.setVisibility(View.GONE);
        } else {
            AdHelper.loadBannerAd(rlAds, this);
        }
    }

    /**
     * Counts granted results per request code. With two permissions and one denied the count is 1
     * of 2, so the permission dialog shows; when all are granted, the pick (4) or the save (5)
     * resumes. An empty grantResults does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 4: {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        list.add(permissions[i]);
                    }
                }
                if (list.size() == grantResults.length) {
                    if (grantResults.length > 0) {
                        pickImage();
                    }
                } else {
                    showPermissionDialog(requestCode, getString(R.string.storage_permission_msg), "");
                }
                break;
            }
            case 5: {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        list.add(permissions[i]);
                    }
                }
                if (list.size() == grantResults.length) {
                    if (grantResults.length > 0) {
                        new SaveImageTask().execute();
                    }
                } else {
                    showPermissionDialog(requestCode, getString(R.string.storage_permission_msg), "");
                }
                break;
            }
        }
    }

    /**
     * Dismisses any permission dialog already open so only one shows. The positive action
     * re-requests or opens the app settings, and the other button does nothing.
     */
    private void showPermissionDialog(int requestCode, String message, String messageAction) {
        PermissionUtils.dismissDialog();
        PermissionUtils.showPermissionDialog(this, message, messageAction,
                view -> onPermissionDialogAction(requestCode, view), BackgroundImageActivity::ignoreClick);
    }

    private static void ignoreClick(View view) {

    }

    private void onPermissionDialogAction(int requestCode, View view) {
        // Permanently denied permissions can only be granted from the app settings
        if (!PermissionUtils.shouldShowRationale(this, permissions)) {
            WallpaperUtils.openAppSettings(this, requestCode);
        } else {
            PermissionUtils.requestPermissions(this, permissions, requestCode);
        }
    }


    /**
     * Decodes the picked image off the UI thread behind a non-cancelable progress dialog, reusing
     * the progressDialog created in setupViews.
     */
    private class LoadImageTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // AdBinder.loadBitmap gets both the Uri and the resolved file, and its result replaces
            // wallpaperBitmap.
            wallpaperBitmap = AdBinder.loadBitmap(selectedIntent.getData(), BackgroundImageActivity.this,
                    "background_wallpaper", selectedFile);
            // Always reports success, and onPostExecute does not look at the result.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            cvPreview.setVisibility(View.VISIBLE);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Marks the bitmap for writing by SaveImageTask and drops the picker result, which is
            // no longer needed.
            imageChanged = true;
            selectedIntent = null;
        }
    }

    /**
     * Writes the image to wallpaperFile when it has changed, then opens the preview dialog on the
     * UI thread.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(BackgroundImageActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (imageChanged) {
                // try-with-resources closes the stream even when compress fails. PNG is lossless,
                // so the quality value of 100 does not affect the output.
                try (OutputStream outputStream = new FileOutputStream(wallpaperFile)) {
                    wallpaperBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Runs after the write has finished, so the preview dialog reads the file just
            // written.
            applySettings();
        }
    }
}
