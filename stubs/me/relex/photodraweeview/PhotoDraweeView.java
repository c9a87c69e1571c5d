/* Stand-in for PhotoDraweeView (me.relex.photodraweeview.PhotoDraweeView): a Fresco SimpleDraweeView whose image can
 * be pinch-zoomed (1x to 3x) and, when zoomed, dragged within its bounds. setOrientation names the paging axis of a
 * parent pager: a drag along it that reaches the image edge is left to the parent. A tap is a normal click.
 * Not the maker's code. */
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {
    private static final int HORIZONTAL = 0;
    private static final float MAX_SCALE = 3f;

    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private int mOrientation = HORIZONTAL;

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                mMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                clampTranslation();
                invalidate();
                return true;
            }
        });
        // Only taps, drags and pinches are handled; unlike the library, a double tap does not step
        // the zoom and a fling does not carry the image on after the finger lifts.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= 1f) return false;
                mMatrix.postTranslate(-distanceX, -distanceY);
                boolean atEdge = clampTranslation();
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(!atEdge);
                }
                invalidate();
                return true;
            }
        });
    }

    public void setPhotoUri(Uri uri) {
        mMatrix.reset();
        setImageURI(uri);
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    private float getScale() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /** Keeps the zoomed image covering the view; returns whether it sits at an edge along the paging axis. */
    private boolean clampTranslation() {
        mMatrix.getValues(mValues);
        float scale = mValues[Matrix.MSCALE_X];
        // Limits come from the view's size rather than the drawn image, unlike the library, which
        // clamps to the image's displayed rectangle, so a letterboxed image can be dragged past
        // its own edge.
        float minX = getWidth() * (1 - scale);
        float minY = getHeight() * (1 - scale);
        float x = Math.max(minX, Math.min(0, mValues[Matrix.MTRANS_X]));
        float y = Math.max(minY, Math.min(0, mValues[Matrix.MTRANS_Y]));
        mMatrix.postTranslate(x - mValues[Matrix.MTRANS_X], y - mValues[Matrix.MTRANS_Y]);
        return mOrientation == HORIZONTAL ? (x == 0 || x == minX) : (y == 0 || y == minY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
