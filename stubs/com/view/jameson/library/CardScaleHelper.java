/* Stand-in for the jameson card gallery sample (com.view.jameson.library.CardScaleHelper): turns a horizontal
 * RecyclerView into a card gallery - flings snap one card into the centre, and cards shrink (to 85% height) the
 * farther they are from the centre. Not the maker's code. */
package com.view.jameson.library;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

public class CardScaleHelper {
    private static final float MIN_SCALE = 0.85f;

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private RecyclerView mRecyclerView;

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scaleCards();
            }
        });
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scaleCards();
            }
        });
    }

    /** Brings the card at pos to the centre. */
    public void setCurrentItemPos(final int pos) {
        mRecyclerView.scrollToPosition(pos);
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                View card = layoutManager == null ? null : layoutManager.findViewByPosition(pos);
                if (card != null) {
                    int[] distance = mSnapHelper.calculateDistanceToFinalSnap(layoutManager, card);
                    mRecyclerView.scrollBy(distance[0], distance[1]);
                }
            }
        });
    }

    private void scaleCards() {
        float center = mRecyclerView.getWidth() / 2f;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View card = mRecyclerView.getChildAt(i);
            if (card.getWidth() == 0) continue;
            float offset = Math.min(1f, Math.abs((card.getLeft() + card.getRight()) / 2f - center) / card.getWidth());
            card.setScaleY(1f - (1f - MIN_SCALE) * offset);
        }
    }
}
