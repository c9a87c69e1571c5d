/*
 * Header stretching happens in two places: overScrollBy grows the header's height while a touch
 * drag goes past the top, and onTouchEvent springs it back when the finger lifts or the gesture is
 * cancelled. Both work on the header's own LayoutParams, so its current height is their shared
 * state, with mHeaderHeight as the fixed resting size.
 */
package com.gallerix.imguider.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * A ListView whose first row is a header picture (16:9 of the window width). Pulling the list down
 * past its top stretches the picture; it springs back when released. The stretch is enabled once
 * setLoadFinish(true) says the content is in place.
 */
public class ParallaxListView extends ListView {

    private final ImageView mHeaderView;
    private final int mHeaderHeight;
    private boolean mLoadFinish;

    public ParallaxListView(Context context) {
        this(context, null);
    }

    public ParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: a 1080 px wide window gives 1080 * 9 / 16 = 607 px, the integer division
        // dropping the half.
        mHeaderHeight = DensityUtils.windowWidth() * 9 / 16;
        mHeaderView = new ImageView(context);
        mHeaderView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mHeaderHeight));
        addHeaderView(mHeaderView);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public ImageView getHeaderView() {
        return mHeaderView;
    }

    public void setLoadFinish(boolean loadFinish) {
        mLoadFinish = loadFinish;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // deltaY < 0 at the top means the finger pulls further down: grow the header by half of it.
        if (mLoadFinish && isTouchEvent && deltaY < 0) {
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
            // Grows by half the pull, capped at twice the resting size: at 607 px, deltaY -40
            // gives 607 + 20 = 627; the cap is 1214.
            int newHeight = Math.min(mHeaderHeight * 2, params.height - deltaY / 2);
            // At the cap the height stops changing, and skipping setLayoutParams then avoids a
            // needless layout request.
            if (newHeight != params.height) {
                params.height = newHeight;
                mHeaderView.setLayoutParams(params);
            }
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Only a header left taller than its resting size springs back; the event goes on to the
        // list either way.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mHeaderView.getLayoutParams().height > mHeaderHeight) {
            final AbsListView.LayoutParams params = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
            // Runs from the current height to mHeaderHeight over 200 ms, writing each frame's
            // value into the same params.
            ValueAnimator animator = ValueAnimator.ofInt(params.height, mHeaderHeight);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    params.height = (Integer) animation.getAnimatedValue();
                    mHeaderView.setLayoutParams(params);
                }
            });
            animator.start();
        }
        return super.onTouchEvent(ev);
    }
}
