package com.gallerix.imguider.weight;

import android.animation.ValueAnimator;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * App bar behaviour that lets the user pull further down once the bar is fully expanded: the bar's
 * first child (the header picture) zooms in while pulled and springs back when released. The
 * status listener hears onStart when such a pull begins and onStop when the header is back.
 */
public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {

    public interface onScrollStatueListener {
        void onStart();

        void onStop();
    }

    private static final float MAX_ZOOM = 1.5f;
    /**
     * Only half of the finger's travel zooms, so the header follows with some resistance.
     */
    private static final float DAMPING = 0.5f;

    private onScrollStatueListener mStatueListener;
    private View mTarget;
    private float mPulled;
    private ValueAnimator mRecover;

    public AppBarLayoutOverScrollViewBehavior() {
    }

    public void setStatueListener(onScrollStatueListener listener) {
        mStatueListener = listener;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild,
                                       View target, int nestedScrollAxes, int type) {
        if (mRecover != null) {
            mRecover.cancel();
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                  int dx, int dy, int[] consumed, int type) {
        // Scrolling back up first undoes the zoom.
        if (mPulled > 0 && dy > 0 && type == ViewCompat.TYPE_TOUCH) {
            float undo = Math.min(mPulled, dy * DAMPING);
            zoom(child, mPulled - undo);
            consumed[1] = dy;
            return;
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (dyUnconsumed < 0 && type == ViewCompat.TYPE_TOUCH && getTopAndBottomOffset() == 0) {
            if (mPulled == 0 && mStatueListener != null) {
                mStatueListener.onStart();
            }
            zoom(child, mPulled - dyUnconsumed * DAMPING);
            return;
        }
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, final AppBarLayout abl, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        if (mPulled > 0 && type == ViewCompat.TYPE_TOUCH) {
            mRecover = ValueAnimator.ofFloat(mPulled, 0);
            mRecover.setDuration(200);
            mRecover.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    zoom(abl, (Float) animation.getAnimatedValue());
                }
            });
            mRecover.start();
        }
    }

    /**
     * Scales the header about its bottom edge by pulled / its height, up to MAX_ZOOM.
     */
    private void zoom(AppBarLayout appBar, float pulled) {
        if (mTarget == null) {
            if (appBar.getChildCount() == 0) {
                return;
            }
            mTarget = appBar.getChildAt(0);
        }
        int height = Math.max(1, mTarget.getHeight());
        float scale = Math.min(MAX_ZOOM, 1 + pulled / height);
        mPulled = (scale - 1) * height;
        mTarget.setPivotX(mTarget.getWidth() / 2f);
        mTarget.setPivotY(height);
        mTarget.setScaleX(scale);
        mTarget.setScaleY(scale);
        if (mPulled == 0 && mStatueListener != null) {
            mStatueListener.onStop();
        }
    }
}
