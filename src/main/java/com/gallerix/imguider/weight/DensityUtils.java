package com.gallerix.imguider.weight;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to px conversion and the window size, read from the system display metrics (no Context
 * needed). utils.ScreenTools offers the same numbers through the application's resources.
 */
public class DensityUtils {

    /**
     * Rounds to the nearest pixel: 3 dp at density 1.5 gives 5 px.
     */
    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int windowWidth() {
        return metrics().widthPixels;
    }

    public static int windowHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
