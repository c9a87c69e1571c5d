/*
 * Everything is drawn on the main thread from three kinds of state. mAngle is written by a looping
 * ValueAnimator. mProgress and mMax are written by the setters or by the self-rescheduling
 * mProgressTick on mHandler. mCover is loaded by Fresco and handed back through mHandler. onDraw
 * rotates the canvas only for the disc and cover, then draws the ring unrotated. mRotating gates
 * the tick, so start and stop bracket it, and detaching cancels both the animator and any pending
 * tick.
 */
package com.gallerix.imguider.audio.musicview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.gallerix.imguider.utils.frescoutils.FrescoUtils;
import com.gallerix.imguider.weight.DensityUtils;

/**
 * The "music disc": the album cover drawn as a round record that turns while audio plays, with a
 * progress ring around it. start()/stop() turn it and halt it where it is; setMax/setProgress
 * drive the ring (in seconds); with auto progress on, the ring also advances one step a second
 * while turning. Without a cover a plain dark disc is drawn.
 */
public class MusicPlayerView extends View {

    /**
     * One full 360° turn every 12 s, so the disc moves 30° per second.
     */
    private static final long TURN_MS = 12000;
    /**
     * Each tick adds 1 to the progress, so with auto progress a max given in seconds fills in real
     * time.
     */
    private static final long PROGRESS_TICK_MS = 1000;

