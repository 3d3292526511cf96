/*
 * Binds the selection marker, row container and video thumbnail views of a live wallpaper row
 * holder by id, and unbind sets those fields back to null. The constructor stores target first so
 * that unbind can find it; a second unbind throws.
 */
package com.sm.edgelight.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.edgelight.R;

public class LiveWallpaperAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveWallpaperAdapter.ViewHolder target;

  @UiThread
  public LiveWallpaperAdapter$ViewHolder_ViewBinding(LiveWallpaperAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivSelectWallpaper = Utils.findRequiredViewAsType(source, R.id.ivSelectWallpaper, "field 'ivSelectWallpaper'", AppCompatImageView.class);
    target.clLightTheme = Utils.findRequiredViewAsType(source, R.id.clLightTheme, "field 'clLightTheme'", ConstraintLayout.class);
    // The thumbnail is looked up as a plain ImageView, matching the field's type; a different view
    // type in the layout throws here.
    target.ivVideoThumb = Utils.findRequiredViewAsType(source, R.id.ivVideoThumb, "field 'ivVideoThumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveWallpaperAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelectWallpaper = null;
    target.clLightTheme = null;
    target.ivVideoThumb = null;
  }
}
