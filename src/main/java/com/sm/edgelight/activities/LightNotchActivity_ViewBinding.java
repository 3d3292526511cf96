/*
 * Looks up each view of the notch settings screen inside a root view and stores it in the matching
 * field of a LightNotchActivity. It also routes clicks on the four color cards, the preview card,
 * the restore icon and the back icon to the activity's single onClick method. The constructor does
 * every lookup at once, so a missing id or a view of the wrong type throws there rather than on
 * first use. The seven clicked views are kept in fields of this object so that unbind can detach
 * their listeners. unbind clears the activity fields and may run only once.
 */
package com.sm.edgelight.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.edgelight.R;
import com.sm.edgelight.utils.view.SeekBarWithHint;

public class LightNotchActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is set to null by unbind, and that null is how a
     * second unbind call is detected.
     */
    private LightNotchActivity target;

    /**
     * These hold every view that got a click listener, so unbind can remove each listener. ivBack
     * has no activity field, so this is the only place its view is kept.
     */
    private View cvColor1Click;
    private View cvColor2Click;
    private View cvColor3Click;
    private View cvColor4Click;
    private View cvPreviewClick;
    private View ivRestoreClick;
    private View ivBackClick;

    /**
     * Must run on the UI thread because it reads and changes views; source is the view tree
     * searched for every id below.
     */
    @UiThread
    public LightNotchActivity_ViewBinding(LightNotchActivity target, View source) {
        this.target = target;

        // The description string names the field and goes into the exception message when the id
        // is not found or the view has another type.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.sbLightSpeed = Utils.findRequiredViewAsType(source, R.id.sbLightSpeed, "field 'sbLightSpeed'", SeekBarWithHint.class);
        target.sbLightWidth = Utils.findRequiredViewAsType(source, R.id.sbLightWidth, "field 'sbLightWidth'", SeekBarWithHint.class);
        target.sbLightWidthLockScreen = Utils.findRequiredViewAsType(source, R.id.sbLightWidthLockScreen, "field 'sbLightWidthLockScreen'", SeekBarWithHint.class);
        target.sbLightTopCorner = Utils.findRequiredViewAsType(source, R.id.sbLightTopCorner, "field 'sbLightTopCorner'", SeekBarWithHint.class);
        target.sbLightBottomCorner = Utils.findRequiredViewAsType(source, R.id.sbLightBottomCorner, "field 'sbLightBottomCorner'", SeekBarWithHint.class);
        target.swNotch = Utils.findRequiredViewAsType(source, R.id.swNotch, "field 'swNotch'", SwitchCompat.class);
        // The lookup and the cast are split because the same view is needed as a plain View for
        // the listener and as a CardView for the activity field.
        View view = Utils.findRequiredView(source, R.id.cvColor1, "field 'cvColor1' and method 'onClick'");
        target.cvColor1 = Utils.castView(view, R.id.cvColor1, "field 'cvColor1'", CardView.class);
        cvColor1Click = view;
        // The debouncing listener ignores further clicks until the first one has been handled on
        // the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound click calls the same target.onClick, so the activity must tell the
                // views apart by id. The listener captures target, which keeps the activity
                // reachable from the view until unbind removes it.
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.cvColor2, "field 'cvColor2' and method 'onClick'");
        target.cvColor2 = Utils.castView(view, R.id.cvColor2, "field 'cvColor2'", CardView.class);
        cvColor2Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.cvColor3, "field 'cvColor3' and method 'onClick'");
        target.cvColor3 = Utils.castView(view, R.id.cvColor3, "field 'cvColor3'", CardView.class);
        cvColor3Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.cvColor4, "field 'cvColor4' and method 'onClick'");
        target.cvColor4 = Utils.castView(view, R.id.cvColor4, "field 'cvColor4'", CardView.class);
        cvColor4Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.sbNotchWidth = Utils.findRequiredViewAsType(source, R.id.sbNotchWidth, "field 'sbNotchWidth'", SeekBarWithHint.class);
        target.sbNotchHeight = Utils.findRequiredViewAsType(source, R.id.sbNotchHeight, "field 'sbNotchHeight'", SeekBarWithHint.class);
        target.sbNotchTopCorner = Utils.findRequiredViewAsType(source, R.id.sbNotchTopCorner, "field 'sbNotchTopCorner'", SeekBarWithHint.class);
        target.sbNotchBottomCorner = Utils.findRequiredViewAsType(source, R.id.sbNotchBottomCorner, "field 'sbNotchBottomCorner'", SeekBarWithHint.class);
        target.sbNotchShape = Utils.findRequiredViewAsType(source, R.id.sbNotchShape, "field 'sbNotchShape'", SeekBarWithHint.class);
        target.clNotchSetting = Utils.findRequiredViewAsType(source, R.id.clNotchSetting, "field 'clNotchSetting'", ConstraintLayout.class);
        target.rbStyle1 = Utils.findRequiredViewAsType(source, R.id.rbStyle1, "field 'rbStyle1'", RadioButton.class);
        target.rbStyle2 = Utils.findRequiredViewAsType(source, R.id.rbStyle2, "field 'rbStyle2'", RadioButton.class);
        target.rbStyle3 = Utils.findRequiredViewAsType(source, R.id.rbStyle3, "field 'rbStyle3'", RadioButton.class);
        target.rbStyle4 = Utils.findRequiredViewAsType(source, R.id.rbStyle4, "field 'rbStyle4'", RadioButton.class);
        target.rbStyle5 = Utils.findRequiredViewAsType(source, R.id.rbStyle5, "field 'rbStyle5'", RadioButton.class);
        target.rbStyle6 = Utils.findRequiredViewAsType(source, R.id.rbStyle6, "field 'rbStyle6'", RadioButton.class);
        target.rbStyle7 = Utils.findRequiredViewAsType(source, R.id.rbStyle7, "field 'rbStyle7'", RadioButton.class);
        target.rbStyle8 = Utils.findRequiredViewAsType(source, R.id.rbStyle8, "field 'rbStyle8'", RadioButton.class);
        target.rgStyle = Utils.findRequiredViewAsType(source, R.id.rgStyle, "field 'rgStyle'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.cvPreview, "field 'cvPreview' and method 'onClick'");
        target.cvPreview = Utils.castView(view, R.id.cvPreview, "field 'cvPreview'", CardView.class);
        cvPreviewClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.clLightMain = Utils.findRequiredViewAsType(source, R.id.clLightMain, "field 'clLightMain'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.ivRestore, "field 'ivRestore' and method 'onClick'");
        target.ivRestore = Utils.castView(view, R.id.ivRestore, "field 'ivRestore'", AppCompatImageView.class);
        ivRestoreClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        // The back icon is bound only for its click, so the description names only the method and
        // there is no castView or field assignment.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        ivBackClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Call once, on the UI thread; subclasses that override it must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        LightNotchActivity target = this.target;
        // A second call throws instead of quietly doing nothing, because this.target is already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work so that the check above trips on any later call.
        this.target = null;

        // After this, any use of these activity fields hits a NullPointerException, and the views
        // are no longer held by the activity object.
        target.tvToolbarTitle = null;
        target.sbLightSpeed = null;
        target.sbLightWidth = null;
        target.sbLightWidthLockScreen = null;
        target.sbLightTopCorner = null;
        target.sbLightBottomCorner = null;
        target.swNotch = null;
        target.cvColor1 = null;
        target.cvColor2 = null;
        target.cvColor3 = null;
        target.cvColor4 = null;
        target.sbNotchWidth = null;
        target.sbNotchHeight = null;
        target.sbNotchTopCorner = null;
        target.sbNotchBottomCorner = null;
        target.sbNotchShape = null;
        target.clNotchSetting = null;
        target.rbStyle1 = null;
        target.rbStyle2 = null;
        target.rbStyle3 = null;
        target.rbStyle4 = null;
        target.rbStyle5 = null;
        target.rbStyle6 = null;
        target.rbStyle7 = null;
        target.rbStyle8 = null;
        target.rgStyle = null;
        target.cvPreview = null;
        target.clLightMain = null;
        target.ivRestore = null;
        target.rlAds = null;

        // Removing each listener drops the anonymous listener that captured the activity, so the
        // views stop keeping it alive.
        cvColor1Click.setOnClickListener(null);
        cvColor1Click = null;
        cvColor2Click.setOnClickListener(null);
        cvColor2Click = null;
        cvColor3Click.setOnClickListener(null);
        cvColor3Click = null;
        cvColor4Click.setOnClickListener(null);
        cvColor4Click = null;
        cvPreviewClick.setOnClickListener(null);
        cvPreviewClick = null;
        ivRestoreClick.setOnClickListener(null);
        ivRestoreClick = null;
        // ivBack has no activity field, so clearing its listener and this reference is all the
        // cleanup it needs.
        ivBackClick.setOnClickListener(null);
        ivBackClick = null;
    }
}