    private final Paint mDiscPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCoverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Matrix and rect are reused by every onDraw call instead of being allocated per frame.
     */
    private final Matrix mCoverMatrix = new Matrix();
    private final RectF mRingRect = new RectF();
    /**
     * Tied to the main looper, so ticks and cover results run on the thread that calls invalidate
     * and onDraw.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ValueAnimator mTurn;

    private Bitmap mCover;
    private String mCoverUrl;
    private boolean mCanChangeCover = true;
    private boolean mAutoProgress;
    private boolean mRotating;
    private float mAngle;
    /**
     * Never below 1, because setMax clamps it and onDraw divides by it.
     */
    private int mMax = 100;
    private int mProgress;

    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            // Both flags are checked on every run, so a chain started earlier ends once auto
            // progress is switched off, even though setAutoProgress removes no callbacks.
            if (mRotating && mAutoProgress) {
                // At max the progress stays put, but the tick keeps rescheduling while the disc
                // turns.
                if (mProgress < mMax) {
                    mProgress++;
                    invalidate();
                }
                mHandler.postDelayed(this, PROGRESS_TICK_MS);
            }
        }
    };

    public MusicPlayerView(Context context) {
        this(context, null);
    }

    public MusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDiscPaint.setColor(Color.parseColor("#333333"));
        int stroke = DensityUtils.dp2px(2);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(Color.parseColor("#66FFFFFF"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(Color.parseColor("#0098C8"));
        // Linear 0..360 with infinite repeats gives a constant speed, and the jump from 360 back
        // to 0 looks the same on screen.
        mTurn = ValueAnimator.ofFloat(0, 360);
        mTurn.setDuration(TURN_MS);
        mTurn.setRepeatCount(ValueAnimator.INFINITE);
        mTurn.setInterpolator(new LinearInterpolator());
        mTurn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public boolean isRotating() {
        return mRotating;
    }

    /**
     * Starts (or resumes) turning.
     */
    public void start() {
        mRotating = true;
        // resume continues from the paused angle; start would begin again at 0, which is why a
        // paused animator is resumed rather than restarted.
        if (mTurn.isPaused()) {
            mTurn.resume();
        } else if (!mTurn.isStarted()) {
            mTurn.start();
        }
        // Removing first means repeated start calls leave exactly one pending tick, and the first
        // step comes one second later.
        mHandler.removeCallbacks(mProgressTick);
        if (mAutoProgress) {
            mHandler.postDelayed(mProgressTick, PROGRESS_TICK_MS);
        }
    }

    /**
     * Halts the disc at its current angle.
     */
    public void stop() {
        mRotating = false;
        // pause freezes the animated value, so mAngle and the drawn angle stay where they were.
        if (mTurn.isRunning()) {
            mTurn.pause();
        }
        mHandler.removeCallbacks(mProgressTick);
    }

    public void setMax(int max) {
        // A max of 0 or a negative value becomes 1; the current progress is left unchanged.
        mMax = Math.max(1, max);
        invalidate();
    }

    /**
     * Values outside 0..max are ignored.
     */
    public void setProgress(int progress) {
        // With max 100, 100 is accepted and 101 or -1 is dropped without a redraw.
        if (progress < 0 || progress > mMax) {
            return;
        }
        mProgress = progress;
        invalidate();
    }

    public void setAutoProgress(boolean autoProgress) {
        mAutoProgress = autoProgress;
    }

    /**
     * When false, setCoverURL is ignored and the plain disc stays.
     */
    public void setCanChangeCover(boolean canChangeCover) {
        mCanChangeCover = canChangeCover;
    }

    /**
     * Loads the cover from url; of a comma-separated list (as album urls come) the first is used.
     */
    public void setCoverURL(String url) {
        if (!mCanChangeCover || TextUtils.isEmpty(url)) {
            return;
        }
        // "a.jpg,b.jpg" gives "a.jpg"; a repeat of the last requested url starts no new load.
        final String first = url.split(",")[0];
        if (first.equals(mCoverUrl)) {
            return;
        }
        // Set before loading so that the callbacks can tell whether their url is still the current
        // one.
        mCoverUrl = first;
        FrescoUtils.getAsyncBitmap(first, new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                // The pipeline recycles its bitmap after this call, so keep a copy.
                final Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If another url was set meanwhile, this older result is dropped and the
                        // newer load wins.
                        if (first.equals(mCoverUrl)) {
                            mCover = copy;
                            invalidate();
                        }
                    }
                });
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (first.equals(mCoverUrl)) {
                            // Clearing the url lets the same url be requested again after a
                            // failure; the previous cover stays drawn.
                            mCoverUrl = null;
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = mRingPaint.getStrokeWidth();
        // The ring's stroke is centred on radius, so taking a full stroke off the half size keeps
        // it inside the view. For example, 200x300 px with a 4 px stroke gives radius 96.
        float radius = size / 2f - stroke;

        canvas.save();
        canvas.rotate(mAngle, cx, cy);
        canvas.drawCircle(cx, cy, radius, mDiscPaint);
        if (mCover != null) {
            float coverRadius = radius * 0.8f;
            // Centre-crop scale. With coverRadius 76.8 and a 400x300 bitmap, max(153.6/400,
            // 153.6/300) = 0.512, giving 204.8x153.6, so the circle is covered on both axes.
            float scale = Math.max(coverRadius * 2 / mCover.getWidth(), coverRadius * 2 / mCover.getHeight());
            mCoverMatrix.setScale(scale, scale);
            // Moves the scaled bitmap so that its centre lands on (cx, cy), under the circle drawn
            // below.
            mCoverMatrix.postTranslate(cx - mCover.getWidth() * scale / 2f, cy - mCover.getHeight() * scale / 2f);
            BitmapShader shader = new BitmapShader(mCover, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(mCoverMatrix);
            mCoverPaint.setShader(shader);
            canvas.drawCircle(cx, cy, coverRadius, mCoverPaint);
        }
        // Restoring before the ring keeps the ring and progress arc from turning with the disc.
        canvas.restore();

        mRingRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mRingRect, 0, 360, false, mRingPaint);
        // 270° is the top in Android's clockwise angles, so progress grows from 12 o'clock.
        // Progress 30 of max 120 sweeps 90°.
        canvas.drawArc(mRingRect, 270, 360f * mProgress / mMax, false, mProgressPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // cancel ends the animator and its update callbacks, and removing the tick stops the
        // handler from holding this view after it leaves the window.
        mTurn.cancel();
        mHandler.removeCallbacks(mProgressTick);
        super.onDetachedFromWindow();
    }
}
