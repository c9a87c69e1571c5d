package com.gallerix.imguider.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A layout the user swipes away to the right: its content follows the finger, and when let go past
 * a third of the width it slides out and the listener is told (the lock screen finishes then);
 * otherwise it slides back. Swipes are read from the touch view (the layout itself unless
 * setTouchView names another, e.g. the window's decor view); taps on buttons still work.
 */
public class SlidingFinishLayout extends RelativeLayout implements View.OnTouchListener {

    public interface OnSildingFinishListener {
        void onSildingFinish();
    }

    private final int mTouchSlop;
    private OnSildingFinishListener mListener;
    private float mDownX;
    private float mDownY;
    private boolean mSliding;

    public SlidingFinishLayout(Context context) {
        this(context, null);
    }

    public SlidingFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnTouchListener(this);
    }

    public void setOnSildingFinishListener(OnSildingFinishListener listener) {
        mListener = listener;
    }

    public void setTouchView(View touchView) {
        touchView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mSliding = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                if (!mSliding && dx > mTouchSlop && Math.abs(dy) < dx) {
                    mSliding = true;
                }
                if (mSliding) {
                    scrollTo(-(int) Math.max(0, dx), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSliding) {
                    mSliding = false;
                    boolean finish = -getScrollX() > getWidth() / 3;
                    slideTo(finish ? -getWidth() : 0, finish);
                }
                return true;
            default:
                return false;
        }
    }

    private void slideTo(int targetScrollX, final boolean finish) {
        ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), targetScrollX);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (finish && mListener != null) {
                    mListener.onSildingFinish();
                }
            }
        });
        animator.start();
    }
}
