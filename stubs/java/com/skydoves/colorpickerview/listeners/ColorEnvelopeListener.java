package com.skydoves.colorpickerview.listeners;

import com.skydoves.colorpickerview.ColorEnvelope;

/**
 * Stand-in for the ColorPickerView library's listener (served only for AndroidX builds): hears
 * the colour that the dialog's positive button confirms.
 */
public interface ColorEnvelopeListener {
    void onColorSelected(ColorEnvelope envelope, boolean fromUser);
}
