package com.gallerix.imguider.weight;

import com.gallerix.imguider.utils.ScreenTools;

/**
 * dp to px conversion and the window size, read through utils.ScreenTools from the application's
 * display metrics (no Context needed).
 */
public class DensityUtils {

    /**
     * Rounds to the nearest pixel: 3 dp at density 1.5 gives 5 px.
     */
    public static int dp2px(float dp) {
        return ScreenTools.dip2px(null, dp);
    }

    public static int windowWidth() {
        return ScreenTools.instance().getScreenWidth();
    }

    public static int windowHeight() {
        return ScreenTools.instance().getScreenHeight();
    }
}
