package com.skydoves.colorpickerview.flag;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.skydoves.colorpickerview.ColorEnvelope;

/**
 * Stand-in for the ColorPickerView library's FlagView (served only for AndroidX builds): a view
 * inflated from the given layout that the picker refreshes with each chosen colour.
 */
public abstract class FlagView extends FrameLayout {

    public FlagView(Context context, int layout) {
        super(context);
        LayoutInflater.from(context).inflate(layout, this, true);
    }

    public abstract void onRefresh(ColorEnvelope colorEnvelope);
}
