/*
 * Connects MainActivity's layout to its fields and its one click handler. The constructor looks up
 * each required view by id under source, casts it where MainActivity keeps a typed field, and
 * gives each clickable view a listener that forwards to target.onViewClicked. The clickable views
 * are also held here so that unbind can detach their listeners. unbind clears these fields and the
 * target's fields, so MainActivity must not read its bound views after unbind.
 */
package com.sm.edgelight.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.edgelight.R;

/**
 * Binds MainActivity's view fields and routes the clicks of every card, in both layouts, and of
 * the toolbar icons to onViewClicked. An instance can be unbound only once.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, and that null is what makes a second unbind throw.
   */
  private MainActivity target;

  /**
   * The seventeen views that carry click listeners, kept so unbind can remove those listeners.
   * Views without a listener are only assigned to target fields and need no reference here.
   */
  private View ivAppCenterView;
  private View ivRateAppAdsFreeView;
  private View ivSettingView;
  private View ivInAppView;
  private View cvLiveWallpaperView;
  private View cvLiveWallpaperAdsFreeView;
  private View cvImageWallpaperView;
  private View cvImageWallpaperAdsFreeView;
  private View cvLightThemeView;
  private View cvLightThemeAdsFreeView;
  private View cvLightNotchView;
  private View cvLightNotchAdsFreeView;
  private View cvFireWallPaperView;
  private View cvFireWallPaperAdsFreeView;
  private View cvBackgroundImageView;
  private View cvBackgroundImageAdsFreeView;
  private View ivDrawerAdsFreeView;

  /**
   * Runs on the UI thread, and source must be the root that contains every id below.
   * findRequiredView throws when an id is missing and names the field or method from its
   * description string in the message. A layout that lacks any of these views therefore fails
   * here, at bind time, rather than on first use.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // ivAppCenter is both a typed field and a click target. It is found once as a View and then
    // cast, so the field and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.ivAppCenter, "field 'ivAppCenter' and method 'onViewClicked'");
    target.ivAppCenter = Utils.castView(view, R.id.ivAppCenter, "field 'ivAppCenter'", AppCompatImageView.class);
    ivAppCenterView = view;
    // The debouncing listener ignores a repeat click that arrives before the main loop re-enables
    // clicks, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each clickable view passes itself to the same method, so onViewClicked has only the
        // view, by its id, to tell the seventeen sources apart.
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are looked up and cast in one step and keep no separate
    // reference.
    target.swLiveWallpaperAdsFree = Utils.findRequiredViewAsType(source, R.id.swLiveWallpaperAdsFree, "field 'swLiveWallpaperAdsFree'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.ivRateAppAdsFree, "field 'ivRateAppAdsFree' and method 'onViewClicked'");
    target.ivRateAppAdsFree = Utils.castView(view, R.id.ivRateAppAdsFree, "field 'ivRateAppAdsFree'", AppCompatImageView.class);
    ivRateAppAdsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mainAdsFree and clMain are the two root layouts that hold the two sets of cards.
    target.mainAdsFree = Utils.findRequiredViewAsType(source, R.id.mainAdsFree, "field 'mainAdsFree'", ConstraintLayout.class);
    target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.swLiveWallpaper = Utils.findRequiredViewAsType(source, R.id.swLiveWallpaper, "field 'swLiveWallpaper'", SwitchCompat.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", AppCompatImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInApp, "field 'ivInApp' and method 'onViewClicked'");
    target.ivInApp = Utils.castView(view, R.id.ivInApp, "field 'ivInApp'", AppCompatImageView.class);
    ivInAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clMain = Utils.findRequiredViewAsType(source, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
    // The cards have no field in MainActivity and are bound only for their listener, which is why
    // the description names just the method.
    view = Utils.findRequiredView(source, R.id.cvLiveWallpaper, "method 'onViewClicked'");
    cvLiveWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvLiveWallpaperAdsFree, "method 'onViewClicked'");
    cvLiveWallpaperAdsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvImageWallpaper, "method 'onViewClicked'");
    cvImageWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvImageWallpaperAdsFree, "method 'onViewClicked'");
    cvImageWallpaperAdsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvLightTheme, "method 'onViewClicked'");
    cvLightThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvLightThemeAdsFree, "method 'onViewClicked'");
    cvLightThemeAdsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvLightNotch, "method 'onViewClicked'");
    cvLightNotchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvLightNotchAdsFree, "method 'onViewClicked'");
    cvLightNotchAdsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvFireWallPaper, "method 'onViewClicked'");
    cvFireWallPaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvFireWallPaperAdsFree, "method 'onViewClicked'");
    cvFireWallPaperAdsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvBackgroundImage, "method 'onViewClicked'");
    cvBackgroundImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvBackgroundImageAdsFree, "method 'onViewClicked'");
    cvBackgroundImageAdsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDrawerAdsFree, "method 'onViewClicked'");
    ivDrawerAdsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws instead of running against views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so any later unbind call hits the check above.
    this.target = null;

    // Nulling the target's fields lets the views be collected while the activity object lives on.
    // MainActivity code that reads them afterwards gets null.
    target.ivAppCenter = null;
    target.swLiveWallpaperAdsFree = null;
    target.ivRateAppAdsFree = null;
    target.mainAdsFree = null;
    target.flNativeAd = null;
    target.tbMain = null;
    target.swLiveWallpaper = null;
    target.tvToolbarTitle = null;
    target.ivSetting = null;
    target.ivInApp = null;
    target.clMain = null;

    // Each listener captures target, so it is removed before the reference is dropped; otherwise
    // the view would keep the activity reachable.
    ivAppCenterView.setOnClickListener(null);
    ivAppCenterView = null;
    ivRateAppAdsFreeView.setOnClickListener(null);
    ivRateAppAdsFreeView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivInAppView.setOnClickListener(null);
    ivInAppView = null;
    cvLiveWallpaperView.setOnClickListener(null);
    cvLiveWallpaperView = null;
    cvLiveWallpaperAdsFreeView.setOnClickListener(null);
    cvLiveWallpaperAdsFreeView = null;
    cvImageWallpaperView.setOnClickListener(null);
    cvImageWallpaperView = null;
    cvImageWallpaperAdsFreeView.setOnClickListener(null);
    cvImageWallpaperAdsFreeView = null;
    cvLightThemeView.setOnClickListener(null);
    cvLightThemeView = null;
    cvLightThemeAdsFreeView.setOnClickListener(null);
    cvLightThemeAdsFreeView = null;
    cvLightNotchView.setOnClickListener(null);
    cvLightNotchView = null;
    cvLightNotchAdsFreeView.setOnClickListener(null);
    cvLightNotchAdsFreeView = null;
    cvFireWallPaperView.setOnClickListener(null);
    cvFireWallPaperView = null;
    cvFireWallPaperAdsFreeView.setOnClickListener(null);
    cvFireWallPaperAdsFreeView = null;
    cvBackgroundImageView.setOnClickListener(null);
    cvBackgroundImageView = null;
    cvBackgroundImageAdsFreeView.setOnClickListener(null);
    cvBackgroundImageAdsFreeView = null;
    ivDrawerAdsFreeView.setOnClickListener(null);
    ivDrawerAdsFreeView = null;
  }
}
