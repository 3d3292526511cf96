/*
 * Home screen that sends taps on its cards to the live, image, theme, notch, fire and background
 * wallpaper screens. Most cards exist twice, once in the layout shown with ads and once in the
 * ad-free layout, and each pair shares one action. The two live-wallpaper switches are matched to
 * the wallpaper that is actually running on creation, on every resume and when the system chooser
 * returns. Toggling a switch on opens the system live-wallpaper chooser for
 * BorderLightingLiveWallpaperService, and toggling it off clears the wallpaper. Image picking and
 * the background screen need storage permissions, and each asks under its own request code so that
 * a full grant resumes the same action.
 */
package com.sm.edgelight.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.edgelight.R;
import com.sm.edgelight.application.BaseApplication;
import com.sm.edgelight.playstore.PlayStoreChecker;
import com.sm.edgelight.interfaces.ResultCallback;
import com.sm.edgelight.datalayers.serverad.OnAdLoaded;
import com.sm.edgelight.datalayers.storage.AppPref;
import com.sm.edgelight.notification.service.NotificationService;
import com.sm.edgelight.service.BorderLightingLiveWallpaperService;
import com.sm.edgelight.utils.AdHelper;
import com.sm.edgelight.utils.AppConstants;
import com.sm.edgelight.utils.DialogUtils;
import com.sm.edgelight.utils.PermissionUtils;
import com.sm.edgelight.utils.WallpaperUtils;
import com.sm.edgelight.utils.logging.StringHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.helper.StringUtil;

public class MainActivity extends BaseActivity implements ResultCallback, OnAdLoaded {

    /**
     * Request codes tell onActivityResult and onRequestPermissionsResult which flow has returned.
     * REQUEST_WALLPAPER_SWITCH is shared by every sub-screen opened from a card, while the two
     * permission codes keep image picking apart from the background screen.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    private static final int REQUEST_WALLPAPER = 2;
    private static final int REQUEST_WALLPAPER_SWITCH = 3;
    private static final int REQUEST_STORAGE_PERMISSION = 4;
    private static final int REQUEST_GALLERY_PERMISSION = 5;
    @BindView(R.id.ivAppCenter)
    AppCompatImageView ivAppCenter;
    @BindView(R.id.swLiveWallpaperAdsFree)
    SwitchCompat swLiveWallpaperAdsFree;
    @BindView(R.id.ivRateAppAdsFree)
    AppCompatImageView ivRateAppAdsFree;
    @BindView(R.id.mainAdsFree)
    ConstraintLayout mainAdsFree;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.swLiveWallpaper)
    SwitchCompat swLiveWallpaper;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivSetting)
    AppCompatImageView ivSetting;
    @BindView(R.id.ivInApp)
    AppCompatImageView ivInApp;
    @BindView(R.id.clMain)
    ConstraintLayout clMain;
    /**
     * Path of the picked image, set from the MediaStore query in onActivityResult just before
     * openImageWallpaper reads it.
     */
    private File imageFile;
    private ProgressDialog progressDialog;
    private AppPref appPref;
    /**
     * Wallpaper style as this screen last saw it; showWallpaperChangedToast compares it with the
     * stored style so it can toast only when the style has changed.
     */
    private String wallpaperStyle;

