/*
 * Settings screen for the border-lighting live wallpaper. It loads the stored light speed, widths,
 * corner radii, style, four colours and notch shape from AppPref into seek bars, radio buttons,
 * colour cards and a switch, and writes them back only when the preview card is tapped. Each
 * control change after loading sets the "resetLightNotch" flag and shows the restore icon, while
 * resetSettings puts the controls back to defaults and clears the flag without saving. Applying
 * either returns at once when the wallpaper is already running, or opens the system live-wallpaper
 * chooser and returns once it is running. Banner and interstitial ads are loaded, shown or hidden
 * around these steps according to stored ad flags.
 */
package com.sm.edgelight.activities;

import android.animation.LayoutTransition;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.sm.edgelight.R;
import com.sm.edgelight.interfaces.ResultCallback;
import com.sm.edgelight.datalayers.model.CustomFlag;
import com.sm.edgelight.datalayers.storage.AppPref;
import com.sm.edgelight.service.BorderLightingLiveWallpaperService;
import com.sm.edgelight.utils.AdHelper;
import com.sm.edgelight.utils.AppConstants;
import com.sm.edgelight.utils.WallpaperUtils;
import com.sm.edgelight.utils.view.SeekBarWithHint;

public class LightNotchActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, ResultCallback {
    /**
     * Written only by applyWallpaper from the checked radio button; if none is checked it keeps
     * its previous value, starting at 1.
     */
    private int lightStyle = 1;
    /**
     * Current colour picks for the four cards, from AppPref, the colour picker or the reset
     * defaults; saveSettings persists them.
     */
    private int selectedColor1, selectedColor2, selectedColor3, selectedColor4;
    @BindView(R.id.clLightMain)
    ConstraintLayout clLightMain;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.clNotchSetting)
    ConstraintLayout clNotchSetting;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivRestore)
    AppCompatImageView ivRestore;
    @BindView(R.id.sbLightSpeed)
    SeekBarWithHint sbLightSpeed;
    @BindView(R.id.sbLightWidth)
    SeekBarWithHint sbLightWidth;
    @BindView(R.id.sbLightWidthLockScreen)
    SeekBarWithHint sbLightWidthLockScreen;
    @BindView(R.id.sbLightTopCorner)
    SeekBarWithHint sbLightTopCorner;
    @BindView(R.id.sbLightBottomCorner)
    SeekBarWithHint sbLightBottomCorner;
    @BindView(R.id.rbStyle1)
    RadioButton rbStyle1;
    @BindView(R.id.rbStyle2)
    RadioButton rbStyle2;
    @BindView(R.id.rbStyle3)
    RadioButton rbStyle3;
    @BindView(R.id.rbStyle4)
    RadioButton rbStyle4;
    @BindView(R.id.rbStyle5)
    RadioButton rbStyle5;
    @BindView(R.id.rbStyle6)
    RadioButton rbStyle6;
    @BindView(R.id.rbStyle7)
    RadioButton rbStyle7;
    @BindView(R.id.rbStyle8)
    RadioButton rbStyle8;
    @BindView(R.id.rgStyle)
    RadioGroup rgStyle;
    @BindView(R.id.cvColor1)
    CardView cvColor1;
    @BindView(R.id.cvColor2)
    CardView cvColor2;
    @BindView(R.id.cvColor3)
    CardView cvColor3;
    @BindView(R.id.cvColor4)
    CardView cvColor4;
    @BindView(R.id.swNotch)
    SwitchCompat swNotch;
    @BindView(R.id.sbNotchWidth)
    SeekBarWithHint sbNotchWidth;
    @BindView(R.id.sbNotchHeight)
    SeekBarWithHint sbNotchHeight;
    @BindView(R.id.sbNotchTopCorner)
    SeekBarWithHint sbNotchTopCorner;
    @BindView(R.id.sbNotchBottomCorner)
    SeekBarWithHint sbNotchBottomCorner;
    @BindView(R.id.sbNotchShape)
    SeekBarWithHint sbNotchShape;
    @BindView(R.id.cvPreview)
    CardView cvPreview;
    /**
     * Assigned in initToolbar, so every init step that reads preferences must run after it.
     */
    private AppPref appPref;
    /**
     * Holds the last reset toast so a repeated reset can cancel it before showing a new one.
     */
    private Toast toast;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_light_notch;
    }

    /**
     * Routes taps from the back arrow, the four colour cards, the restore icon and the preview
     * card; each colour card passes its slot number 1 to 4 to the picker.
     */
    @OnClick({R.id.ivBack, R.id.cvColor1, R.id.cvColor2, R.id.cvColor3, R.id.cvColor4, R.id.ivRestore, R.id.cvPreview})
    public void onClick(View v) {
        int viewId = v.getId();

        switch (viewId) {
            case R.id.ivRestore:
                resetSettings();
                break;

            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.cvPreview:
                applyWallpaper();
                break;

            case R.id.cvColor1:
                showColorPicker(1);
                break;

            case R.id.cvColor2:
                showColorPicker(2);
                break;

            case R.id.cvColor3:
                showColorPicker(3);
                break;

            case R.id.cvColor4:
                showColorPicker(4);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialize();
    }

    /**
     * Order matters: initToolbar assigns appPref before the steps that read it, and stored values
     * are loaded before listeners attach.
     */
    private void initialize() {
        // Animates the notch settings panel as it appears; getLayoutTransition returns null unless
        // the layout has a LayoutTransition, so the layout must declare one.
        clLightMain.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGE_APPEARING);
        initToolbar();
        // The stored style is checked before initSeekBars attaches rgStyle's listener, so loading
        // it does not mark the screen as changed.
        initStyleSelection();
        initSeekBars();
        initNotchSwitch();
        initColors();
        initAds();
    }

    private void initAds() {
        AdHelper.loadBannerAd(rlAds, this);
        AdHelper.loadInterstitialAd(this);
    }

    /**
     * Copies stored values into the seek bars, converting scaled values back to slider units, then
     * attaches listeners.
     */
    private void initSeekBars() {
        sbLightSpeed.setProgress(appPref.getValue("cycleSpeed", 10));
        sbLightWidth.setProgress(appPref.getValue("borderSize", 20));
        sbLightWidthLockScreen.setProgress(appPref.getValue("borderSizeLockScreen", 20));
        int top = appPref.getValue("radiusTop", 0);
        int bottom = appPref.getValue("radiusBottom", 0);

        // Stored sizes are scaled; the seek bars show them divided back down
        int progressTop = top != 0 ? top / 3 : top;
        int progressBottom = bottom != 0 ? bottom / 3 : bottom;

        sbLightTopCorner.setProgress(progressTop);
        sbLightBottomCorner.setProgress(progressBottom);

        int notchWidth = appPref.getValue("notchWidth", 150);
        int notchHeight = appPref.getValue("notchHeight", 100);

        // Notch width divides by 3 and height by 2, matching saveSettings; the defaults 150 and
        // 100 both give a progress of 50, the value resetSettings uses. Integer division drops
        // remainders, so a stored radius of 31 loads as 10 and saves back as 30.
        int progressNotchWidth = notchWidth != 0 ? notchWidth / 3 : notchWidth;
        int progressNotchHeight = notchHeight != 0 ? notchHeight / 2 : notchHeight;

        sbNotchWidth.setProgress(progressNotchWidth);
        sbNotchHeight.setProgress(progressNotchHeight);
        sbNotchTopCorner.setProgress(appPref.getValue("notchRadiusTop", 20));
        sbNotchBottomCorner.setProgress(appPref.getValue("notchRadiusBottom", 35));
        sbNotchShape.setProgress(appPref.getValue("notchFullnessBottom", 70));

        // Listeners are attached only after all progress values are set, so loading does not run
        // onProgressChanged and mark the settings as changed.
        sbLightSpeed.setOnSeekBarChangeListener(this);
        sbLightWidth.setOnSeekBarChangeListener(this);
        sbLightWidthLockScreen.setOnSeekBarChangeListener(this);
        sbLightTopCorner.setOnSeekBarChangeListener(this);
        sbLightBottomCorner.setOnSeekBarChangeListener(this);
        sbNotchWidth.setOnSeekBarChangeListener(this);
        sbNotchHeight.setOnSeekBarChangeListener(this);
        sbNotchTopCorner.setOnSeekBarChangeListener(this);
        sbNotchBottomCorner.setOnSeekBarChangeListener(this);
        sbNotchShape.setOnSeekBarChangeListener(this);
        // Any style change after loading marks the settings as changed and reveals the restore
        // icon.
        rgStyle.setOnCheckedChangeListener((radioGroup, id) -> {
            appPref.setValue("resetLightNotch", true);
            ivRestore.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Falls back to the AppConstants blue, green, red and cream when a colour has never been
     * saved.
     */
    private void initColors() {
        selectedColor1 = appPref.getValue("color1", AppConstants.colorBlue);
        cvColor1.setCardBackgroundColor(selectedColor1);
        selectedColor2 = appPref.getValue("color2", AppConstants.colorGreen);
        cvColor2.setCardBackgroundColor(selectedColor2);
        selectedColor3 = appPref.getValue("color3", AppConstants.colorRed);
        cvColor3.setCardBackgroundColor(selectedColor3);
        selectedColor4 = appPref.getValue("color4", AppConstants.colorCream);
        cvColor4.setCardBackgroundColor(selectedColor4);
    }

    private void initNotchSwitch() {
        // The switch is set before its listener is attached, so the stored state does not count as
        // a change.
        swNotch.setChecked(appPref.getValue("enable_notch", false));
        setNotchSettingsVisible(appPref.getValue("enable_notch", false));
        swNotch.setOnCheckedChangeListener((compoundButton, checked) -> {
            setNotchSettingsVisible(checked);
            appPref.setValue("resetLightNotch", true);
            ivRestore.setVisibility(View.VISIBLE);
        });
    }

    /**
     * GONE rather than INVISIBLE removes the panel from layout, letting the screen shrink when the
     * notch is disabled.
     */
    private void setNotchSettingsVisible(boolean visible) {
        if (visible) {
            clNotchSetting.setVisibility(View.VISIBLE);
        } else {
            clNotchSetting.setVisibility(View.GONE);
        }
    }

    /**
     * A stored value outside 1 to 8 leaves no button checked, and applyWallpaper then keeps
     * lightStyle at its current value.
     */
    private void initStyleSelection() {
        switch (appPref.getValue("wallpaperLightStyle", 1)) {
            case 1:
                rbStyle1.setChecked(true);
                break;

            case 2:
                rbStyle2.setChecked(true);
                break;

            case 3:
                rbStyle3.setChecked(true);
                break;

            case 4:
                rbStyle4.setChecked(true);
                break;

            case 5:
                rbStyle5.setChecked(true);
                break;

            case 6:
                rbStyle6.setChecked(true);
                break;

            case 7:
                rbStyle7.setChecked(true);
                break;

            case 8:
                rbStyle8.setChecked(true);
                break;
        }
    }

    /**
     * Maps the checked radio button id back to its style number 1 to 8 before saving.
     */
    private void applyWallpaper() {
        switch (rgStyle.getCheckedRadioButtonId()) {
            case R.id.rbStyle1:
                lightStyle = 1;
                break;

            case R.id.rbStyle2:
                lightStyle = 2;
                break;

            case R.id.rbStyle3:
                lightStyle = 3;
                break;

            case R.id.rbStyle4:
                lightStyle = 4;
                break;

            case R.id.rbStyle5:
                lightStyle = 5;
                break;

            case R.id.rbStyle6:
                lightStyle = 6;
                break;

            case R.id.rbStyle7:
                lightStyle = 7;
                break;

            case R.id.rbStyle8:
                lightStyle = 8;
                break;
        }

        // Settings are saved in both branches before the activity leaves or the chooser opens.
        if (WallpaperUtils.isLiveWallpaperRunning(getApplicationContext())) {
            saveSettings();
            onBackPressed();
        } else {
            saveSettings();
            // Asks the system to preview BorderLightingLiveWallpaperService; request code 2 is
            // what onActivityResult checks.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            ComponentName componentName = new ComponentName(this, BorderLightingLiveWallpaperService.class);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Persists the current control state; top and bottom radii and notch width are stored at three
     * times the slider value and notch height at twice it, for example a width progress of 50
     * saves 150.
     */
    private void saveSettings() {
        appPref.setValue("cycleSpeed", sbLightSpeed.getProgress());
        appPref.setValue("borderSize", sbLightWidth.getProgress());
        appPref.setValue("borderSizeLockScreen", sbLightWidthLockScreen.getProgress());
        appPref.setValue("radiusBottom", sbLightBottomCorner.getProgress() * 3);
        appPref.setValue("radiusTop", sbLightTopCorner.getProgress() * 3);
        appPref.setValue("enable_notch", swNotch.isChecked());
        appPref.setValue("notchWidth", sbNotchWidth.getProgress() * 3);
        appPref.setValue("notchHeight", sbNotchHeight.getProgress() * 2);
        appPref.setValue("notchRadiusTop", sbNotchTopCorner.getProgress());
        appPref.setValue("notchRadiusBottom", sbNotchBottomCorner.getProgress());
        appPref.setValue("notchFullnessBottom", sbNotchShape.getProgress());
        appPref.setValue("color1", selectedColor1);
        appPref.setValue("color2", selectedColor2);
        appPref.setValue("color3", selectedColor3);
        appPref.setValue("color4", selectedColor4);
        appPref.setValue("wallpaperLightStyle", lightStyle);
        // Records that the light wallpaper is the selected wallpaper style.
        appPref.setValue("wallpaperStyle", "lightWallpaper");
    }

    /**
     * Handles the return from the live-wallpaper chooser started in applyWallpaper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The running check, not resultCode, decides success; if the user backed out without
        // setting it, the screen stays open.
        if (requestCode == 2 && WallpaperUtils.isLiveWallpaperRunning(getApplicationContext())) {
            appPref.setValue("wallpaperLiveService", true);
            onBackPressed();
        }
    }

    /**
     * Besides the title, this sets appPref and shows the restore icon when earlier changes were
     * left unreset.
     */
    private void initToolbar() {
        tvToolbarTitle.setText(R.string.light_and_notch);
        appPref = AppPref.getInstance(this);

        if (appPref.getValue("resetLightNotch", false)) {
            ivRestore.setVisibility(View.VISIBLE);
        }

        WallpaperUtils.setupWindow(this);
    }

    /**
     * Puts controls back to defaults on screen only; nothing is saved until the preview card is
     * tapped.
     */
    private void resetSettings() {
        sbLightSpeed.setProgress(10);
        sbLightWidth.setProgress(20);
        sbLightWidthLockScreen.setProgress(20);
        sbLightTopCorner.setProgress(0);
        sbLightBottomCorner.setProgress(0);

        rbStyle1.setChecked(true);

        cvColor1.setCardBackgroundColor(AppConstants.colorBlue);
        cvColor2.setCardBackgroundColor(AppConstants.colorGreen);
        cvColor3.setCardBackgroundColor(AppConstants.colorRed);
        cvColor4.setCardBackgroundColor(AppConstants.colorCream);

        selectedColor1 = AppConstants.colorBlue;
        selectedColor2 = AppConstants.colorGreen;
        selectedColor3 = AppConstants.colorRed;
        selectedColor4 = AppConstants.colorCream;

        swNotch.setChecked(false);
        // Progress 50 on both notch bars corresponds to stored sizes 150 and 100, the defaults
        // read in initSeekBars.
        sbNotchWidth.setProgress(50);
        sbNotchHeight.setProgress(50);
        sbNotchTopCorner.setProgress(20);
        sbNotchBottomCorner.setProgress(35);
        sbNotchShape.setProgress(70);

        // Must come after the setProgress and setChecked calls above, because their listeners set
        // the flag to true and show the icon again.
        appPref.setValue("resetLightNotch", false);
        ivRestore.setVisibility(View.INVISIBLE);

        // Cancelling the old toast keeps rapid repeated resets from queuing several messages.
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(LightNotchActivity.this, getString(R.string.reset_light_notch), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Also reached from applyWallpaper and onActivityResult, so applying can show an interstitial
     * too; it is skipped once REMOVE_ADS_KEY is set.
     */
    @Override
    public void onBackPressed() {
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            AdHelper.showInterstitialAd(this);
        }
        super.onBackPressed();
    }

    /**
     * The parameter is the colour slot 1 to 4, not a colour value; it is carried into setColor as
     * the selection.
     */
    public void showColorPicker(final int color) {
        ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(LightNotchActivity.this, 5);
        builder.setTitle(R.string.color_picker_dialog);
        builder.setFlagView(new CustomFlag(this, R.layout.layout_flag));
        // On confirm, the chosen envelope colour goes to the slot this dialog was opened for;
        // cancelling leaves the colours unchanged.
        builder.setPositiveButton(getString(R.string.confirm), (ColorEnvelopeListener) (envelope, fromUser) -> setColor(envelope.getColor(), color));
        builder.setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss());
        builder.attachBrightnessSlideBar();
        builder.show();
    }

    /**
     * Marks the settings as changed before updating the slot; a selection outside 1 to 4 only sets
     * the flag.
     */
    private void setColor(int color, int selection) {
        appPref.setValue("resetLightNotch", true);
        ivRestore.setVisibility(View.VISIBLE);

        switch (selection) {
            case 1:
                selectedColor1 = color;
                cvColor1.setCardBackgroundColor(selectedColor1);
                break;

            case 2:
                selectedColor2 = color;
                cvColor2.setCardBackgroundColor(selectedColor2);
                break;

            case 3:
                selectedColor3 = color;
                cvColor3.setCardBackgroundColor(selectedColor3);
                break;

            case 4:
                selectedColor4 = color;
                cvColor4.setCardBackgroundColor(selectedColor4);
                break;
        }
    }

    /**
     * Shows the banner only when ad consent is stored; otherwise its container is removed from
     * view.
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

    /**
     * Runs for programmatic setProgress calls as well as drags, which is why resetSettings clears
     * the flag afterwards.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        appPref.setValue("resetLightNotch", true);
        ivRestore.setVisibility(View.VISIBLE);

        switch (seekBar.getId()) {
            case R.id.sbLightSpeed:
                // Enforces a minimum of 5 on speed and both widths; the corrective setProgress
                // re-enters this method with 5 and stops there.
                if (progress < 5) {
                    sbLightSpeed.setProgress(5);
                }
                break;

            case R.id.sbLightWidth:
                if (progress < 5) {
                    sbLightWidth.setProgress(5);
                }
                break;

            case R.id.sbLightWidthLockScreen:
                if (progress < 5) {
                    sbLightWidthLockScreen.setProgress(5);
                }
                break;
        }
    }

    /**
     * Hides the banner once ads are removed, otherwise reloads it.
     */
    @Override
    public void onResult() {
        if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
            rlAds.setVisibility(View.GONE);
        } else {
            AdHelper.loadBannerAd(rlAds, this);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Supplies this activity as the ResultCallback, so onResult above is what responds.
     */
    @Override
    protected ResultCallback getAdListener() {
        return this;
    }
}
