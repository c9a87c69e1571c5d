package com.gallerix.imguider.weight;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class selfScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Image loading is paused during drag and fling and resumes only once scrolling settles
        // to idle.
        if (newState == RecyclerView.SCROLL_STATE_IDLE)
            ImageLoader.getInstance().resume();
        else
            ImageLoader.getInstance().pause();

        super.onScrollStateChanged(recyclerView, newState);
    }
}
