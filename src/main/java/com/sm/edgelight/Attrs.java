package com.sm.edgelight;

/**
 * The attribute arrays of res/values/attrs.xml that the custom views read by index.
 */
public final class Attrs {

    public static final class Styleable {
        /** 0 gridSpanCount, 1 listOrientation, 2 layoutManagerType. */
        public static final int[] CustomRecyclerView = R.styleable.CustomRecyclerView;
        /** 0 hintColor, 1 hintText, 2 hintTextSize. */
        public static final int[] SeekBarWithHint = R.styleable.SeekBarWithHint;
    }
}
