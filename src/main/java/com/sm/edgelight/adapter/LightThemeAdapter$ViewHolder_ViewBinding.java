/*
 * Binds the thumbnail and selection-frame image views of a light theme row holder by id, and
 * unbind clears them again. A second unbind throws, because target is already null.
 */
package com.sm.edgelight.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.edgelight.R;

public class LightThemeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LightThemeAdapter.ViewHolder target;

  @UiThread
  public LightThemeAdapter$ViewHolder_ViewBinding(LightThemeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivGifThumb = Utils.findRequiredViewAsType(source, R.id.ivGifThumb, "field 'ivGifThumb'", AppCompatImageView.class);
    // Both lookups throw if the layout lacks the id or holds a different view type at that id.
    target.ivSelectGifWallpaper = Utils.findRequiredViewAsType(source, R.id.ivSelectGifWallpaper, "field 'ivSelectGifWallpaper'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightThemeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGifThumb = null;
    target.ivSelectGifWallpaper = null;
  }
}
