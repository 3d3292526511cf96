/*
 * Binds LiveWallpaperActivity's views by id from the given root view. The toolbar title, the
 * wallpaper list and the ad container are assigned straight into the activity's fields. The back
 * and preview views get click listeners that forward to the activity's onClick. Those two views
 * are also kept here so that unbind can detach their listeners, and unbind may run only once,
 * leaving the activity's bound fields null.
 */
package com.sm.edgelight.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.edgelight.R;
import com.sm.edgelight.utils.view.CustomRecyclerView;

public class LiveWallpaperActivity_ViewBinding implements Unbinder {
  private LiveWallpaperActivity target;

  private View ivBackView;

  private View cvPreviewView;

  @UiThread
  public LiveWallpaperActivity_ViewBinding(final LiveWallpaperActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.rvLiveWallpaper = Utils.findRequiredViewAsType(source, R.id.rvLiveWallpaper, "field 'rvLiveWallpaper'", CustomRecyclerView.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvPreview, "method 'onClick'");
    cvPreviewView = view;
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
    LiveWallpaperActivity target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.rvLiveWallpaper = null;
    target.rlAds = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    cvPreviewView.setOnClickListener(null);
    cvPreviewView = null;
  }
}
