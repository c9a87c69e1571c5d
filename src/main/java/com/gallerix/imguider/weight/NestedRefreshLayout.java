package com.gallerix.imguider.weight;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container (a SwipeRefreshLayout, so nested scrolling children such as a
 * RecyclerView work inside it). Pulling down shows the spinner and calls the listener;
 * refreshFinish hides the spinner.
 */
public class NestedRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public NestedRefreshLayout(Context context) {
        super(context);
    }

    public NestedRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void refreshFinish() {
        setRefreshing(false);
    }
}
