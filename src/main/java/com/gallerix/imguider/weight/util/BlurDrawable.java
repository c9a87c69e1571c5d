package com.gallerix.imguider.weight.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The blur layer the paging helper fades while a page is dragged: setBlur(level) takes 0 (sharp)
 * to 255 (fully blurred). It has no picture of its own, so it draws nothing.
 */
public class BlurDrawable extends Drawable {

    public void setBlur(int level) {
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
