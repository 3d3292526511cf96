package com.skydoves.colorpickerview;

/**
 * Stand-in for the ColorPickerView library's ColorEnvelope (served only for AndroidX builds): a
 * chosen colour and its AARRGGBB hex code.
 */
public class ColorEnvelope {

    private final int color;

    public ColorEnvelope(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public String getHexCode() {
        return String.format("%08X", color);
    }
}
