/*
 * A RecyclerView that builds its layout manager from XML attributes and swaps between itself and a
 * caller-supplied empty view as the adapter's item count changes. setAdapter moves one shared data
 * observer onto the new adapter, so change, insert and remove notifications all lead to
 * updateEmptyState. When the count is zero, updateEmptyState shows the empty view and hides the
 * list, and otherwise does the reverse. It then refills the empty view's title, description,
 * image, button and progress bar from the values stored by setEmptyState. The empty view passed to
 * setEmptyView must contain the child ids that updateEmptyViews looks up.
 */
package com.sm.edgelight.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sm.edgelight.R;

public class CustomRecyclerView extends RecyclerView {

    private View emptyView;
    private String emptyTitle;
    private String emptyDescription;
    private String emptyButtonText;

    private int emptyImageResource;
    private boolean showLoader;
    private View loadingView;
    /**
     * Looked up again and reassigned on every updateEmptyViews pass.
     */
    AppCompatButton emptyButton;
    /**
     * Stored by setEmptyState and read only when the empty button is clicked.
     */
    View.OnClickListener emptyButtonListener;
    private Context context;

    /**
     * Only these three callbacks are overridden; range-changed and moved notifications keep the
     * base class's behaviour and do not call updateEmptyState.
     */
    private AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override public void onChanged() {
            updateEmptyState();
        }

