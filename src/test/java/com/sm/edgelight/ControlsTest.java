/*
 * These tests build the two custom controls in code from attribute sets rather than from a layout,
 * so each XML attribute can be checked on its own. The list tests read back the layout manager
 * that the attributes chose, then hand the list a home-made empty view and watch the two views
 * trade visibility as the adapter's count changes. The seek-bar test draws the bar into a bitmap
 * and finds the hint by scanning for its exact colour. Each test runs on AppTest's per-test setup,
 * which gives it fresh preferences and a running local server.
 */
package com.sm.edgelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sm.edgelight.utils.AppConstants;
import com.sm.edgelight.utils.view.CustomRecyclerView;
import com.sm.edgelight.utils.view.SeekBarWithHint;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Job 17: the two custom controls, configured from XML attributes. */
public class ControlsTest extends AppTest {

    /**
     * Minimal adapter whose size the test sets by hand; count starts at 0, so a newly attached
     * list counts as empty.
     */
    private static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps a bare View; only
            // visibility is tested, so no binding is needed.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    /**
     * Every list built here gets a span count of 2, the linear one too; only the type and
     * orientation strings differ between calls.
     */
    private CustomRecyclerView list(String type, String orientation) {
        return new CustomRecyclerView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.layoutManagerType, type).addAttribute(R.attr.listOrientation, orientation)
                .addAttribute(R.attr.gridSpanCount, "2").build());
    }

    @Test
    public void customRecyclerViewBuildsItsLayoutManagerFromAttributes() {
        // The casts are part of the check: a different manager type would throw ClassCastException
        // and fail the test.
        GridLayoutManager grid = (GridLayoutManager) list("grid", "horizontal").getLayoutManager();
        assertEquals(2, grid.getSpanCount());
        assertEquals(RecyclerView.HORIZONTAL, grid.getOrientation());
        StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) list("staggered", "vertical").getLayoutManager();
        assertEquals(2, staggered.getSpanCount());
        assertEquals(RecyclerView.VERTICAL, staggered.getOrientation());
    }

    @Test
    public void customRecyclerViewSwapsWithTheCallersEmptyView() {
        LinearLayout empty = new LinearLayout(app);
        // Each pair is {view id, kind}, where kind 0 is a TextView, 1 an ImageView, 2 an
        // AppCompatButton and 3 a ProgressBar; the asserts below find the title, button and loader
        // again by these ids.
        int[][] views = {{R.id.tvEmptyTitle, 0}, {R.id.tvEmptyDescription, 0}, {R.id.ivEmptyImage, 1}, {R.id.btnEmpty, 2}, {R.id.pbLoader, 3}};
        for (int[] view : views) {
            View child = view[1] == 0 ? new TextView(app) : view[1] == 1 ? new ImageView(app)
                    : view[1] == 2 ? new AppCompatButton(app) : new ProgressBar(app);
            child.setId(view[0]);
            empty.addView(child);
        }
        CustomRecyclerView list = list("linear", "vertical");
        Items items = new Items();
        // With the empty view set before the adapter, attaching the zero-count adapter already
        // hides the list and shows the empty view, as the next two asserts check.
        list.setEmptyView(empty);
        list.setAdapter(items);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // With true as its second argument, the call shows the loader and hides the button, and
        // the text goes into the title view.
        list.setEmptyTitleWithLoader("Nothing here", true);
        assertEquals("Nothing here", ((TextView) empty.findViewById(R.id.tvEmptyTitle)).getText().toString());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.pbLoader).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.btnEmpty).getVisibility());

        // Raising the count only takes effect through notifyDataSetChanged, which makes the list
        // and the empty view swap back.
        items.count = 3;
        items.notifyDataSetChanged();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void seekBarWithHintDrawsItsHintInItsColourAndSize() {
        // The screen width is a static that other code writes, so it is set here to 400, the width
        // the bar is measured and drawn at below, and is not left to whatever an earlier test
        // stored.
        AppConstants.screenWidth = 400;
        SeekBarWithHint bar = new SeekBarWithHint(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hintColor, "#FF0000").addAttribute(R.attr.hintText, "px")
                .addAttribute(R.attr.hintTextSize, "30px").build());
        bar.setProgress(50);
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 100);
        Bitmap bitmap = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        // top starts at the bottom edge (100) and bottom at the top edge (0), so the first red
        // pixel sets both; red rows 8 to 26, for example, give top 8 and bottom 26.
        int red = 0, top = 100, bottom = 0;
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 400; x++) {
                // Only pixels exactly equal to opaque red are counted; blended edge pixels of the
                // glyphs are skipped, which is why the count only has to pass 50.
                if (bitmap.getPixel(x, y) == Color.RED) {
                    red++;
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        assertTrue("hint drawn in red", red > 50);
        // bottom of 30 or less keeps all the red in the upper part of the 100 px bar, above its
        // centre row of 50, and a span of at least 15 rows fits 30 px text; top 8 and bottom 26
        // gives 18 and passes.
        assertTrue("30px text above the centre: " + top + ".." + bottom, bottom <= 30 && bottom - top >= 15);
    }
}
