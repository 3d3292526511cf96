/*
 * Fixed-order tables of resource ids for raw videos and drawable theme animations. Positions
 * matter, because showFullscreenDialog looks up a theme by its array index.
 */
package com.sm.edgelight.utils;

import com.sm.edgelight.R;

public class MediaResources {
    public int videoResIds[] = {
            R.raw.video_01,
            R.raw.video_02,
            R.raw.video_03,
            R.raw.video_04,
            R.raw.video_05,
            R.raw.video_06,
            R.raw.video_07,
            R.raw.video_08,
            R.raw.video_09,
            R.raw.video_10,
    };

    /**
     * Index 0 maps to theme_01, and the valid indexes are 0 through 5.
     */
    public int themeResIds[] = {
            R.drawable.theme_01,
            R.drawable.theme_02,
            R.drawable.theme_03,
            R.drawable.theme_04,
            R.drawable.theme_05,
            R.drawable.theme_06,
    };
}
