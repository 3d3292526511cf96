/*
 * Draws each smiley as a plain circle, grey or in its colour, where the library draws animated
 * faces.
 */
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the SmileRating library, which no registry here serves: five smileys in a row,
 * from 0 (terrible) to 4 (great). The selected one is drawn large and in colour; a tap selects
 * one and tells the listener.
 */
public class SmileRating extends View {

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    private static final int[] COLORS = {Color.rgb(229, 57, 53), Color.rgb(251, 140, 0),
            Color.rgb(253, 216, 53), Color.rgb(124, 179, 66), Color.rgb(67, 160, 71)};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedSmile = -1;
    private OnSmileySelectionListener listener;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSelectedSmile() {
        return selectedSmile;
    }

    public void setSelectedSmile(int smile) {
        selectedSmile = smile;
        invalidate();
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int smile = Math.max(0, Math.min(4, (int) (event.getX() * 5 / getWidth())));
            boolean reselected = smile == selectedSmile;
            setSelectedSmile(smile);
            if (listener != null) {
                listener.onSmileySelected(smile, reselected);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 5f;
        float radius = Math.min(cell, getHeight()) / 2f;
        for (int i = 0; i < 5; i++) {
            paint.setColor(i == selectedSmile ? COLORS[i] : Color.LTGRAY);
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, i == selectedSmile ? radius * 0.9f : radius * 0.6f, paint);
        }
    }
}
