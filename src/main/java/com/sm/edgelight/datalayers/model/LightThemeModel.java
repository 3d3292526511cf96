/*
 * Plain holder for one light-theme entry: a preview bitmap, a video file string, an int drawable
 * value and a flag marking whether it is selected. It has getters and setters only.
 */
package com.sm.edgelight.datalayers.model;

import android.graphics.Bitmap;

public class LightThemeModel {
    private Bitmap videoBitmap;
    private String videoFile;
    private  boolean isSelected;
    /**
     * Stays 0 until it is set.
     */
    private int drawable;

    public Bitmap getVideoBitmap() {
        return videoBitmap;
    }

    public void setVideoBitmap(Bitmap videoBitmap) {
        this.videoBitmap = videoBitmap;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }
}
