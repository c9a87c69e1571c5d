package com.gallerix.imguider.weight.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a picture with an adjustable blur: a blurred copy is made once and laid over the sharp
 * picture; setBlur(level) sets that copy's opacity from 0 (sharp) to 255 (fully blurred).
 */
public class BlurDrawable extends Drawable {

    /**
     * The picture is shrunk by this factor before box-blurring, which widens the blur and keeps
     * it cheap.
     */
    private static final int SHRINK = 8;
    private static final int RADIUS = 2;

    private final Bitmap mSharp;
    private final Bitmap mBlurred;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mBlurPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurDrawable(Bitmap bitmap) {
        mSharp = bitmap;
        mBlurred = blur(bitmap);
    }

    /**
     * 0..255; values outside are clamped.
     */
    public void setBlur(int level) {
        mBlurPaint.setAlpha(Math.max(0, Math.min(255, level)));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawBitmap(mSharp, null, bounds, mPaint);
        canvas.drawBitmap(mBlurred, null, bounds, mBlurPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        mBlurPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return mSharp.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mSharp.getHeight();
    }

    /**
     * Shrinks the picture and averages each pixel with its neighbours within RADIUS.
     */
    private static Bitmap blur(Bitmap source) {
        int w = Math.max(1, source.getWidth() / SHRINK);
        int h = Math.max(1, source.getHeight() / SHRINK);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    int yy = y + dy;
                    if (yy < 0 || yy >= h) {
                        continue;
                    }
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int xx = x + dx;
                        if (xx < 0 || xx >= w) {
                            continue;
                        }
                        int c = in[yy * w + xx];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }
}
