/*
 * Makes a vertically scrolling RecyclerView behave like a pager that snaps to whole multiples of
 * its own height, and drives parallax, fade and blur effects on the first page's views and on the
 * search, cancel and city views in the window root. The scroll listener adds every vertical scroll
 * delta to offsetY. The touch listener records startY when a gesture begins and tracks the finger
 * drag. When scrolling goes idle, or a real fling arrives, the fling listener picks a target page
 * from startY and the velocity and animates scrollBy toward it. updateLayoutManger reads
 * mRecyclerView without a null check, so setUpRecycleView must run before it.
 */
package com.gallerix.imguider.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.weight.util.BlurDrawable;
import com.umeng.analytics.MobclickAgent;

public class PagingScrollHelper {
    /**
     * Set by setUpRecycleView; updateLayoutManger and the vertical page-index math read it without
     * a null check.
     */
    RecyclerView mRecyclerView = null;

    private MyOnScrollListener mOnScrollListener = new MyOnScrollListener();
    private MyOnFlingListener mOnFlingListener = new MyOnFlingListener();
    /**
     * Running sum of every nonzero dy reported by onScrolled, which is the vertical scroll
     * position in pixels as this helper tracks it; updateLayoutManger and resetState set it back
     * to 0.
     */
    private int offsetY = 0;
    /**
     * Snapshot of offsetY taken at ACTION_DOWN and again on the first ACTION_MOVE of a gesture;
     * onFling snaps relative to the page that contains it.
     */
    int startY = 0;

    public int getOffsetY() {
        return offsetY;
    }

    public int getStartY(){
        return startY;
    }

    /**
     * mAnimator scrolls to the snapped page, mItemAnimator springs the first page's drag effects
     * back to rest, and the two top-search animators cross-fade the search and cancel views; each
     * is built on first use and afterwards reused by cancel, new values, then start.
     */
    ValueAnimator mAnimator = null,
            mItemAnimator = null, mTopSearchAnimator = null, mTopSearchBackAnimator = null;
    private View mRootView, mTopView;
    private RelativeLayout rl_search, rl_cancel, ll_weather, header;
    private LinearLayout ll_map, ll_item;
    private TextView tv_city_point, item1;
    /**
     * mDownY is the finger Y at the first ACTION_MOVE of a gesture and move is the current drag
     * from it, positive when the finger goes down; both go back to 0 when mItemAnimator ends.
     */
    private float mDownY, move;
    /**
     * Stays false after the first ACTION_MOVE has captured mDownY, and becomes true again only
     * when mItemAnimator ends.
     */
    private boolean isFirst = true;
    /**
     * Set by the cancel view's click so that the next onFling call does nothing except clear it,
     * leaving the scroll started by resetState alone.
     */
    private boolean isBackFirst = false;
    /**
     * Marks a drag large enough that onFling should not report a tap; onFling clears it whenever
     * it runs its snap branch.
     */
    private boolean isMove = false;
    /**
     * 0 puts the top bar in its search state and any other value in its cancel state; onFling
     * starts a cross-fade only for index 0 with a downward fling or index 1 with an upward one.
     */
    private int index;
    private BlurDrawable blurDrawable;

    public void setBlurDrawable(BlurDrawable mBlurDrawable) {
        blurDrawable = mBlurDrawable;
    }

    public void setIndex(int index) {
        this.index = index;
        // Before a touch has located mTopView only the index is stored, and no alpha is changed.
        if (mTopView != null) {
            if (index == 0) {
                rl_search.setAlpha(1);
                rl_cancel.setAlpha(0);
                tv_city_point.setAlpha(0);
            } else {
                rl_search.setAlpha(0);
                rl_cancel.setAlpha(1);
                tv_city_point.setAlpha(1);
            }
        }
    }

