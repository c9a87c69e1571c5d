package com.gallerix.imguider.weight;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * One-line text that shrinks its font so the whole text fits the width the parent allows (never
 * larger than the size set in the layout). Long city names stay on one line.
 */
public class ScaleTextView extends AppCompatTextView {

    private float mMaxTextSize;

    public ScaleTextView(Context context) {
        this(context, null);
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
        setMaxLines(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int available = View.MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (mode != View.MeasureSpec.UNSPECIFIED && available > 0 && getText().length() > 0) {
            // Measured with a copy so the view's own paint keeps its size until it really changes.
            Paint paint = new Paint(getPaint());
            paint.setTextSize(mMaxTextSize);
            float textWidth = paint.measureText(getText().toString());
            float size = textWidth > available ? mMaxTextSize * available / textWidth : mMaxTextSize;
            if (size != getTextSize()) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** A new text is measured again, so its size fits it even where the view's width is fixed. */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        requestLayout();
    }
}
