package com.gallerix.imguider.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallerix.imguider.weight.BasicRecyViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with one row layout and a list of items. Subclasses make the holder for a
 * row view and fill it for an item; taps on a row go to the item click listener.
 */
public abstract class GuiderDetailBaseAdapter<T, VH extends BasicRecyViewHolder> extends RecyclerView.Adapter<VH> {

    private final int mLayoutId;
    private List<T> mDatas = new ArrayList<>();
    private BasicRecyViewHolder.OnItemClickListener mItemClickListener;

    public GuiderDetailBaseAdapter(int layoutId) {
        mLayoutId = layoutId;
    }

    public abstract VH buildViewHolder(View itemView);

    public abstract void bindDataToHolder(VH holder, T item, int position);

    /**
     * Shows a copy of datas in place of the current items (datas may be the list getDatas gave).
     */
    public void refreshDatas(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    /**
     * Adds datas after the current items.
     */
    public void appendDatas(List<T> datas) {
        if (datas != null && !datas.isEmpty()) {
            int start = mDatas.size();
            mDatas.addAll(datas);
            notifyItemRangeInserted(start, datas.size());
        }
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public T getData(int position) {
        return mDatas.get(position);
    }

    public void setItemClickListener(BasicRecyViewHolder.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        final VH holder = buildViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.OnItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindDataToHolder(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
