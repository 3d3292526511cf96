package com.skydoves.colorpickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ColorPickerView library's AlphaTileView (served only for AndroidX builds): a
 * tile that shows one colour.
 */
public class AlphaTileView extends View {

    public AlphaTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaintColor(int color) {
        setBackgroundColor(color);
    }
}
