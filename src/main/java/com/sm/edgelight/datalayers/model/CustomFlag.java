/*
 * Colour-picker flag view; each time the picker refreshes it, the view shows the chosen colour
 * both as a swatch and as a hex code.
 */
package com.sm.edgelight.datalayers.model;

import android.content.Context;
import android.widget.TextView;

import com.skydoves.colorpickerview.AlphaTileView;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.flag.FlagView;
import com.sm.edgelight.R;

public class CustomFlag extends FlagView {

    private AlphaTileView alphaTileView;
    private TextView textView;

    /**
     * The layout must contain views with ids flag_color_layout and flag_color_code. Otherwise the
     * lookups return null and onRefresh fails.
     */
    public CustomFlag(Context context, int layout) {
        super(context, layout);

        alphaTileView = findViewById(R.id.flag_color_layout);
        textView = findViewById(R.id.flag_color_code);
    }

    @Override
    public void onRefresh(ColorEnvelope colorEnvelope) {
        textView.setText("#" + colorEnvelope.getHexCode());
        alphaTileView.setPaintColor(colorEnvelope.getColor());
    }
}
