package com.gallerix.imguider.weight;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base row holder of the adapters built on adapter.GuiderDetailBaseAdapter.
 */
public class BasicRecyViewHolder extends RecyclerView.ViewHolder {

    /**
     * Told which row was tapped (adapterPosition is the row's position in the adapter).
     */
    public interface OnItemClickListener {
        void OnItemClick(View v, int adapterPosition);
    }

    public BasicRecyViewHolder(View itemView) {
        super(itemView);
    }
}
