/*
 * Draws a circular play/pause control with a progress ring. onMeasure squares the view and derives
 * the centre, the ring bounds and a central touch square. onDraw paints a filled circle, an icon
 * chosen by isRotating, a full white ring and a coloured arc whose sweep is 360 times
 * currentProgress divided by maxProgress. start() and stop() flip isRotating; while it is true, a
 * handler adds one to currentProgress each second. Clicks fire only when a touch is released
 * inside the central square.
 */
package com.gallerix.imguider.audio.musicview;

import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.ScreenTools;

public class PlayerControlView extends View implements OnPlayPauseToggleListener {

    private int mWidth, mHeight;
    private Paint mPaintBackground, mPaintButton, mPaintProgress, mPaintProgressEmpty;

    private RectF rectF;

    /**
     * Android arcs measure angles clockwise from the 3 o'clock position, so 270 starts the ring at
     * the top and 360 covers the full circle.
     */
    private int mDefSwipeAngle = 360;
    private int mDefStartAngle = 270;
    /**
     * Makes onDraw call toggle() once, on the first frame only.
     */
    private boolean mFirstDraw = true;

    private float mCenterX, mCenterY;
    /**
     * A quarter of the side, so the touch area is the centred square with half the view's side: a
     * 200 px view gives the region 50..150 on both axes.
     */
    private float mButtonRadius;
    /**
     * Per instance. It holds the bounds from this view's last measure.
     */
    private Region mButtonRegion;

    /**
     * Adds anti-aliasing and bitmap filtering to everything drawn on the canvas, including the
     * scaled icon bitmap.
     */
    private PaintFlagsDrawFilter mPfdf = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Progress is counted in units of maxProgress; the automatic counter adds one unit per second.
     */
    private int maxProgress = 100;
    private int currentProgress = 0;

    private AnimatorSet mAnimatorSet;
    private static final long PLAY_PAUSE_ANIMATION_DURATION = 200;
    /**
     * True while playing; it picks the pause icon and keeps the automatic counter running.
     */
    private volatile boolean isRotating;
    private Context mContext;

    private boolean isAutoProgress = true;
    private RectF mRectFBackground;
    private Paint mBitmapPaint;
    private View.OnClickListener onClickListener;
    private static int PROGRESS_SECOND_MS = 1000;
    private Handler mHandlerProgress;

    public PlayerControlView(Context context) {
        super(context);
        init(context, null);
    }

    public PlayerControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PlayerControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayerControlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        mPaintBackground = new Paint();
        mPaintBackground.setAntiAlias(true);
        mPaintBackground.setStyle(Paint.Style.FILL);
        mPaintBackground.setColor(Color.parseColor("#32b3c6"));

        mBitmapPaint = new Paint();
        mPaintBackground.setAntiAlias(true);
        mPaintBackground.setStyle(Paint.Style.FILL);

        mPaintButton = new Paint();
        mPaintButton.setAntiAlias(true);
        mPaintButton.setStyle(Paint.Style.FILL);
        mPaintButton.setColor(Color.parseColor("#208EB8"));

        mPaintProgress = new Paint();
        mPaintProgress.setAntiAlias(true);
        mPaintProgress.setStyle(Paint.Style.STROKE);
        mPaintProgress.setStrokeWidth(ScreenTools.dip2px(getContext(), 2));
        mPaintProgress.setColor(getContext().getResources().getColor(R.color.theme_color));

        mPaintProgressEmpty = new Paint();
        mPaintProgressEmpty.setAntiAlias(true);
        mPaintProgressEmpty.setStyle(Paint.Style.STROKE);
        mPaintProgressEmpty.setStrokeWidth(ScreenTools.dip2px(getContext(), 2));
        mPaintProgressEmpty.setColor(Color.parseColor("#ffffff"));

