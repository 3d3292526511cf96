/*
 * Connects LicenseDetailActivity's four bound fields to its layout: the title text, the toolbar,
 * the WebView and the centered icon. It sets no click listeners, because the back arrow is handled
 * through the options menu. The constructor does all lookups at once, and unbind, allowed only
 * once, just nulls the four fields.
 */
package com.sm.edgelight.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.edgelight.R;

public class LicenseDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private LicenseDetailActivity activity;

    @UiThread
    public LicenseDetailActivity_ViewBinding(LicenseDetailActivity activity, View rootView) {
        this.activity = activity;

        // Each lookup throws if the id is missing from rootView or the view is not of the given
        // class.
        activity.tvToolbarTitle = Utils.findRequiredViewAsType(rootView, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        activity.tbMain = Utils.findRequiredViewAsType(rootView, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        activity.wvAll = Utils.findRequiredViewAsType(rootView, R.id.wvAll, "field 'wvAll'", WebView.class);
        activity.ivAppCenter = Utils.findRequiredViewAsType(rootView, R.id.ivAppCenter, "field 'ivAppCenter'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LicenseDetailActivity target = activity;
        // A second unbind call throws instead of nulling fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.tvToolbarTitle = null;
        target.tbMain = null;
        target.wvAll = null;
        target.ivAppCenter = null;
    }
}