    /**
     * 设置回调监听
     */
    onPageChangeListener mOnPageChangeListener;

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }


    private MyOnTouchListener mOnTouchListener = new MyOnTouchListener();

    /**
     * 设置RecycleView
     *
     * @param recycleView
     */

    public void setUpRecycleView(RecyclerView recycleView) {
        // A null list is rejected at once, so the listeners are never attached to nothing.
        if (recycleView == null) {
            throw new IllegalArgumentException("recycleView must be not null");
        }

        mRecyclerView = recycleView;
        // RecyclerView skips its own fling whenever this listener's onFling returns true, so the
        // snap animation is the only motion in that case.
        recycleView.setOnFlingListener(mOnFlingListener);
        recycleView.addOnScrollListener(mOnScrollListener);
        recycleView.setOnTouchListener(mOnTouchListener);
        // Runs last so the orientation comes from the layout manager already attached; attaching a
        // different layout manager later needs another call.
        updateLayoutManger();

    }

    /**
     * Stays HORIZONTAL until updateLayoutManger reads a layout manager, so page indices are 0
     * before setup.
     */
    ORIENTATION mOrientation = ORIENTATION.HORIZONTAL;

    /**
     * 刷新LayoutManager
     */
    public void updateLayoutManger() {
        // With no layout manager attached, nothing changes: orientation, animators and offsets all
        // keep their values.
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            //设置滚动辅助工具的滚动方向
            if (layoutManager.canScrollVertically()) {
                mOrientation = ORIENTATION.VERTICAL;
            } else if (layoutManager.canScrollHorizontally()) {
                mOrientation = ORIENTATION.HORIZONTAL;
            } else {
                mOrientation = ORIENTATION.NULL;
            }

            // Running animations are cancelled and both offsets zeroed, because the page math
            // counts scroll position from 0.
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            if (mItemAnimator != null) {
                mItemAnimator.cancel();
            }
            startY = 0;
            offsetY = 0;
        }
    }

    /**
     *  重置
     */

    public void resetState() {
            // The condition fails only when the height and the scroll offset are both 0, so any
            // laid-out list passes.
            if (mRecyclerView !=null && (mRecyclerView.getHeight() != mRecyclerView.computeVerticalScrollOffset() || mRecyclerView.computeVerticalScrollOffset() != 0)) {
                // Acts only after a touch has found the top-bar views; before that the call does
                // nothing.
                if(rl_search !=null && rl_cancel != null && tv_city_point != null){
                    // Jumps back by the tracked offset and then smooth-scrolls to item 0, after
                    // which the offsets and the top bar return to the first-page state.
                    mRecyclerView.scrollBy(0, -offsetY);
                    mRecyclerView.smoothScrollToPosition(0);
                    offsetY = 0;
                    startY = 0;
                    rl_search.setAlpha(1);
                    rl_cancel.setAlpha(0);
                    tv_city_point.setAlpha(0);
                }
            }
    }

    /**
     * Integer division floors offsetY by the list height: with a height of 1000, an offsetY of
     * 1500 gives page 1. Outside vertical mode the result is always 0.
     */
    public int getPageIndex() {
        int p = 0;
        if (mOrientation == ORIENTATION.VERTICAL) {
            p = offsetY / mRecyclerView.getHeight();
        }
        return p;
    }

    /**
     * The same floor division applied to startY, which gives the page a gesture began on.
     */
    private int getStartPageIndex() {
        int p = 0;
        if (mOrientation == ORIENTATION.VERTICAL) {
            p = startY / mRecyclerView.getHeight();
        }
        return p;
    }

    /**
     * 滑动回调监听
     */
    public interface onPageChangeListener {
        /**
         * Receives the page index once a snap animation ends or is cancelled.
         */
        void onPageChange(int position);
        /**
         * Receives the current page index when onFling sees no offset change and no flagged drag
         * since the gesture began.
         */
        void onScrollItemCliCK(int position);
    }

    public class MyOnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Log.d("MyOnScrollListener","offsetY:"+offsetY);
            // When scrolling stops, a drag of more than half the height from startY becomes a
            // synthetic velocity of plus or minus one list height, otherwise 0. With a height of
            // 1000 and startY 0, an offsetY of 600 gives vY 1000 and an offsetY of 400 gives vY 0.
            // onFling still zeroes any value whose magnitude is below dp2px(500).
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mOrientation != ORIENTATION.NULL) {
                int vY = 0;
                if (mOrientation == ORIENTATION.VERTICAL) {
                        boolean move = Math.abs(offsetY - startY) > recyclerView.getHeight() / 2;
                        vY = move ? (offsetY - startY < 0 ? -(mRecyclerView.getHeight()) : mRecyclerView.getHeight()) : 0;
                }
                //模拟一次滑动，触发MyOnFlingListener
                mOnFlingListener.onFling(0, vY);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only dy is summed, so horizontal scrolling never moves offsetY.
            if (dy != 0) {
                offsetY += dy;
            }
        }

    }

    public class MyOnFlingListener extends RecyclerView.OnFlingListener {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            //获取滑动方向
            //velocityY > 0 : 向下滑动
            //velocityY < 0 : 向上滑动

            if (Math.abs(velocityY) < DensityUtils.dp2px(500)) {
                velocityY = 0;
            }
            // The cancel click's flag makes this one call skip everything, and the else branch
            // clears the flag.
            if (mOrientation != ORIENTATION.NULL && !isBackFirst) {
                int startPoint = 0;
                int endPoint = 0;
                // The target is one page above or below the page containing startY, not the
                // current offset. With a height of 1000, startY 2000 and a negative velocity,
                // endPoint becomes 1000.
                int p = getStartPageIndex();
                if (mOrientation == ORIENTATION.VERTICAL) {
                    startPoint = offsetY;

                    if (velocityY < 0) {
                        p -= 1;
                    } else if (velocityY > 0) {
                        p += 1;
                    }
                    endPoint = p * mRecyclerView.getHeight();
                }

                // Clamped at 0 so that flinging up on page 0 stays at the top; no upper bound is
                // applied here.
                endPoint = endPoint < 0 ? 0 : endPoint;

                // An upward fling while index is 1 fades cancel and city out and search in over
                // 400 ms, then sets the exact end alphas.
                if (index == 1 && velocityY < 0) {
                    if (mTopSearchBackAnimator == null) {
                        mTopSearchBackAnimator = new ValueAnimator();
                        mTopSearchBackAnimator = ValueAnimator.ofFloat(1, 0);
                        mTopSearchBackAnimator.setDuration(400);
                        mTopSearchBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                if (mTopView != null) {
                                    float moving = (float) animation.getAnimatedValue();
                                    rl_cancel.setAlpha(moving);
                                    tv_city_point.setAlpha(moving);
                                    rl_search.setAlpha(1 - moving);
                                }
                            }
                        });
                        mTopSearchBackAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (mTopView != null) {
                                    rl_search.setAlpha(1);
                                    rl_cancel.setAlpha(0);
                                    tv_city_point.setAlpha(0);
                                }
                            }
                        });

                    } else {
                        mTopSearchBackAnimator.cancel();
                        mTopSearchBackAnimator.setFloatValues(1, 0);
                    }
                    mTopSearchBackAnimator.start();
                }
                if (mTopView != null) {
                    // A downward fling while index is 0 runs the reverse fade over 300 ms. Its
                    // update listener only raises the cancel alpha and only lowers the search
                    // alpha, so a fade the drag has already partly done never jumps back.
                    if (index == 0 && velocityY > 0) {
                        if (mTopSearchAnimator == null) {
                            mTopSearchAnimator = new ValueAnimator();
                            mTopSearchAnimator = ValueAnimator.ofFloat(0, 1);
                            mTopSearchAnimator.setDuration(300);
                            mTopSearchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float moving = (float) animation.getAnimatedValue();
                                    if (rl_cancel.getAlpha() < moving) {
                                        rl_cancel.setAlpha(moving);
                                        tv_city_point.setAlpha(moving);
                                    }
                                    if (rl_search.getAlpha() > 1 - moving) {
                                        rl_search.setAlpha(1 - moving);
                                    }
                                }
                            });
                            mTopSearchAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    rl_search.setAlpha(0);
                                    rl_cancel.setAlpha(1);
                                    tv_city_point.setAlpha(1);
                                }
                            });

                        } else {
                            mTopSearchAnimator.cancel();
                            mTopSearchAnimator.setFloatValues(0, 1);
                        }
                        mTopSearchAnimator.start();
                    }
                }
                // Each frame scrolls by the difference between the animated value and the current
                // offsetY, so the list follows the animated value whatever the earlier frame sizes
                // were and finishes at endPoint.
                if (mAnimator == null) {
                    mAnimator = new ValueAnimator();
                    mAnimator = ValueAnimator.ofInt(startPoint, endPoint);
                    mAnimator.setDuration(300);
                    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int nowPoint = (int) animation.getAnimatedValue();
                            if (mOrientation == ORIENTATION.VERTICAL) {
                                int dy = nowPoint - offsetY;
                                mRecyclerView.scrollBy(0, dy);
                            }

                        }
                    });
                    mAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            //滚动结束的时候调用回调方法，将滚动到第几项告知实现方
                            if (mOnPageChangeListener != null) {
                                mOnPageChangeListener.onPageChange(getPageIndex());
                            }
                        }
                    });

                } else {
                    // Cancelling a running snap fires its end listener, which reports the
                    // interrupted page, before the animator restarts with the new bounds.
                    mAnimator.cancel();
                    mAnimator.setIntValues(startPoint, endPoint);
                }
                mAnimator.start();
                // No offset change since the gesture began and no flagged drag counts as a tap:
                // onScrollItemCliCK is called and false is returned. Otherwise true is returned,
                // which makes RecyclerView skip its own fling on top of the snap.
                if (startY == offsetY && !isMove) {
                    if (mOnPageChangeListener != null) {
                        mOnPageChangeListener.onScrollItemCliCK(getPageIndex());
                    }
                    isMove = false;
                }else
                {
                    isMove = false;
                    return true;
                }
            } else {
                isBackFirst = false;
            }
            // Reached for a tap, for NULL orientation, or for the single call skipped after the
            // cancel click.
            return false;
        }
    }

    /**
     * 偏移方向
     */
    enum ORIENTATION {
        /**
         * Only VERTICAL enables the page math; HORIZONTAL and NULL both keep page indices at 0,
         * and NULL also turns off snapping.
         */
        HORIZONTAL,         //水平
        VERTICAL,           //垂直
        NULL                //空
    }

    public class MyOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.d("MyOnTouchListener","mRecyclerView.computeVerticalScrollOffset():"+mRecyclerView.computeVerticalScrollOffset());
            // The first page's child views and the top-bar views are looked up on a touch, and the
            // lookup is retried on later touches while no first child exists.
            if (mTopView == null) {
                mTopView = mRecyclerView.getChildAt(0);
                if (mTopView != null) {
                    header = (RelativeLayout) mTopView.findViewById(R.id.header);
                    ll_map = (LinearLayout) mTopView.findViewById(R.id.ll_map);
                    ll_item = (LinearLayout) mTopView.findViewById(R.id.ll_item);
                    item1 = (TextView) mTopView.findViewById(R.id.tv_main_btn);
                    ll_weather = (RelativeLayout) mTopView.findViewById(R.id.ll_weather);
                }

                mRootView = mRecyclerView.getRootView();
                if (mRootView != null) {
                    rl_search = (RelativeLayout) mRootView.findViewById(R.id.rl_search);
                    rl_cancel = (RelativeLayout) mRootView.findViewById(R.id.rl_cancel);
                    tv_city_point = (TextView) mRootView.findViewById(R.id.tv_city_point);
                    // Clicking cancel logs an analytics event, flags the next onFling to be
                    // skipped, and returns the list to the first page.
                    rl_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                MobclickAgent.onEvent(BaseApplication.getBaseApplication(), "1.0.3");
                                isBackFirst = true;
                                resetState();
                        }
                    });
                }
            }
            // Marks where the gesture starts; the first ACTION_MOVE below captures startY again
            // along with mDownY.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startY = offsetY;
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (isFirst) {
                    startY = offsetY;
                    mDownY = event.getY();
                    isFirst = false;
                }

                move = event.getY() - mDownY;
                // A drag of more than dp2px(55) in either direction marks the gesture as a move so
                // onFling will not treat it as a tap; an mDownY of exactly 0 also counts.
                if (Math.abs(move) > DensityUtils.dp2px(55) || mDownY == 0) {
                    Log.d("MyOnTouchListener","move:"+move);
                    isMove = true;
                }
                // Drag effects apply only while the tracked offset is on page 0.
                if (mTopView != null && mRootView != null && getPageIndex() == 0) {
                    // Pulling down less than dp2px(180) shifts the views by fractions of the drag
                    // (header by 1/8, item1 and ll_item by 1/4, map and weather by 1/6) and lowers
                    // the blur from 235 by the drag in pixels: a move of 100 gives a blur of 135,
                    // and any move of 235 or more gives 0.
                    if (move > 0 && move < DensityUtils.dp2px(180)) {
                        if (header != null) {
                            header.setTranslationY(move / 8);
                        }
                        item1.setTranslationY(move / 4);
                        ll_map.setTranslationY(move / 6);
                        ll_item.setTranslationY(move / 4);
                        ll_weather.setTranslationY(move / 6);
                        if (blurDrawable != null) {
                            blurDrawable.setBlur((235 - (int) move) > 0 ? (int) (235 - move) : 0);
                        }
                    } else if (move > 0 && move > DensityUtils.dp2px(180)) {
                        // Past the limit the drag is capped at dp2px(180), which holds the views
                        // at their furthest offsets; the blur keeps its last value.
                        move = DensityUtils.dp2px(180);
                        if (header != null){
                            header.setTranslationY(move / 8);
                        }
                        item1.setTranslationY(move / 4);
                        ll_map.setTranslationY(move / 6);
                        ll_item.setTranslationY(move / 4);
                        ll_weather.setTranslationY(move / 6);
                    } else if (move < 0 && Math.abs(move) < DensityUtils.dp2px(175)) {
                        float trans = 1 + move / DensityUtils.dp2px(175);
                        if (header != null) {
                            header.setTranslationY(-move / 2);
                        }
                        ll_map.setTranslationY(move / 8);
                        ll_item.setTranslationY(move / 2);
                        ll_weather.setTranslationY(move / 8);
                        if (header != null) {
                            header.setAlpha(trans);
                        }
                        ll_map.setAlpha(trans);
                        ll_item.setAlpha(trans);
                        ll_weather.setAlpha(trans);
                        item1.setAlpha(trans);
                        rl_search.setAlpha(trans);
                        rl_cancel.setAlpha(1 - trans);
                        tv_city_point.setAlpha(1 - trans);
                    }
                }
            }
            // On release, mItemAnimator runs move back to 0 to unwind whichever effect the drag
            // applied, but it starts only while the page index is below 2.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mItemAnimator == null) {
                    mItemAnimator = new ValueAnimator();
                    mItemAnimator = ValueAnimator.ofFloat(move, 0);
                    mItemAnimator.setDuration(350);
                    mItemAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float nowPoint = (float) animation.getAnimatedValue();
                            if (getPageIndex() == 0) {
                                if (move > 0) {
                                    if (blurDrawable != null) {
                                        blurDrawable.setBlur(nowPoint < 235 ? (235 - (int) nowPoint) : 0);
                                    }
                                    if (header != null) {
                                        header.setTranslationY(nowPoint / 8);
                                    }
                                    item1.setTranslationY(nowPoint / 4);
                                    ll_map.setTranslationY(nowPoint / 6);
                                    ll_item.setTranslationY(nowPoint / 4);
                                    ll_weather.setTranslationY(nowPoint / 6);


                                } else {
                                    // For an upward drag, trans grows from 0 to 1 as nowPoint
                                    // reaches 0, and alphas are written only while the header is
                                    // below trans, so they never dim again during the spring.
                                    float trans = 1 - nowPoint / move;
                                    if (header != null) {
                                        header.setTranslationY(-nowPoint / 2);
                                    }
                                    ll_map.setTranslationY(nowPoint / 8);
                                    ll_item.setTranslationY(nowPoint / 2);
                                    ll_weather.setTranslationY(nowPoint / 8);
                                    if (header != null && header.getAlpha() < trans) {
                                        header.setAlpha(trans);
                                        ll_map.setAlpha(trans);
                                        ll_item.setAlpha(trans);
                                        ll_weather.setAlpha(trans);
                                        item1.setAlpha(trans);
                                        rl_search.setAlpha(trans);
                                        rl_cancel.setAlpha(1 - trans);
                                        tv_city_point.setAlpha(1 - trans);
                                    }

                                }
                            }
                        }
                    });
                    mItemAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Clears the drag tracking, sets isFirst so the next gesture captures
                            // a fresh start, and restores full opacity, zero offsets and a blur of
                            // 235.
                            move = 0;
                            mDownY = 0;
                            isFirst = true;
                            if (mTopView != null) {
                                header.setTranslationY(0);
                                ll_map.setTranslationY(0);
                                ll_map.setAlpha(1);
                                ll_item.setTranslationY(0);
                                ll_weather.setTranslationY(0);
                                ll_item.setAlpha(1);
                                ll_weather.setAlpha(1);
                                header.setAlpha(1);
                                item1.setAlpha(1);
                                item1.setTranslationY(0);
                            }
                            if (blurDrawable != null) {
                                blurDrawable.setBlur(235);
                            }


                        }
                    });

                } else {
                    // Cancelling a running spring fires its end listener and restores the resting
                    // state before the reused animator takes the new drag as its start value.
                    mItemAnimator.cancel();
                    mItemAnimator.setFloatValues(move, 0);
                }

                if ((mTopView != null && mRootView != null) && getPageIndex() < 2) {
                    mItemAnimator.start();
                }
            }

            // Returning false passes every event on to RecyclerView, which keeps doing its own
            // scrolling and fling detection.
            return false;
        }
    }

}
