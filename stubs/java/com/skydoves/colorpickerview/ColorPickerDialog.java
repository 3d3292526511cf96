/*
 * The palette is a rectangle with hues across and saturations down, where the library shows a
 * round colour wheel. The flag sits in a fixed place below the palette, where the library moves
 * its flag with the selector.
 */
package com.skydoves.colorpickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.skydoves.colorpickerview.flag.FlagView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

/**
 * Stand-in for the ColorPickerView library's dialog (served only for AndroidX builds): a palette
 * of hues (across) and saturations (down) to pick from, an optional brightness bar and flag, and a
 * positive button that hands on the chosen colour.
 */
public class ColorPickerDialog {

    public static class Builder extends AlertDialog.Builder {

        private final LinearLayout container;
        private final Palette palette;

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            palette = new Palette(context);
            int height = (int) (200 * context.getResources().getDisplayMetrics().density);
            container.addView(palette, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            setView(container);
        }

        public Builder setFlagView(FlagView flagView) {
            palette.flagView = flagView;
            container.addView(flagView);
            palette.refresh();
            return this;
        }

        public Builder attachBrightnessSlideBar() {
            SeekBar brightnessBar = new SeekBar(getContext());
            brightnessBar.setMax(100);
            brightnessBar.setProgress(100);
            brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    palette.hsv[2] = progress / 100f;
                    palette.refresh();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            container.addView(brightnessBar);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, ColorEnvelopeListener listener) {
            super.setPositiveButton(text, (dialog, which) ->
                    listener.onColorSelected(new ColorEnvelope(Color.HSVToColor(palette.hsv)), true));
            return this;
        }
    }

    private static class Palette extends View {

        private final float[] hsv = {0f, 1f, 1f};
        private FlagView flagView;
        private Bitmap bitmap;

        Palette(Context context) {
            super(context);
        }

        void refresh() {
            if (flagView != null) {
                flagView.onRefresh(new ColorEnvelope(Color.HSVToColor(hsv)));
            }
        }

        @Override
        protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = Color.HSVToColor(new float[]{360f * x / width, 1f - (float) y / height, 1f});
                }
            }
            bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (getWidth() > 0 && getHeight() > 0) {
                hsv[0] = Math.max(0f, Math.min(359.9f, 360f * event.getX() / getWidth()));
                hsv[1] = Math.max(0f, Math.min(1f, 1f - event.getY() / getHeight()));
                refresh();
            }
            return true;
        }
    }
}
