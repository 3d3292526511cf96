/*
 * Lists light themes in a RecyclerView, one row per LightThemeModel, each showing its drawable
 * through Glide. A row has a framed background when its model is marked selected and a plain white
 * one otherwise. Creating a row inflates item_light_theme and fills the holder through
 * ButterKnife; binding a row sets its selection look and attaches a click handler that passes the
 * row position to the ThemeSelectListener. The adapter never changes the selected flags itself;
 * the caller updates the models and hands the list to setThemes, which redraws every row.
 */
package com.sm.edgelight.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sm.edgelight.R;
import com.sm.edgelight.datalayers.model.LightThemeModel;

import java.util.ArrayList;

public class LightThemeAdapter extends RecyclerView.Adapter<LightThemeAdapter.ViewHolder> {

    /**
     * The constructor overwrites this empty list with the list it is given.
     */
    private ArrayList<LightThemeModel> themes = new ArrayList<>();

    /**
     * Called on every row tap, so it must be non-null when rows can be clicked.
     */
    private ThemeSelectListener themeListener;

    private Context context;

    public interface ThemeSelectListener {
        void themePosition(int position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        bindTheme(holder, position);
    }

    public ViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        return inflateViewHolder(vg, i);
    }

    public LightThemeAdapter(Context context, ArrayList<LightThemeModel> themes, LightThemeAdapter.ThemeSelectListener listener) {
        this.context = context;
        this.themes = themes;
        this.themeListener = listener;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_light_theme, parent, false);
        return new ViewHolder(view);
    }

    public void bindTheme(ViewHolder holder, int position) {
        // Both branches set the background, because a recycled holder would otherwise keep the
        // look of the row it showed before.
        if (themes.get(position).isSelected()) {
            holder.ivSelectGifWallpaper.setBackground(context.getResources().getDrawable(R.drawable.drawable_theme_selection));
        } else {
            holder.ivSelectGifWallpaper.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // The value of getDrawable is treated as a resource id; boxing it to Integer makes Glide
        // load it as a resource.
        Glide.with(context).load(Integer.valueOf(themes.get(position).getDrawable())).into(holder.ivGifThumb);
        holder.itemView.setOnClickListener(view -> onThemeClicked(position, view));
    }

    private void onThemeClicked(int position, View view) {
        themeListener.themePosition(position);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivGifThumb)
        AppCompatImageView ivGifThumb;

        @BindView(R.id.ivSelectGifWallpaper)
        AppCompatImageView ivSelectGifWallpaper;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Stores the new reference and rebinds every visible row, which is how selection changes
     * become visible.
     */
    public void setThemes(ArrayList<LightThemeModel> themes) {
        this.themes = themes;
        notifyDataSetChanged();
    }
}