        rectF = new RectF();
        mRectFBackground = new RectF();
        mHandlerProgress = new Handler();

    }

    // 是否正在转动
    public boolean isRotating() {
        return isRotating;
    }

    public void setRotating(boolean rotating) {
        isRotating = rotating;
    }

    /**
     * Marks the view as playing, restarts the automatic progress counter
     * and redraws.
     */
    public void start() {
        isRotating = true;
        if (isAutoProgress) {
            // Clears any pending tick first, so repeated start() calls do not stack several
            // counters.
            mHandlerProgress.removeCallbacksAndMessages(null);
            mHandlerProgress.postDelayed(mRunnableProgress,PROGRESS_SECOND_MS);
        }
        // postInvalidate can be called from any thread, unlike invalidate.
        postInvalidate();
    }

    /**
     * Marks the view as paused and redraws.
     */
    public void stop() {
        isRotating = false;
        postInvalidate();
    }

    public void setProgress(int progress) {
        // Values outside 0..maxProgress are ignored, e.g. 150 with a maximum of 100 leaves
        // progress unchanged.
        if (progress < 0 || progress > maxProgress) return;
        currentProgress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(mPfdf);
        // The smaller half-dimension is the radius; after onMeasure both halves are equal.
        float max = mCenterX > mCenterY ? mCenterY : mCenterX;
        canvas.drawCircle(mCenterX, mCenterY, max, mPaintBackground);

        Bitmap bitmap ;
        // The icon is decoded from resources on every draw.
        if(isRotating()){
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_pause_new);
        }else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_new);
        }
        canvas.drawBitmap(bitmap,null,mRectFBackground,mBitmapPaint);

        // The white full ring is drawn first and the coloured arc on top, e.g. progress 25 of 100
        // covers a quarter clockwise from the top.
        canvas.drawArc(rectF, mDefStartAngle, mDefSwipeAngle, false, mPaintProgressEmpty);
        canvas.drawArc(rectF, mDefStartAngle, calculatePastProgressDegree(), false, mPaintProgress);

        if (mFirstDraw) {
            toggle();
            mFirstDraw = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Both sides take the smaller spec size, e.g. 300 by 200 becomes 200 by 200.
        int min = mWidth < mHeight ? mWidth : mHeight;
        mWidth = min;
        mHeight = min;
        setMeasuredDimension(mWidth, mHeight);
        mCenterX = mWidth / 2.0f;
        mCenterY = mHeight / 2.0f;
        // Inset by 5 px so the stroked ring, centred on these bounds, is not clipped at the view
        // edges.
        rectF.set(5.0f, 5.0f, mWidth - 5.0f, mHeight - 5.0f);
        mRectFBackground.set(0,0,mWidth,mHeight);
        mButtonRadius = mWidth / 4.0f;

        mButtonRegion = new Region(
                (int) (mCenterX - mButtonRadius),
                (int) (mCenterY - mButtonRadius),
                (int) (mCenterX + mButtonRadius),
                (int) (mCenterY + mButtonRadius)
        );
        // super.onMeasure stores its own size, so setMeasuredDimension is called again to keep the
        // square.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            // Only the release is tested against the region, so a press that starts outside but
            // lifts inside still counts as a click.
            case MotionEvent.ACTION_UP:
                if (mButtonRegion.contains((int) x, (int) y)) {
                    if (onClickListener != null) {
                        onClickListener.onClick(this);
                    }
                }
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming ACTION_DOWN is what lets the later ACTION_UP reach this view; with no
            // listener it returns false and no click can be raised.
            return (onClickListener != null);
        }
        return super.onTouchEvent(event);

    }

    public void setMax(int max) {
        this.maxProgress = max;
        postInvalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * A zero maximum is replaced by 1 and stored. Integer arithmetic truncates: 33 of 100 gives
     * 11880 / 100 = 118 degrees.
     */
    private int calculatePastProgressDegree() {
        if (maxProgress == 0) {
            maxProgress = 1;
        }
        return mDefSwipeAngle * currentProgress / maxProgress;
    }

    @Override
    public void onToggled() {
        toggle();
    }

    /**
     * Cancels any earlier animator set and replaces it with a new, empty one that has no
     * animations and is not started.
     */
    public void toggle() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        mAnimatorSet = new AnimatorSet();
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Overrides View's setter, so the listener is called only from onTouchEvent's region check
        // and not by View's own click handling.
        this.onClickListener = onClickListener;
    }

    /**
     * 刷新播放进度 Runnable
     */
    private Runnable mRunnableProgress  = new Runnable() {
        @Override
        public void run() {
            // Once stop() clears isRotating, the next tick stops re-posting and the chain ends;
            // the counter change appears at the next redraw.
            if (isRotating){
                currentProgress++;
                mHandlerProgress.postDelayed(mRunnableProgress,PROGRESS_SECOND_MS);
            }
        }
    };

    /**
     * invalidateDrawable redraws this view; the scheduling requests are ignored.
     */
    Drawable.Callback callback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
            postInvalidate();
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {

        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {

        }
    };
}
