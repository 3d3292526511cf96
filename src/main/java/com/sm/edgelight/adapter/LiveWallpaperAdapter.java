/*
 * Lists live wallpapers in a RecyclerView with a video thumbnail per row, and marks the selected
 * one with a visible marker and a framed background. It keeps two lists: themes supplies the row
 * count and the thumbnail bitmaps, while displayedThemes supplies the selected flags. Both start
 * as the same list from the constructor, and setDisplayedThemes replaces only the second. A row
 * tap passes its position to the WallpaperSelectListener.
 */
package com.sm.edgelight.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.edgelight.R;
import com.sm.edgelight.datalayers.model.LightThemeModel;
import com.sm.edgelight.utils.MediaResources;

import java.util.ArrayList;

public class LiveWallpaperAdapter extends RecyclerView.Adapter<LiveWallpaperAdapter.ViewHolder> {

    MediaResources helper = new MediaResources();

    private ArrayList<LightThemeModel> themes;

    private WallpaperSelectListener themeListener;

    private Context context;

    /**
     * Read only for isSelected; any replacement needs at least as many entries as themes, since
     * bindTheme indexes both lists by the same position.
     */
    private ArrayList<LightThemeModel> displayedThemes;


    public interface WallpaperSelectListener {
        void themePosition(int position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        bindTheme(holder, position);
    }

    public ViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        return inflateViewHolder(vg, i);
    }

    public LiveWallpaperAdapter(Context context, ArrayList<LightThemeModel> themes, LiveWallpaperAdapter.WallpaperSelectListener listener) {
        this.context = context;
        this.themes = themes;
        this.themeListener = listener;
        this.displayedThemes = themes;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_wallpaper, parent, false);
        return new ViewHolder(view);
    }

    public void bindTheme(ViewHolder holder, int position) {
        // Visibility and background are set in both branches, so a recycled holder drops the
        // selection look of the row it showed before.
        if (displayedThemes.get(position).isSelected()) {
            holder.ivSelectWallpaper.setVisibility(View.VISIBLE);
            holder.clLightTheme.setBackground(context.getResources().getDrawable(R.drawable.drawable_live_wallpaper_selection));
        } else {
            holder.ivSelectWallpaper.setVisibility(View.GONE);
            holder.clLightTheme.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        holder.itemView.setOnClickListener(view -> onWallpaperClicked(position, view));
        // The bitmap comes from themes, not displayedThemes, so setDisplayedThemes changes the
        // selection look but not the thumbnails.
        holder.ivVideoThumb.setImageBitmap(themes.get(position).getVideoBitmap());
    }

    private void onWallpaperClicked(int position, View view) {
        themeListener.themePosition(position);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.clLightTheme)
        ConstraintLayout clLightTheme;

        @BindView(R.id.ivVideoThumb)
        ImageView ivVideoThumb;

        @BindView(R.id.ivSelectWallpaper)
        AppCompatImageView ivSelectWallpaper;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so a new selection shows at once; the row
     * count still follows themes.
     */
    public void setDisplayedThemes(ArrayList<LightThemeModel> displayedThemes) {
        this.displayedThemes = displayedThemes;
        notifyDataSetChanged();
    }

}
