/*
 * Connects ImageWallpaperActivity's bound fields and its onClick method to the views of its
 * layout, then releases them in unbind. The constructor looks up each required view by id, casts
 * it to the field's type and stores it in the activity. It also installs click listeners on the
 * back arrow and the Apply card that both forward to activity.onClick, which tells them apart by
 * view id. unbind may run only once: it nulls the activity's fields, detaches both listeners and
 * then drops its own references.
 */
package com.sm.edgelight.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.edgelight.R;

public class ImageWallpaperActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private ImageWallpaperActivity activity;

    /**
     * The clickable views are kept here as well, so unbind can still detach their listeners after
     * the activity's fields have been nulled.
     */
    private View ivBackView;
    private View cvApplyView;

    @UiThread
    public ImageWallpaperActivity_ViewBinding(ImageWallpaperActivity activity, View rootView) {
        this.activity = activity;

        View view;
        // Throws if the id is not in rootView; the description string is used only in that error
        // message.
        view = Utils.findRequiredView(rootView, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        activity.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.tvToolbarTitle = Utils.findRequiredViewAsType(rootView, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        activity.ivImageWallpaper = Utils.findRequiredViewAsType(rootView, R.id.ivImageWallpaper, "field 'ivImageWallpaper'", AppCompatImageView.class);
        view = Utils.findRequiredView(rootView, R.id.cvApply, "field 'cvApply' and method 'onClick'");
        activity.cvApply = Utils.castView(view, R.id.cvApply, "field 'cvApply'", CardView.class);
        cvApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.rlAds = Utils.findRequiredViewAsType(rootView, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageWallpaperActivity target = activity;
        // A second unbind call throws instead of nulling fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.ivBack = null;
        target.tvToolbarTitle = null;
        target.ivImageWallpaper = null;
        target.cvApply = null;
        target.rlAds = null;

        // Removing the listeners stops them holding a reference to the activity after unbind.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        cvApplyView.setOnClickListener(null);
        cvApplyView = null;
    }
}