    private String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Picker result, kept because openImageWallpaper forwards its data URI along with the file
     * path.
     */
    private Intent pickedImageIntent;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setupToolbar();
        startServiceIfStopped(NotificationService.class);
        checkPlayStoreVersion();
        initAds();
        startShakeAnimation();
        setupSwitches();

    }

    private void setupSwitches() {
        // appPref is assigned here and later used by refreshWallpaperState, requestLiveWallpaper
        // and the toast, so this must run in onCreate before onResume reaches any of them.
        appPref = AppPref.getInstance(this);
        wallpaperStyle = appPref.getValue("wallpaperStyle", "liveWallpaper");
        progressDialog = new ProgressDialog(MainActivity.this);
        if (appPref.getValue("wallpaperLiveService", false)) {
            swLiveWallpaper.setChecked(true);
            swLiveWallpaper.setText(R.string.disable_wallpaper);
            wallpaperStyle = appPref.getValue("wallpaperStyle", "liveWallpaper");

            swLiveWallpaperAdsFree.setChecked(true);
            swLiveWallpaperAdsFree.setText(R.string.disable_wallpaper);
        } else {
            swLiveWallpaper.setChecked(false);
            swLiveWallpaper.setText(R.string.enable_wallpaper);

            swLiveWallpaperAdsFree.setChecked(false);
            swLiveWallpaperAdsFree.setText(R.string.enable_wallpaper);
        }

        // The stored flag can be stale, so the running wallpaper overrides it and is written back
        // to the preference. It also attaches the switches' listeners.
        refreshWallpaperState();
    }

    /**
     * A checked switch only asks for the chooser; both labels are updated once the chooser returns
     * through REQUEST_WALLPAPER. An unchecked switch clears the current wallpaper through
     * WallpaperManager and relabels only this switch, and the other copy follows at the next
     * refresh.
     */
    private void onAdsFreeWallpaperChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            requestLiveWallpaper();
        else {
            swLiveWallpaperAdsFree.setText(R.string.enable_wallpaper);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            try {
                wallpaperManager.clear();
            } catch (IOException e) {
                e.getMessage();
            }
        }
    }

    /**
     * Same handling as the ad-free switch, for the copy shown in the layout with ads.
     */
    private void onWallpaperChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            requestLiveWallpaper();
        else {
            swLiveWallpaper.setText(R.string.enable_wallpaper);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            try {
                wallpaperManager.clear();
            } catch (IOException e) {
                e.getMessage();
            }
        }
    }

    /**
     * Keeps both switch copies and the wallpaperLiveService preference in step with the wallpaper
     * that is actually running. The listeners are detached meanwhile, so that only the user's own
     * toggle requests or clears the wallpaper.
     */
    private void refreshWallpaperState() {
        swLiveWallpaper.setOnCheckedChangeListener(null);
        swLiveWallpaperAdsFree.setOnCheckedChangeListener(null);
        if (WallpaperUtils.isLiveWallpaperRunning(getApplicationContext())) {
            appPref.setValue("wallpaperLiveService", true);
            swLiveWallpaper.setChecked(true);
            swLiveWallpaper.setText(R.string.disable_wallpaper);

            swLiveWallpaperAdsFree.setChecked(true);
            swLiveWallpaperAdsFree.setText(R.string.disable_wallpaper);
        } else {
            appPref.setValue("wallpaperLiveService", false);
            swLiveWallpaper.setChecked(false);
            swLiveWallpaper.setText(R.string.enable_wallpaper);
            swLiveWallpaperAdsFree.setChecked(false);
            swLiveWallpaperAdsFree.setText(R.string.enable_wallpaper);
        }
        swLiveWallpaperAdsFree.setOnCheckedChangeListener(this::onAdsFreeWallpaperChecked);
        swLiveWallpaper.setOnCheckedChangeListener(this::onWallpaperChecked);
    }

    /**
     * The shake starts only here; onResume clears it once ads are removed.
     */
    private void startShakeAnimation() {
        ivAppCenter.setVisibility(View.VISIBLE);
        ivAppCenter.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    }

    private void setupToolbar() {
        tvToolbarTitle.setText(getString(R.string.home));
        ivSetting.setVisibility(View.VISIBLE);
        ivInApp.setVisibility(View.VISIBLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The status bar color needs Lollipop and the dark status bar icons need Marshmallow, so
        // each is gated on its own API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void requestLiveWallpaper() {
        // Does nothing if the live wallpaper already runs. Otherwise the light style is written
        // back with its stored value, or with 1 when none is stored, the style is set to
        // lightWallpaper, and the chooser opens with this app's service preselected.
        if (!WallpaperUtils.isLiveWallpaperRunning(MainActivity.this)) {
            appPref.setValue("wallpaperLightStyle", appPref.getValue("wallpaperLightStyle", 1));
            appPref.setValue("wallpaperStyle", "lightWallpaper");

            Intent intentWallpaper = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intentWallpaper.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(MainActivity.this, BorderLightingLiveWallpaperService.class));
            startActivityForResult(intentWallpaper, REQUEST_WALLPAPER);
        }
    }

    /**
     * Each pair of ids is one card in the layout with ads and its copy in the ad-free layout.
     * Rating needs a network connection, and without one a dialog asks for it instead.
     */
    @OnClick({R.id.cvLiveWallpaper, R.id.cvLiveWallpaperAdsFree, R.id.cvImageWallpaper, R.id.cvImageWallpaperAdsFree, R.id.cvLightTheme, R.id.cvLightThemeAdsFree, R.id.cvLightNotch, R.id.cvLightNotchAdsFree, R.id.cvFireWallPaper, R.id.cvFireWallPaperAdsFree, R.id.cvBackgroundImage, R.id.cvBackgroundImageAdsFree, R.id.ivSetting, R.id.ivInApp, R.id.ivDrawerAdsFree, R.id.ivRateAppAdsFree, R.id.ivAppCenter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cvLiveWallpaper:
            case R.id.cvLiveWallpaperAdsFree:
                openLiveWallpaper();
                break;
            case R.id.cvImageWallpaper:
            case R.id.cvImageWallpaperAdsFree:
                pickImage();
                break;
            case R.id.cvLightTheme:
            case R.id.cvLightThemeAdsFree:
                openLightTheme();
                break;
            case R.id.cvLightNotch:
            case R.id.cvLightNotchAdsFree:
                openLightNotch();
                break;
            case R.id.cvFireWallPaper:
            case R.id.cvFireWallPaperAdsFree:
                openFireWallPaper();
                break;
            case R.id.cvBackgroundImage:
            case R.id.cvBackgroundImageAdsFree:
                openBackgroundImage();
                break;
            case R.id.ivSetting:
            case R.id.ivDrawerAdsFree:
                openSettings();
                break;
            case R.id.ivInApp:
                openInAppPurchase();
                break;
            case R.id.ivRateAppAdsFree:
            case R.id.ivAppCenter: {
                if (BaseApplication.instance.isNetworkAvailable())
                    onRatingRequested();
                else
                    DialogUtils.showInternetConnectionDialog(this);
                break;
            }
        }
    }

    /**
     * Without both storage permissions, asks for them under REQUEST_STORAGE_PERMISSION; a full
     * grant calls this method again.
     */
    private void pickImage() {
        if (PermissionUtils.hasPermissions(MainActivity.this, storagePermissions)) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select image"), PICK_IMAGE_REQUEST);
        } else
            PermissionUtils.requestPermissions(MainActivity.this, storagePermissions, REQUEST_STORAGE_PERMISSION);
    }

    /**
     * Same permission gate as pickImage, under REQUEST_GALLERY_PERMISSION, so a grant reopens the
     * background screen rather than the picker.
     */
    private void openBackgroundImage() {
        if (PermissionUtils.hasPermissions(MainActivity.this, storagePermissions))
            startActivityForResult(new Intent(MainActivity.this, BackgroundImageActivity.class), REQUEST_WALLPAPER_SWITCH);
        else
            PermissionUtils.requestPermissions(MainActivity.this, storagePermissions, REQUEST_GALLERY_PERMISSION);
    }

    private void openLightTheme() {
        startActivityForResult(new Intent(MainActivity.this, LightThemeActivity.class), REQUEST_WALLPAPER_SWITCH);
    }

    private void openLightNotch() {
        startActivityForResult(new Intent(MainActivity.this, LightNotchActivity.class), REQUEST_WALLPAPER_SWITCH);
    }

    private void openFireWallPaper() {
        startActivityForResult(new Intent(MainActivity.this, FireWallPaperActivity.class), REQUEST_WALLPAPER_SWITCH);
    }

    /**
     * Needs a finished pick: both pickedImageIntent and imageFile are set by the
     * PICK_IMAGE_REQUEST result right before this call.
     */
    private void openImageWallpaper() {
        Intent intent = new Intent(MainActivity.this, ImageWallpaperActivity.class);
        intent.setData(pickedImageIntent.getData());
        intent.putExtra(AppConstants.imageFilePathKey, imageFile.getAbsolutePath());
        startActivity(intent);
    }

    private void openLiveWallpaper() {
        startActivityForResult(new Intent(MainActivity.this, LiveWallpaperActivity.class), REQUEST_WALLPAPER_SWITCH);
    }

    private void openInAppPurchase() {
        if (BaseApplication.instance.isNetworkAvailable()) {
            // The purchase starts only if the user confirms the dialog, through
            // onInAppDialogConfirmed.
            DialogUtils.showBuyAdFreeDialog(this, this::onInAppDialogConfirmed);
        } else
            DialogUtils.showInternetConnectionDialog(this);
    }

    private void onInAppDialogConfirmed(View v) {
        startPurchase();

    }

    @Override
    protected void onResume() {
        // Ad visibility is worked out again on each resume because the consent and remove-ads
        // flags can change while another screen is in front. With ads removed, the ad-free layout
        // replaces the main one and the center icon stops shaking and shows the rate icon.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false))
            AdHelper.loadNativeAd(flNativeAd, true, this);
        else
            flNativeAd.setVisibility(View.GONE);
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            ivInApp.setVisibility(View.GONE);
            ivAppCenter.clearAnimation();
            ivAppCenter.setImageResource(R.drawable.ic_rate_us);
            mainAdsFree.setVisibility(View.VISIBLE);
            clMain.setVisibility(View.GONE);
        } else {
            mainAdsFree.setVisibility(View.GONE);
            clMain.setVisibility(View.VISIBLE);
        }


        // The purchase icon stays visible only when IS_FROM_PLAY_STORE is set, even if ads have
        // not been removed.
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false))
            ivInApp.setVisibility(View.GONE);
        // Picks up wallpaper changes made away from this screen, such as in the system settings.
        refreshWallpaperState();
        super.onResume();
    }

    private void initAds() {
        registerAdListener();
    }

    private void registerAdListener() {
        loadServerAds(this);
    }

    /**
     * Looks for a running service whose class name matches and starts the service only when none
     * does. A missing ActivityManager skips the start.
     */
    public void startServiceIfStopped(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (null == manager)
            return;
        boolean serviceRunning = false;
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                serviceRunning = true;
                break;
            }
        }
        if (!serviceRunning)
            startService(new Intent(this, serviceClass));
    }

    private void checkPlayStoreVersion() {
        PlayStoreChecker playStoreChecker = new PlayStoreChecker(this);
        PackageInfo packageInfo = null;
        try {
            // If this lookup fails, packageInfo stays null and is still handed to checkVersion.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        playStoreChecker.checkVersion(packageInfo, this::onPlayStoreInfo);
    }

    /**
     * Logs what the checker reported and offers an update only when isPublish is true. Choosing to
     * update opens the store and finishes this activity.
     */
    private void onPlayStoreInfo(PackageInfo packageInfo, String playStoreVersion, String playStoreDate, boolean isPublish) {
        StringHelper.logValue("playStoreVersion", playStoreVersion);
        StringHelper.logValue("playStoreDate", playStoreDate);
        StringHelper.logValue("isPublish", isPublish + "");
        if (isPublish)
            DialogUtils.showUpdateAvailableDialog(this, playStoreVersion, this::onPlayStoreUpdateClick);
    }


    private void onPlayStoreUpdateClick(View v) {
        WallpaperUtils.openPlayStore(this);
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Calls the base back handling directly, so the toolbar's up button skips the ExitActivity
        // screen that the back key opens.
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The back key opens ExitActivity instead of closing this screen.
        openActivity(new Intent(this, ExitActivity.class));
    }

    /**
     * Ad-free users get a rate dialog that leads to the store, and everyone else is sent to
     * AdvertisementActivity.
     */
    private void onRatingRequested() {

        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            DialogUtils.showRateAppDialog(this, this::openRateApp);
        } else
            openAdvertisement();
    }

    private void openRateApp(View v) {
        WallpaperUtils.openPlayStore(this);
    }

    private void openSettings() {
        openActivity(new Intent(this, SettingsActivity.class));
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    private void openAdvertisement() {
        startActivity(new Intent(this, AdvertisementActivity.class));
    }

    @Override
    public void onResult() {

        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false))
            AdHelper.loadNativeAd(flNativeAd, true, this);
        else
            flNativeAd.setVisibility(View.GONE);
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            ivInApp.setVisibility(View.GONE);
            ivAppCenter.clearAnimation();
            ivAppCenter.setImageResource(R.drawable.ic_rate_us);
            clMain.setVisibility(View.GONE);
            mainAdsFree.setVisibility(View.VISIBLE);
        } else {
            clMain.setVisibility(View.VISIBLE);
            mainAdsFree.setVisibility(View.GONE);
        }
    }

    @Override
    public void adLoad(boolean isReload) {
        if(AppPref.getInstance(MainActivity.this).getValue("isStatusChanged", false)) {
            startActivity(new Intent(this, DemoActivity.class));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case PICK_IMAGE_REQUEST:
                // The picked URI is resolved to a file path through the MediaStore DATA column. A
                // missing URI, a null cursor or a blank path ends the flow without opening the
                // image screen. Any error while reading the row is swallowed, and finally still
                // closes the cursor.
                if (resultCode == RESULT_OK && data != null) {
                    pickedImageIntent = data;
                    if (data.getData() == null)
                        return;
                    final String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
                    if (cursor == null)
                        return;
                    cursor.moveToFirst();
                    try {
                        String path = cursor.getString(0);
                        if (!StringUtil.isBlank(path)) {
                            imageFile = new File(path);
                            openImageWallpaper();
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    } finally {
                        cursor.close();
                    }

                }
                break;
            case REQUEST_WALLPAPER:
                // Runs whether the chooser was accepted or cancelled: after a cancel no live
                // wallpaper runs, so both switches return to unchecked.
                refreshWallpaperState();
                break;
            case REQUEST_WALLPAPER_SWITCH:
                // A toast appears only if the live wallpaper runs and the stored style differs
                // from the one last seen here.
                if (WallpaperUtils.isLiveWallpaperRunning(getApplicationContext()))
                    showWallpaperChangedToast();
                break;
            case REQUEST_STORAGE_PERMISSION:
                // The retry checks the permissions first, so the action runs only if they are now
                // granted and otherwise they are requested again.
                pickImage();
                break;
            case REQUEST_GALLERY_PERMISSION:
                openBackgroundImage();
                break;
        }
    }

    private void showWallpaperChangedToast() {
        // For example, wallpaperStyle holds liveWallpaper from startup. If the stored style now
        // reads lightWallpaper, the toast shows and the cached value becomes lightWallpaper, so a
        // later return with no change shows nothing.
        if (!wallpaperStyle.equalsIgnoreCase(appPref.getValue("wallpaperStyle", "liveWallpaper"))) {
            Toast toast = Toast.makeText(MainActivity.this, getString(R.string.wallpaper_successfully_change), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            wallpaperStyle = appPref.getValue("wallpaperStyle", "liveWallpaper");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION: {
                // Counts the granted entries: with two permissions and one denied, 1 differs from
                // 2 and the rationale dialog opens. An empty result, as from an interrupted
                // request, counts as all granted, but the length check stops it from retrying.
                List<String> permittedList = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permittedList.add(permissions[i]);
                    }
                }
                boolean hasAllPermissions = permittedList.size() == grantResults.length;
                if (hasAllPermissions) {
                    if (grantResults.length > 0) {
                        pickImage();
                    }
                } else
                    showPermissionRationale(requestCode, getString(R.string.storage_permission_msg), "");


            }
            break;
            case REQUEST_GALLERY_PERMISSION: {
                // Same counting as above; a full grant reopens the background screen.
                List<String> permittedList = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permittedList.add(permissions[i]);
                    }
                }
                boolean hasAllPermissions = permittedList.size() == grantResults.length;
                if (hasAllPermissions) {
                    if (grantResults.length > 0) {
                        openBackgroundImage();
                    }
                } else {
                    showPermissionRationale(requestCode, getString(R.string.storage_permission_msg), "");
                }
            }
            break;
        }
    }

    private void showPermissionRationale(int permissionRequestCode, String permissionRationaleTitle, String permissionRationaleMessage) {
        // Any open permission dialog is dismissed first so that dialogs do not pile up. The
        // confirm action asks again while the system prompt can still appear and otherwise opens
        // the app settings under the same request code; the dismiss action does nothing.
        PermissionUtils.dismissDialog();
        PermissionUtils.showPermissionDialog(MainActivity.this, permissionRationaleTitle, permissionRationaleMessage, (v) -> {
            // Permanently denied permissions can only be granted from the app settings
            if (!PermissionUtils.shouldShowRationale(MainActivity.this, storagePermissions))
                WallpaperUtils.openAppSettings(MainActivity.this, permissionRequestCode);
            else {
                PermissionUtils.requestPermissions(MainActivity.this, storagePermissions, permissionRequestCode);
            }
        }, v -> {
        }
        );
    }

    @Override
    protected ResultCallback getAdListener() {
        return this;
    }
}
