/*
 * Shows a promotion screen built from ad data JSON: the logo loaded with Glide, the description
 * and the button text. Tapping the button opens the promoted store link, and Back closes the whole
 * task.
 */
package com.sm.edgelight.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sm.edgelight.R;
import com.sm.edgelight.interfaces.ResultCallback;
import com.sm.edgelight.datalayers.model.AdDataResponse;
import com.sm.edgelight.datalayers.model.ChangeStatus;
import com.sm.edgelight.utils.AdBinder;

public class DemoActivity extends BaseActivity {

  @BindView(R.id.ivLogo)
  AppCompatImageView ivLogo;
  @BindView(R.id.tvName)
  AppCompatTextView tvName;
  @BindView(R.id.tvDescription)
  AppCompatTextView tvDescription;
  @BindView(R.id.tvNavigate)
  AppCompatTextView tvNavigate;

  AdDataResponse adData;

  @Override
  protected Integer getLayoutId() {
    return R.layout.activity_demo;
  }

  @Override
  protected ResultCallback getAdListener() {
    return null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    populateViews();
  }

  /**
   * Button text of the form "Title##Open" is split in two, setting tvName to "Title" and the
   * button to "Open". Any other split count puts the whole text on the button and leaves tvName
   * untouched: three parts, or "Title##", which splits to one.
   */
  private void populateViews() {
    String ad = AdBinder.getAdDataJson(this);
    Gson gson = new Gson();
    adData = gson.fromJson(ad, AdDataResponse.class);

    ChangeStatus changeStatus = adData.getChangeStatus();
    try {
        Glide.with(this)
            .load(changeStatus.getAppLogo())
            .into(ivLogo);
    } catch (Exception e) {
      e.printStackTrace();
    }
    tvDescription.setText(changeStatus.getDescription());
    if (changeStatus.getButtonText().split("##").length == 2) {
      String[] split = changeStatus.getButtonText().split("##");
      tvName.setText(split[0]);
      tvNavigate.setText(split[1]);
    } else {
      tvNavigate.setText(changeStatus.getButtonText());
    }
  }

  /**
   * Empty links are ignored, and a failure to start the view intent, such as no app to handle it,
   * is caught.
   */
  private void openUrl(String link) {
    if (!TextUtils.isEmpty(link)) {
      try {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(browserIntent);
      } catch (Exception e) {

      }
    }
  }

  @Override
  public void onBackPressed() {
    // finishAffinity closes this and every activity below it in the task instead of returning to
    // the previous one.
    finishAffinity();
  }

  @OnClick(R.id.tvNavigate)
  public void onViewClicked() {
    openUrl(adData.getChangeStatus().getPlayStoreUrl());
  }
}
