/*
 * Draws the current drawable as a circle. onDraw turns the drawable into a bitmap through toBitmap
 * and scales it to cover the shorter side of the padded content box. It then centres the bitmap
 * and paints a circle with a bitmap shader, so the image's corners fall outside. onDraw never
 * calls super, so the ImageView's own scaleType drawing is skipped.
 */
package com.gallerix.imguider.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView that shows its picture center-cropped into a circle (diameter = the shorter side).
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Reused across draws; anti-aliasing smooths the circle's edge, and each draw replaces its
     * shader.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = toBitmap(getDrawable());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        float diameter = Math.min(width, height);
        // Takes the larger ratio so the bitmap's shorter side fills the diameter. For example, a
        // 200x100 bitmap in an 80 px circle scales by max(0.4, 0.8) = 0.8 to 160x80, and the parts
        // beyond the circle are cut off.
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        mMatrix.setScale(scale, scale);
        // Moves the scaled bitmap's centre onto the circle's centre. With the 160x80 example, it
        // starts 80 left of cx and 40 above cy.
        mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        // CLAMP repeats edge pixels wherever the shader reaches past the bitmap; after the
        // center-crop scale, the circle stays within the bitmap.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mMatrix);
        mPaint.setShader(shader);
        canvas.drawCircle(cx, cy, diameter / 2f, mPaint);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables are drawn into a new bitmap at their intrinsic size. Drawables with no
        // intrinsic size, such as a ColorDrawable, report -1, so this returns null and nothing is
        // drawn.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
