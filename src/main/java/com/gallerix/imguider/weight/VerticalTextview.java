package com.gallerix.imguider.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextSwitcher;

/**
 * Text that switches vertically between lines; its host implements OnItemClickListener to hear a
 * tap on a line (by index) and each change of the line shown.
 */
public class VerticalTextview extends TextSwitcher {

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemChange(String title);
    }

    public VerticalTextview(Context context) {
        super(context);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
