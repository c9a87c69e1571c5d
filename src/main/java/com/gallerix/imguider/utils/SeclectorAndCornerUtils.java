package com.gallerix.imguider.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * Builds rounded-rectangle backgrounds in code.
 */
public class SeclectorAndCornerUtils {

    /**
     * A rectangle with the given corner radius (px) and fill colour, outlined with a stroke of
     * strokeWidth px in strokeColor (no outline when strokeWidth is 0). A radius of at least half
     * the view's side makes a circle.
     */
    public static GradientDrawable getDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
