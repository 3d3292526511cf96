/*
 * Connects BackgroundImageActivity's annotated fields and click handler to the inflated layout.
 * The constructor looks up each required view by id and casts it to the field's type. It attaches
 * debouncing click listeners to the preview card, back button and image selector, all routed to
 * the activity's onClick. unbind reverses this by clearing the fields and listeners, and it may be
 * called only once.
 */
package com.sm.edgelight.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.edgelight.R;
import com.sm.edgelight.utils.view.SeekBarWithHint;

public class BackgroundImageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value means the bindings are already cleared.
   */
  private BackgroundImageActivity target;

  /**
   * The click views are kept so that unbind can detach their listeners.
   */
  private View cvPreviewView;

  private View ivBackView;

  private View rlSelectImageView;

  @UiThread
  public BackgroundImageActivity_ViewBinding(final BackgroundImageActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tvPreview = Utils.findRequiredViewAsType(source, R.id.tvPreview, "field 'tvPreview'", AppCompatTextView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.sbBlurImage = Utils.findRequiredViewAsType(source, R.id.sbBlurImage, "field 'sbBlurImage'", SeekBarWithHint.class);
    target.sbOpacityLockScreen = Utils.findRequiredViewAsType(source, R.id.sbOpacityLockScreen, "field 'sbOpacityLockScreen'", SeekBarWithHint.class);
    target.sbOpacityHomeScreen = Utils.findRequiredViewAsType(source, R.id.sbOpacityHomeScreen, "field 'sbOpacityHomeScreen'", SeekBarWithHint.class);
    target.sbDarknessLockScreen = Utils.findRequiredViewAsType(source, R.id.sbDarknessLockScreen, "field 'sbDarknessLockScreen'", SeekBarWithHint.class);
    target.sbDarknessHomeScreen = Utils.findRequiredViewAsType(source, R.id.sbDarknessHomeScreen, "field 'sbDarknessHomeScreen'", SeekBarWithHint.class);
    // cvPreview is both a bound field and a click target, so it is found once, then cast and
    // stored.
    view = Utils.findRequiredView(source, R.id.cvPreview, "field 'cvPreview' and method 'onClick'");
    target.cvPreview = Utils.castView(view, R.id.cvPreview, "field 'cvPreview'", CardView.class);
    cvPreviewView = view;
    // DebouncingOnClickListener forwards the click to onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.ivGallery = Utils.findRequiredViewAsType(source, R.id.ivGallery, "field 'ivGallery'", AppCompatImageView.class);
    // ivBack and rlSelectImage have no field on the activity, only a click listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSelectImage, "method 'onClick'");
    rlSelectImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundImageActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.tvPreview = null;
    target.tbMain = null;
    target.sbBlurImage = null;
    target.sbOpacityLockScreen = null;
    target.sbOpacityHomeScreen = null;
    target.sbDarknessLockScreen = null;
    target.sbDarknessHomeScreen = null;
    target.cvPreview = null;
    target.rlAds = null;
    target.ivGallery = null;

    // The listeners are removed so that the views no longer hold the activity.
    cvPreviewView.setOnClickListener(null);
    cvPreviewView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlSelectImageView.setOnClickListener(null);
    rlSelectImageView = null;
  }
}
