/*
 * A seek bar that draws the current progress, followed by a label, as text that follows the thumb.
 * The constructor reads colour, text size and label from XML attributes and builds a bold paint
 * once. Each onDraw measures the label, chooses an alignment and x position from the thumb's
 * place, and draws the text.
 */
package com.sm.edgelight.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.sm.edgelight.R;
import com.sm.edgelight.utils.AppConstants;

public class SeekBarWithHint extends AppCompatSeekBar {

    private int hintColor;
    private float hintTextSize;
    private String hintText;
    private Paint hintPaint;

    private int hintWidth;
    private int hintX;
    private int maxHintX;

    public SeekBarWithHint(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SeekBarWithHint, 0, 0);

        try {
            hintColor = a.getColor(R.styleable.SeekBarWithHint_hintColor, 0);
            hintTextSize = a.getDimension(R.styleable.SeekBarWithHint_hintTextSize, 0);
            hintText = a.getString(R.styleable.SeekBarWithHint_hintText);
        } finally {
            // Recycled in finally, so the attribute array is returned even if reading fails.
            a.recycle();
        }

        initPaint();
    }

    private void initPaint() {
        hintPaint = new TextPaint();
        hintPaint.setColor(hintColor);
        hintPaint.setTextSize(hintTextSize);
        hintPaint.setTypeface(Typeface.create(hintPaint.getTypeface(), Typeface.BOLD));
    }

    @Override protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The label is measured with a default-typeface paint rather than the bold hint paint.
        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(hintTextSize);
        paint.getTextBounds(hintText, 0, hintText.length(), bounds);
        hintWidth = bounds.width();
        // Uses the screen width rather than the view width; for example, a screen 1080 wide with
        // hintWidth 100 gives maxHintX 1080 - 160 = 920.
        maxHintX = AppConstants.screenWidth - (int) (hintWidth * 1.6);

        double fraction = (double) getProgress() / getMax();
        // For example, progress 50 of max 100 on a view 1000 wide gives thumbX 500.
        int thumbX = (int) (fraction * getWidth());

        // Near the left, the text is left-aligned at x 50; near the right, it is right-aligned 50
        // px in from the screen edge; otherwise it is centred on the thumb.
        if (thumbX <= hintWidth) {
            hintPaint.setTextAlign(Paint.Align.LEFT);
            hintX = 50;
        }
        else if (thumbX >= maxHintX) {
            hintPaint.setTextAlign(Paint.Align.RIGHT);
            hintX = AppConstants.screenWidth - 50;
        }
        else {
            hintPaint.setTextAlign(Paint.Align.CENTER);
            hintX = thumbX;
        }
        // The baseline sits 30 px above the view's vertical middle.
        final int hintY = getHeight() / 2 - 30;
        canvas.drawText(getProgress() + " " + hintText, hintX, hintY, hintPaint);
    }
}
