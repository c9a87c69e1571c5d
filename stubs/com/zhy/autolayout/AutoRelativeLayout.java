/* Stand-in for AutoLayout (com.zhy.autolayout.AutoRelativeLayout): a plain RelativeLayout; sizes are used as laid
 * out, without scaling to a design screen. Not the maker's code. */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {
    public AutoRelativeLayout(Context context) {
        super(context);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
