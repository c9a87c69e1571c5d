package com.gallerix.imguider.weight;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Span lookup for a grid whose adapter mixes items with header/footer rows: rows of the adapter's
 * plain view type (0) take one cell, any other view type (a header or footer) takes the full row.
 */
public class HFGridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private RecyclerView.Adapter mAdapter;
    private GridLayoutManager mLayoutManager;

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (mAdapter != null && mLayoutManager != null && mAdapter.getItemViewType(position) != 0) {
            return mLayoutManager.getSpanCount();
        }
        return 1;
    }
}
