/*
 * Binds the three views of an advertisement row holder by id and clears them again. The
 * constructor looks up each view in the given source and stores it in the holder's fields. unbind
 * sets those fields back to null and can run only once per binding.
 */
package com.sm.edgelight.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.edgelight.R;

public class AdvertiseAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AdvertiseAdapter.MyViewHolder target;

  @UiThread
  public AdvertiseAdapter$MyViewHolder_ViewBinding(AdvertiseAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view has another
    // type; the quoted field name appears in that error message.
    target.ivAdvAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAdvAppIcon, "field 'ivAdvAppIcon'", AppCompatImageView.class);
    target.tvAdvAppName = Utils.findRequiredViewAsType(source, R.id.tvAdvAppName, "field 'tvAdvAppName'", AppCompatTextView.class);
    target.rlAppAdv = Utils.findRequiredViewAsType(source, R.id.rlAppAdv, "field 'rlAppAdv'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertiseAdapter.MyViewHolder target = this.target;
    // After the first unbind, target is null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdvAppIcon = null;
    target.tvAdvAppName = null;
    target.rlAppAdv = null;
  }
}
