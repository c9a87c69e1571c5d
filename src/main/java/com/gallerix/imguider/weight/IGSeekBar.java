/*
 * Seek bar whose thumb also acts as a play/pause button. createThumb scales a drawable resource
 * into a square thumb and sets the playing flag from which icon was used. onTouchEvent claims any
 * press that lands inside the thumb's bounds. If the finger stays within a small horizontal slop
 * until release, the click listener fires instead of a seek; once it moves past the slop, the
 * gesture goes back to normal seek bar handling. The down, move and up events share the press
 * state in thumbPressed and initTouchX.
 */
package com.gallerix.imguider.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.ScreenTools;

public class IGSeekBar extends AppCompatSeekBar{

    public interface OnThumbClickListener{
        void onThumbClick();
    }

    private OnThumbClickListener mOnThumbClickListener;

    private volatile boolean isPlaying = false;

    /**
     * Field initializers run after the super constructor, so getContext() is already available
     * here.
     */
    private int scaledTouchSlop = ScreenTools.dip2px(getContext(), 5);


    public IGSeekBar(Context context) {
        super(context);
    }

    public IGSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IGSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OnThumbClickListener getOnThumbClickListener() {
        return mOnThumbClickListener;
    }

    public void setOnThumbClickListener(OnThumbClickListener mOnThumbClickListener) {
        this.mOnThumbClickListener = mOnThumbClickListener;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    /**
     * The same dip2px value is used for both sides, so the thumb is always square; any res_id
     * other than the two play icons leaves isPlaying unchanged.
     */
    public void createThumb(int size, int res_id){

        if(res_id==R.drawable.ic_play_pause_new){
            //目前是暂停状态，所以下次应该走的是播放
            isPlaying = false;
        }
        if(res_id== R.drawable.ic_play_new){
            //目前是播放状态，所以下次应该走的是暂停
            isPlaying = true;
        }

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res_id);

        Bitmap thumb = Bitmap.createBitmap(ScreenTools.dip2px(getContext(), size),
                ScreenTools.dip2px(getContext(), size), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(thumb);
        // The draw filter turns on anti-aliasing and bitmap filtering so the scaled icon is
        // smoothed.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG ));

        // The whole decoded bitmap is mapped onto the whole thumb, so the icon is stretched to
        // fill it whatever its aspect ratio.
        canvas.drawBitmap(bitmap, new Rect(0,0, bitmap.getWidth(), bitmap.getHeight()),
                new Rect(0,0, thumb.getWidth(), thumb.getHeight()), null);

        Drawable drawable = new BitmapDrawable(getResources(), thumb);
        setThumb(drawable);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:
                // While the thumb is held, small moves are swallowed so progress does not jump; a
                // larger move drops the press and lets the seek bar handle it.
                if(thumbPressed){
                    if(Math.abs(initTouchX - event.getX()) <= scaledTouchSlop){
                        Log.d("Thumb", "move blocked");
                        return true;
                    }else{

                        initTouchX = 0;
                        thumbPressed = false;
                        return super.onTouchEvent(event);
                    }
                }
                break;

            case MotionEvent.ACTION_DOWN:
                Drawable thumb = getThumb();
                // With no thumb there is nothing to hit-test, so the event goes to the normal
                // handling.
                if(thumb==null){
                    break;
                }
                RectF bound  = new RectF(thumb.getBounds());
                thumbPressed = bound.contains(event.getX(), event.getY());
                if(thumbPressed){
                    Log.d("Thumb","pressed");
                    initTouchX = event.getX();
                    // Returning true for the down keeps the later move and up events coming to
                    // this view.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if(thumbPressed){
                    // Example: with a slop of 10 px and a press at x=100, releasing at x=106 fires
                    // the listener, while releasing at x=112 clears the press and passes the event
                    // on.
                    if(Math.abs(initTouchX - event.getX()) <= scaledTouchSlop){
                        if(mOnThumbClickListener!=null){
                            mOnThumbClickListener.onThumbClick();
                        }
                        return true;
                    }else{
                        initTouchX = 0;
                        thumbPressed = false;
                        return super.onTouchEvent(event);
                    }
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Set on a down inside the thumb and read by the following move and up events.
     */
    private boolean thumbPressed = false;
    private float initTouchX = 0;
}
