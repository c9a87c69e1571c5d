package com.gallerix.imguider.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a rating in half-star steps. While clickable (the default) a tap or
 * drag sets the rating: the touched star fills up to its half or whole; setClickable(false) makes
 * it a display only.
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private float mStar;
    private final int mMaxStarSize;
    private final int mStarPadding;
    private int mStarSize;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFillPaint.setColor(Color.parseColor("#FFB400"));
        mEmptyPaint.setColor(Color.parseColor("#DDDDDD"));
        mMaxStarSize = DensityUtils.dp2px(14);
        mStarSize = mMaxStarSize;
        mStarPadding = DensityUtils.dp2px(3);
        setClickable(true);
    }

    /**
     * Clamped to 0..5 and rounded to the nearest half star (3.3 shows 3.5).
     */
    public void setStar(float star) {
        float clamped = Math.max(0, Math.min(STAR_COUNT, star));
        mStar = Math.round(clamped * 2) / 2f;
        invalidate();
    }

    /**
     * The rating shown, in half-star steps.
     */
    public float getStarStep() {
        return mStar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedWidth = STAR_COUNT * mMaxStarSize + (STAR_COUNT - 1) * mStarPadding
                + getPaddingLeft() + getPaddingRight();
        int wantedHeight = mMaxStarSize + getPaddingTop() + getPaddingBottom();
        int width = resolveSize(wantedWidth, widthMeasureSpec);
        int height = resolveSize(wantedHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stars shrink to fit a smaller view; they don't grow beyond their own size.
        int byHeight = h - getPaddingTop() - getPaddingBottom();
        int byWidth = (w - getPaddingLeft() - getPaddingRight() - (STAR_COUNT - 1) * mStarPadding) / STAR_COUNT;
        mStarSize = Math.max(1, Math.min(mMaxStarSize, Math.min(byHeight, byWidth)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - mStarSize) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (mStarSize + mStarPadding);
            buildStar(left, top, mStarSize);
            canvas.drawPath(mStarPath, mEmptyPaint);
            float filled = Math.max(0, Math.min(1, mStar - i));
            if (filled > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + mStarSize * filled, top + mStarSize);
                canvas.drawPath(mStarPath, mFillPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX() - getPaddingLeft();
                float step = mStarSize + mStarPadding;
                // Position in stars, rounded up to the next half: a touch in the left half of the
                // third star gives 2.5, in its right half 3.
                float stars = (float) Math.ceil(x / step * 2) / 2f;
                setStar(Math.max(0.5f, stars));
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * A five-pointed star inscribed in the square at (left, top) with the given side.
     */
    private void buildStar(float left, float top, float size) {
        mStarPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float r = (i % 2 == 0) ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(px, py);
            } else {
                mStarPath.lineTo(px, py);
            }
        }
        mStarPath.close();
    }
}
