/*
 * Shows a list of advertised apps in a RecyclerView, one row per list entry, and passes taps to a
 * subclass. For each row, onCreateViewHolder inflates the row layout and lets ButterKnife fill the
 * holder's views. onBindViewHolder then fills the icon and name through AdBinder and attaches a
 * click handler. A tap on the row container forwards the row position and its ad to the abstract
 * onAdSelected. setAds replaces the list and redraws every row.
 */
package com.sm.edgelight.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.edgelight.R;
import com.sm.edgelight.datalayers.model.AdsOfThisCategory;
import com.sm.edgelight.utils.AdBinder;

import java.util.List;

public abstract class AdvertiseAdapter extends RecyclerView.Adapter<AdvertiseAdapter.MyViewHolder> {

    /**
     * Read by bindAd and getItemCount; it must not be null, since getItemCount calls size on it.
     */
    List<AdsOfThisCategory> ads;

    protected Activity activity;

    public void onBindViewHolder(MyViewHolder holder, int position) {
        bindAd(holder, position);
    }

    public MyViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        return inflateViewHolder(vg, i);
    }

    public AdvertiseAdapter(Activity activity, List<AdsOfThisCategory> ads) {
        this.activity = activity;
        this.ads = ads;
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_view, parent, false);
        return new MyViewHolder(view);
    }

    public void bindAd(MyViewHolder holder, int position) {
        AdsOfThisCategory ad = ads.get(position);
        AdBinder.bind(holder.ivAdvAppIcon, ad.getAppLogo(), ad.getAppName(), holder.tvAdvAppName, activity);
        // The lambda captures position and ad when the row is bound, so a tap reports the values
        // from this holder's most recent bind.
        holder.rlAppAdv.setOnClickListener(view -> onAdItemClicked(position, ad, view));
    }

    private void onAdItemClicked(int position, AdsOfThisCategory ad, View view) {
        onAdSelected(position, ad);
    }

    public abstract void onAdSelected(int position, AdsOfThisCategory ad);

    @Override
    public int getItemCount() {
        return ads.size();
    }


    /**
     * Stores the given reference without copying it; notifyDataSetChanged makes every visible row
     * rebind against the new list.
     */
    public void setAds(List<AdsOfThisCategory> ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }

    /**
     * An inner, non-static class, so every holder belongs to an enclosing adapter instance.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivAdvAppIcon)
        AppCompatImageView ivAdvAppIcon;
        @BindView(R.id.tvAdvAppName)
        AppCompatTextView tvAdvAppName;
        @BindView(R.id.rlAppAdv)
        RelativeLayout rlAppAdv;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
