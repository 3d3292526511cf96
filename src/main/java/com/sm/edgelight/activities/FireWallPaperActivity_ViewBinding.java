/*
 * Attaches FireWallPaperActivity's four view fields and routes clicks on the back icon and the
 * Apply card to its onClick, each through a debouncing listener. The two clickable views are not
 * fields of the activity, so they are held here only for unbind to detach their listeners. unbind
 * nulls the activity's fields and throws IllegalStateException if called a second time.
 */
package com.sm.edgelight.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.edgelight.R;

public class FireWallPaperActivity_ViewBinding implements Unbinder {
  private FireWallPaperActivity target;

  private View ivBackView;
  private View cvApplyView;

  @UiThread
  public FireWallPaperActivity_ViewBinding(FireWallPaperActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tabLayoutFireWallpaper = Utils.findRequiredViewAsType(source, R.id.tabLayoutFireWallpaper, "field 'tabLayoutFireWallpaper'", TabLayout.class);
    target.vpFireWallpaper = Utils.findRequiredViewAsType(source, R.id.vpFireWallpaper, "field 'vpFireWallpaper'", ViewPager.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    // Found without a cast, because only the click handler needs this view and no activity field
    // holds it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvApply, "method 'onClick'");
    cvApplyView = view;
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
    FireWallPaperActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.tabLayoutFireWallpaper = null;
    target.vpFireWallpaper = null;
    target.rlAds = null;

    // Removes the listeners that forwarded to onClick and drops the references.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    cvApplyView.setOnClickListener(null);
    cvApplyView = null;
  }
}
