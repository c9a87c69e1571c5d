package com.gallerix.imguider.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of a first-run guide overlay; its host implements OnClickCallback to hear taps on it.
 */
public class GuideView extends FrameLayout {

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    public GuideView(Context context) {
        super(context);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
