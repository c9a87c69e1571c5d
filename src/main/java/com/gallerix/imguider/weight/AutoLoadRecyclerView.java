package com.gallerix.imguider.weight;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A RecyclerView that asks its load-more listener for the next page when the user scrolls down to
 * the last item. It asks once, then waits until loadFinish is called. It can also pause Universal
 * Image Loader while the list is dragged and/or flung.
 */
public class AutoLoadRecyclerView extends RecyclerView implements LoadFinishCallBack {

    public interface onLoadMoreListener {
        void loadMore();
    }

    private onLoadMoreListener mLoadMoreListener;
    private boolean mLoading;
    private ImageLoader mImageLoader;
    private boolean mPauseOnScroll;
    private boolean mPauseOnFling;

    public AutoLoadRecyclerView(Context context) {
        this(context, null);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !mLoading && mLoadMoreListener != null && isAtLastItem()) {
                    mLoading = true;
                    mLoadMoreListener.loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mImageLoader == null) {
                    return;
                }
                if (newState == SCROLL_STATE_IDLE) {
                    mImageLoader.resume();
                } else if (newState == SCROLL_STATE_DRAGGING && mPauseOnScroll) {
                    mImageLoader.pause();
                } else if (newState == SCROLL_STATE_SETTLING && mPauseOnFling) {
                    mImageLoader.pause();
                }
            }
        });
    }

    public void setLoadMoreListener(onLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * Pauses imageLoader while dragging (pauseOnScroll) and/or flinging (pauseOnFling); it resumes
     * when the list comes to rest.
     */
    public void setOnPauseListenerParams(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        mImageLoader = imageLoader;
        mPauseOnScroll = pauseOnScroll;
        mPauseOnFling = pauseOnFling;
    }

    /**
     * The page asked for has arrived (or failed): the next scroll to the end asks again.
     */
    @Override
    public void loadFinish(Object loadItem) {
        mLoading = false;
    }

    private boolean isAtLastItem() {
        LayoutManager manager = getLayoutManager();
        Adapter adapter = getAdapter();
        if (manager == null || adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        int last;
        if (manager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            last = -1;
            for (int position : positions) {
                last = Math.max(last, position);
            }
        } else {
            return false;
        }
        return last >= adapter.getItemCount() - 1;
    }
}
