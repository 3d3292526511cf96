/*
 * Finds the toolbar title, the theme list and the ad container inside a root view and stores them
 * in a LightThemeActivity. Clicks on the back icon go to the activity's onClick through a
 * debouncing listener. unbind clears those fields, removes the back listener and throws if called
 * a second time.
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

public class LightThemeActivity_ViewBinding implements Unbinder {
    private LightThemeActivity target;

    /**
     * The back icon has no activity field, so its view is kept here for unbind to detach the
     * listener.
     */
    private View ivBackClick;

    @UiThread
    public LightThemeActivity_ViewBinding(LightThemeActivity target, View source) {
        this.target = target;

        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.rvLightTheme = Utils.findRequiredViewAsType(source, R.id.rvLightTheme, "field 'rvLightTheme'", CustomRecyclerView.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        // Bound only for its click, so the description names just the method and no cast follows.
        View view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        ivBackClick = view;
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
        LightThemeActivity target = this.target;
        // this.target is nulled just below, so any repeated unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.rvLightTheme = null;
        target.rlAds = null;

        ivBackClick.setOnClickListener(null);
        ivBackClick = null;
    }
}
