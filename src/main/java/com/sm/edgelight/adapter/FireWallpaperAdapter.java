/*
 * Pages through fire wallpaper previews, one page per entry in images; only the size of images is
 * read. Page 0 plays the looping fire video, and every other page shows a still image loaded with
 * Glide. instantiateItem inflates a page, adds it to the container and returns the view itself as
 * the page key, which isViewFromObject checks. Page 0 stores its VideoView in videoView, which
 * playFrom and pauseVideo then control, so a caller can save and restore the playback time.
 */
package com.sm.edgelight.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.sm.edgelight.R;

import java.util.ArrayList;

public class FireWallpaperAdapter extends PagerAdapter {

    private Context context;

    private ArrayList<Integer> images;

    private LayoutInflater inflater;

    /**
     * Set only when page 0 is instantiated and null before that; playFrom checks for null, but
     * pauseVideo does not.
     */
    private VideoView videoView;

    /**
     * Each instantiateItem call overwrites this field, so it always refers to the most recently
     * built page.
     */
    private AppCompatImageView thumbView;

    private String videoUri;

    public FireWallpaperAdapter(ArrayList<Integer> images, Context context) {
        this.images = images;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.layout_fire_wallpaper, container, false);

        thumbView = view.findViewById(R.id.ivFireWallpaper);
        final VideoView video = view.findViewById(R.id.vvFireWallpaper);
        // Raw resource URI built from the package name and the fire clip's resource id.
        videoUri = "android.resource://" + context.getPackageName() + "/" + R.raw.fire_wallpaper;
        // When playback completes, the MediaPlayer is started again from the beginning, which
        // makes the clip loop.
        video.setOnCompletionListener(videoLoop -> loopVideo(videoLoop));

        // Only page 0 gets the video and is recorded in videoView; later pages never replace it.
        if (position == 0) {
            videoView = video;
            video.setVideoURI(Uri.parse(videoUri));
            video.requestFocus();
            video.start();
            video.setVisibility(View.VISIBLE);
            thumbView.setVisibility(View.GONE);
        } else {
            video.setVisibility(View.GONE);
            thumbView.setVisibility(View.VISIBLE);
            Glide.with(context).load(Integer.valueOf(R.drawable.img_fire_wallpaper)).into(thumbView);

        }
        container.addView(view, 0);
        return view;
    }

    private static void loopVideo(MediaPlayer videoLoop) {
        videoLoop.start();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the view itself, so a view matches only the object returned for it by
        // instantiateItem.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    /**
     * videoTime is in milliseconds. Does nothing until page 0 has been instantiated and set
     * videoView.
     */
    public void playFrom(int videoTime) {
        if (videoView != null) {
            videoView.seekTo(videoTime);
            if (!videoView.isPlaying()) {
                videoView.start();
            }
        }
    }

    /**
     * Returns the position in milliseconds at the moment of pausing, or 0 when the video was not
     * playing; a caller can pass that value back to playFrom to resume.
     */
    public int pauseVideo() {
        if (videoView.isPlaying()) {
            int time = videoView.getCurrentPosition();
            videoView.pause();
            return time;
        }
        return 0;
    }
}