        @Override public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayoutManager(context, attrs);
    }

    /**
     * Initialize the layout manager by reading from xml attributes
     */
    private void initLayoutManager(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRecyclerView);
        // The defaults give a vertical LinearLayoutManager and, for grids, a span count of 3.
        int orientationType = typedArray.getInt(R.styleable.CustomRecyclerView_listOrientation, 0);
        int layoutManagerType = typedArray.getInt(R.styleable.CustomRecyclerView_layoutManagerType, 0);
        int spanCount = typedArray.getInt(R.styleable.CustomRecyclerView_gridSpanCount, 3);

        // If we are in edit mode, don't create the layout manager.
        if (isInEditMode()) {
            // The TypedArray is recycled on both return paths because it must be handed back once
            // reading is done.
            typedArray.recycle();
            return;
        }

        // Only 1 gives horizontal; 0 or any other value gives vertical.
        int orientation = orientationType == 1 ? HORIZONTAL : VERTICAL;

        RecyclerView.LayoutManager layoutManager;
        // Based on the type of layout manager, create the object
        switch (layoutManagerType) {
            case 0:
                layoutManager = new LinearLayoutManager(context, orientation, false);
                break;
            case 1:
                layoutManager = new GridLayoutManager(context, spanCount, orientation, false);
                break;
            case 2:
                layoutManager = new StaggeredGridLayoutManager(spanCount, orientation);
                break;
            default:
                layoutManager = new LinearLayoutManager(context, orientation, false);
                break;
        }
        setLayoutManager(layoutManager);
        typedArray.recycle();

    }

    /**
     * color is a colour resource id, resolved through the context. setEmptyView must have been
     * called first.
     */
    public void setEmptyViewTextColor(int color) {
        TextView tvTitle = emptyView.findViewById(R.id.tvEmptyTitle);
        tvTitle.setTextColor(ContextCompat.getColor(context, color));
    }

    @Override public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // Unregistering first stops the old adapter's notifications from toggling this view's
        // visibility after the swap.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }

        // Refreshes at once, so a new adapter that is already empty shows the empty view without
        // waiting for a notification.
        updateEmptyState();
    }

    /**
     * Sets the view to show if the adapter is empty
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }

    /**
     * Does nothing until both an empty view and an adapter are set. For example, with an adapter
     * of 0 items the empty view becomes VISIBLE, any loading view GONE and this list GONE; with 5
     * items it is the opposite.
     */
    void updateEmptyState() {
        if (emptyView != null && getAdapter() != null) {
            boolean shouldShowEmptyView = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(shouldShowEmptyView ? VISIBLE : GONE);
            if (loadingView != null) {
                loadingView.setVisibility(shouldShowEmptyView ? GONE : VISIBLE);
            }
            setVisibility(shouldShowEmptyView ? GONE : VISIBLE);

            // Content is refreshed on every call, even when the empty view has just been hidden.
            updateEmptyViews();

        }
    }

    /**
     * Sets the empty state information to show if the adapter is empty
     */
    public void setEmptyState(String emptyTitle, String emptyDescription, String emptyButtonText, int emptyImageResource, boolean showLoader, OnClickListener listener) {
        this.emptyTitle = emptyTitle;
        this.emptyDescription = emptyDescription;
        this.emptyButtonText = emptyButtonText;
        this.emptyImageResource = emptyImageResource;
        this.showLoader = showLoader;
        emptyButtonListener = listener;
        // While the empty view is hidden, the new values are only stored; the next
        // updateEmptyState applies them.
        if (emptyView != null && emptyView.getVisibility() == VISIBLE) {
            updateEmptyViews();
        }
    }

    public void setEmptyTitleWithLoader(String emptyTitle, boolean showLoader) {
        // Empty strings and image 0 make updateEmptyViews hide the description, button and image.
        // No click listener is stored.
        setEmptyState(emptyTitle, "", "", 0, showLoader, null);
    }

    public void setEmptyData(boolean showLoader) {
        // Hides all text, the button and the image, leaving at most the progress bar.
        setEmptyState("", "", "", 0, showLoader, null);
    }

    /**
     * Visibility rules: null or empty text hides its TextView or button, an image resource of 0 or
     * less hides the image, and showLoader alone controls the progress bar.
     */
    private void updateEmptyViews() {
        TextView tvEmptyTitle;
        TextView tvEmptyDescription;
        ImageView ivEmptyImage;
        ProgressBar progressBar;
        tvEmptyTitle = emptyView.findViewById(R.id.tvEmptyTitle);
        tvEmptyDescription = emptyView.findViewById(R.id.tvEmptyDescription);
        ivEmptyImage = emptyView.findViewById(R.id.ivEmptyImage);
        emptyButton = emptyView.findViewById(R.id.btnEmpty);
        progressBar = emptyView.findViewById(R.id.pbLoader);
        // Each view gets its own Animation instance, so the four zoom-ins keep separate timing.
        Animation animZoomInText = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation animZoomInTextDesc = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation animZoomInImage = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation animZoomInButton = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);

        tvEmptyDescription.setVisibility(TextUtils.isEmpty(emptyDescription) ? GONE : VISIBLE);
        tvEmptyTitle.setVisibility(TextUtils.isEmpty(emptyTitle) ? GONE : VISIBLE);
        emptyButton.setVisibility(TextUtils.isEmpty(emptyButtonText) ? GONE : VISIBLE);
        ivEmptyImage.setVisibility(emptyImageResource <= 0 ? GONE : VISIBLE);
        progressBar.setVisibility(showLoader ? VISIBLE : GONE);

        // A failure while starting an animation is printed, and the method goes on to set the
        // texts and the click listener.
        try {
            tvEmptyTitle.startAnimation(animZoomInText);
            tvEmptyDescription.startAnimation(animZoomInTextDesc);
            emptyButton.startAnimation(animZoomInButton);
            if (ivEmptyImage.getVisibility() == VISIBLE) {
                ivEmptyImage.setImageResource(emptyImageResource);
                ivEmptyImage.startAnimation(animZoomInImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvEmptyTitle.setText(emptyTitle);
        tvEmptyDescription.setText(emptyDescription);
        emptyButton.setText(emptyButtonText);
        if (ivEmptyImage.getVisibility() == VISIBLE) {
            ivEmptyImage.setImageResource(emptyImageResource);
            ivEmptyImage.startAnimation(animZoomInImage);
        }

        // The listener is bound again on each refresh and forwards to whatever emptyButtonListener
        // holds at click time.
        emptyButton.setOnClickListener(view -> onEmptyButtonClick(view));
    }

    private void onEmptyButtonClick(View view) {
        // Because the field is read at click time, a later setEmptyState changes the action
        // without rebinding the button.
        emptyButtonListener.onClick(view);
    }

}
