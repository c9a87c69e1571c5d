/*
 * Reports scrolling as steps: onScrollChanged keeps the WebView's own handling, then passes the
 * new position minus the old one to the single registered callback, if any.
 */
package com.gallerix.imguider.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports each scroll step (the change in x and y, px) to a callback.
 */
public class ObservableWebView extends WebView {

    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            // Example: moving from t=250 to t=300 reports dy=50; with no callback registered the
            // step is simply dropped.
            mOnScrollChangedCallback.onScroll(l - oldl, t - oldt);
        }
    }
}
