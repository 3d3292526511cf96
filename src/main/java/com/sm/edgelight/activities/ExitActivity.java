/*
 * Runs the exit confirmation screen, which has Yes and No buttons, a privacy policy link, a native
 * ad slot and a grid of up to four promoted apps picked at random from ad data. On each resume it
 * refreshes the native ad. Unless the REMOVE_ADS_KEY preference is set, it also loads the ad list
 * from cached JSON, or requests the list from the server and reloads in adLoad once that fetch
 * succeeds. showAds picks distinct random indexes into adsList and stores them in fields, and
 * onViewClicked later reads those fields to open the tapped app's store dialog. Yes ends the whole
 * task and the process; No and Back only close this screen.
 */
package com.sm.edgelight.activities;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sm.edgelight.R;
import com.sm.edgelight.interfaces.ResultCallback;
import com.sm.edgelight.datalayers.model.AdDataResponse;
import com.sm.edgelight.datalayers.model.AdsOfThisCategory;
import com.sm.edgelight.datalayers.serverad.OnAdLoaded;
import com.sm.edgelight.datalayers.storage.AppPref;
import com.sm.edgelight.utils.AdBinder;
import com.sm.edgelight.utils.AdHelper;
import com.sm.edgelight.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ExitActivity extends BaseActivity implements ResultCallback, OnAdLoaded {
    @BindView(R.id.btnYes)
    AppCompatTextView btnYes;
    @BindView(R.id.btnNo)
    AppCompatTextView btnNo;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.rlExitActivityRoot)
    RelativeLayout rlExitActivityRoot;
    @BindView(R.id.rlPolicy)
    RelativeLayout rlPolicy;
    @BindView(R.id.llAds1)
    LinearLayout llAds1;
    @BindView(R.id.ivAds1)
    ImageView ivAds1;
    @BindView(R.id.tvAds1)
    TextView tvAds1;
    @BindView(R.id.llAds2)
    LinearLayout llAds2;
    @BindView(R.id.ivAds2)
    ImageView ivAds2;
    @BindView(R.id.tvAds2)
    TextView tvAds2;
    @BindView(R.id.llHorizontal1)
    LinearLayout llHorizontal1;
    @BindView(R.id.llAds3)
    LinearLayout llAds3;
    @BindView(R.id.ivAds3)
    ImageView ivAds3;
    @BindView(R.id.tvAds3)
    TextView tvAds3;
    @BindView(R.id.llAds4)
    LinearLayout llAds4;
    @BindView(R.id.ivAds4)
    ImageView ivAds4;
    @BindView(R.id.tvAds4)
    TextView tvAds4;
    @BindView(R.id.llHorizontal2)
    LinearLayout llHorizontal2;
    @BindView(R.id.rlAdLayout)
    RelativeLayout rlAdLayout;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    @BindView(R.id.rlServerAdvertise)
    RelativeLayout rlServerAdvertise;
    @BindView(R.id.llExitButtonLayout)
    LinearLayout llExitButtonLayout;

    /**
     * Parsed ad JSON; only the ads of the first data category are copied into adsList.
     */
    AdDataResponse adResponse;
    /**
     * Starts empty, so showAds and the click guards see zero ads before any data arrives.
     */
    List<AdsOfThisCategory> adsList = new ArrayList<>();
    /**
     * Indexes into adsList chosen by showAds for slots 1 to 4. They stay 0 until first chosen, and
     * clicks read them without picking again.
     */
    int firstAdIndex, secondAdIndex, fourthAdIndex, thirdAdIndex;
    /**
     * Each logo gets its own Animation instance, so the four zooms keep separate timing state
     * instead of sharing one.
     */
    Animation zoomAnimation1;
    Animation zoomAnimation2;
    Animation zoomAnimation3;
    Animation zoomAnimation4;
    // Emoji code points shown next to the button labels
    int yesEmojiCodePoint = 0x1F61E;
    int noEmojiCodePoint = 0x1F60A;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_exit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate because window features must be requested before any
        // content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Animates size changes of children, so the ad area collapsing or the buttons moving to
        // the centre happens smoothly instead of jumping.
        rlExitActivityRoot.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        zoomAnimation1 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnimation2 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnimation3 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnimation4 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        // Both code points lie above U+FFFF, so Character.toChars returns a surrogate pair and
        // each label ends in a two-char emoji.
        btnYes.setText(" Yes " + codePointToString(yesEmojiCodePoint));
        btnNo.setText(" No " + codePointToString(noEmojiCodePoint));
    }

    /**
     * Converts any Unicode code point, including supplementary ones that need two UTF-16 chars, to
     * a String.
     */
    public String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    /**
     * Fills adsList from the cached JSON, or starts a server fetch when nothing is cached, then
     * redraws the ad grid with whatever adsList holds at that moment.
     */
    private void loadAdData() {
        String json = AdBinder.getAdDataJson(this);
        if (TextUtils.isEmpty(json)) {
            // Nothing cached yet: fetch from the server, adLoad() reloads when done
            loadServerAds(this);
        } else {
            adResponse = new Gson().fromJson(json, AdDataResponse.class);
            adsList = adResponse.getData().get(0).getAdsOfThisCategory();
        }
        // Runs on the fetch path too, so the grid is first laid out with the current list,
        // possibly empty, until adLoad calls back.
        showAds();
    }

    @OnClick({R.id.rlPolicy, R.id.btnYes, R.id.btnNo, R.id.llAds1, R.id.llAds2, R.id.llAds3, R.id.llAds4})
    public void onViewClicked(View v) {

        switch (v.getId()) {
            case R.id.btnNo:
                finish();
                break;
            case R.id.btnYes:
                // finishAffinity closes every activity in this task and System.exit then ends the
                // process, whereas btnNo closes only this screen.
                finishAffinity();
                System.exit(0);
                break;
            case R.id.rlPolicy:
                openPrivacyPolicy();
                break;
            case R.id.llAds1:
                // Guards against an empty list. The stored index is the one showAds last bound to
                // this slot, so the ad opened matches the logo the user tapped.
                if (adsList.size() > 0) {
                    openAd(adsList.get(firstAdIndex));
                }
                break;
            case R.id.llAds2:
                if (adsList.size() > 0) {
                    openAd(adsList.get(secondAdIndex));
                }
                break;
            case R.id.llAds3:
                if (adsList.size() > 0) {
                    openAd(adsList.get(thirdAdIndex));
                }
                break;
            case R.id.llAds4:
                if (adsList.size() > 0) {
                    openAd(adsList.get(fourthAdIndex));
                }
                break;
        }
    }

    @Override
    protected ResultCallback getAdListener() {
        return this;
    }

    @Override
    protected void onResume() {
        updateNativeAd();
        // With ads removed the grid is never loaded; instead the button row is re-anchored to the
        // centre of its parent.
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            loadAdData();
        } else {
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            llExitButtonLayout.setLayoutParams(relativeParams);
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Closes this screen only, without calling the superclass handler.
        finish();
    }

    /**
     * Binds logo and name for slots 1 and 2 when adsList has at least 2 entries, and for slots 3
     * and 4 when it has more than 3. It then sets which rows show: 4 or more entries show both
     * rows, exactly 2 show the first row only, and any other count hides the whole ad area.
     */
    public void showAds() {
        rlAdLayout.setVisibility(View.VISIBLE);
        // Pick distinct random ads for each slot
        if (adsList.size() >= 2) {
            firstAdIndex = randomAdIndex();
            AdBinder.bind(ivAds1, adsList.get(firstAdIndex).getAppLogo(), adsList.get(firstAdIndex).getAppName(), tvAds1, this);
            secondAdIndex = randomAdIndex();
            // Draws again until the index differs from the earlier slot. The loop ends because the
            // list has at least two entries; for example, with size 2 and firstAdIndex 1 it keeps
            // drawing until it gets 0.
            while (firstAdIndex == secondAdIndex) {
                secondAdIndex = randomAdIndex();
            }
            AdBinder.bind(ivAds2, adsList.get(secondAdIndex).getAppLogo(), adsList.get(secondAdIndex).getAppName(), tvAds2, this);
        }

        if (adsList.size() > 3) {
            thirdAdIndex = randomAdIndex();
            // With more than 3 ads, slot 3 avoids both earlier picks and slot 4 avoids all three,
            // so the four slots show four different entries.
            while (firstAdIndex == thirdAdIndex || secondAdIndex == thirdAdIndex) {
                thirdAdIndex = randomAdIndex();
            }
            AdBinder.bind(ivAds3, adsList.get(thirdAdIndex).getAppLogo(), adsList.get(thirdAdIndex).getAppName(), tvAds3, this);
            fourthAdIndex = randomAdIndex();
            while (firstAdIndex == fourthAdIndex || secondAdIndex == fourthAdIndex || thirdAdIndex == fourthAdIndex) {
                fourthAdIndex = randomAdIndex();
            }
            AdBinder.bind(ivAds4, adsList.get(fourthAdIndex).getAppLogo(), adsList.get(fourthAdIndex).getAppName(), tvAds4, this);

        }

        if (adsList.size() > 3) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.VISIBLE);
        } else if (adsList.size() == 2) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        } else {
            rlAdLayout.setVisibility(View.GONE);
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        }
        // The animations start on all four logos whether or not their rows are visible.
        ivAds1.startAnimation(zoomAnimation1);
        ivAds4.startAnimation(zoomAnimation4);
        ivAds2.startAnimation(zoomAnimation2);
        ivAds3.startAnimation(zoomAnimation3);
    }

    /**
     * A fresh Random each call; nextInt(size) returns 0 to size-1 and throws for size 0, so it is
     * only called after showAds has checked the size.
     */
    public int randomAdIndex() {
        return new Random().nextInt(adsList.size());
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        // The URL is read from the cached ad JSON, as loadAdData does not run with ads removed.
        // With no cache there is no URL.
        String json = AdBinder.getAdDataJson(this);
        if (!TextUtils.isEmpty(json)) {
            intent.putExtra("url", new Gson().fromJson(json, AdDataResponse.class).getPrivacyUrl());
        }
        openActivity(intent);
    }

    @Override
    public void adLoad(boolean isSuccess) {
        // Server-fetch callback: on success it reloads from the now-cached JSON. The rlAdLayout
        // null check skips the reload once unbind has cleared the view fields.
        if (isSuccess && rlAdLayout != null) {
            loadAdData();
        }
    }

    private void openAd(AdsOfThisCategory adsOfThisCategory) {
        // A confirmation dialog is shown first; the Play Store is opened only from the dialog's
        // callback.
        DialogUtils.showNavigatePlaystoreDialog(this, adsOfThisCategory, view -> openPlayStore(adsOfThisCategory, view));
    }

    private void openPlayStore(AdsOfThisCategory adsOfThisCategory, View view) {
        // An empty URL does nothing. Any exception from parsing or launching the intent is caught
        // and dropped, so a URL no app can handle leaves the screen as it is.
        if (!TextUtils.isEmpty(adsOfThisCategory.getPlayStoreUrl())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(adsOfThisCategory.getPlayStoreUrl()));
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    private void updateNativeAd() {
        // The native ad loads only once ad consent is recorded; otherwise its container is hidden.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.loadNativeAd(flNativeAd, true, this);
        } else {
            flNativeAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResult() {
        updateNativeAd();

    }

}
