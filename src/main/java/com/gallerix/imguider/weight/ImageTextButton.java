/*
 * Builds a vertical, centred, clickable LinearLayout holding an ImageView above a 12 sp TextView,
 * both created in the constructor. The two-argument constructor reads android:src and android:text
 * from the layout, and setIcon and setButtonText change them later.
 */
package com.gallerix.imguider.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A button made of an icon above a short label. The layout may give them with android:src and
 * android:text; code sets them with setIcon / setButtonText.
 */
public class ImageTextButton extends LinearLayout {

    private final ImageView mIcon;
    private final TextView mText;

    public ImageTextButton(Context context) {
        this(context, null);
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Makes the container clickable so a tap anywhere on it reaches its click listener.
        setClickable(true);
        mIcon = new ImageView(context);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        // With one argument, setTextSize uses sp, so the label follows the user's font scale.
        mText.setTextSize(12);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            // Index 0 is src and index 1 is text, matching this array. A missing attribute gives
            // null, which leaves that view empty.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
            mIcon.setImageDrawable(a.getDrawable(0));
            mText.setText(a.getText(1));
            // Returns the TypedArray for reuse, so it must not be read after this line.
            a.recycle();
        }
    }

    public void setIcon(int resId) {
        mIcon.setImageResource(resId);
    }

    public void setButtonText(String text) {
        mText.setText(text);
    }
}
