/*
 * Generic RecyclerView adapter base. Subclasses fill one CommonViewHolder from one item in
 * convert, while the base owns the item list, inflates a single layout for every row and routes
 * row clicks. Each bound row stores its position in its tag; the adapter itself is every row's
 * click listener, reads that tag back and passes the position and item to the registered listener.
 * refreshData replaces the list and notifies.
 */
package com.gallerix.imguider.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的RecyclerViewAdapter
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter implements View.OnClickListener {

    public interface OnRecyclerViewItemClickListener<T> {
        void onItemClick(View view, int pos, T item);
    }


    /**
     * One layout resource is used for every row, because there is no view-type handling.
     */
    private int layout;

    public CommonAdapter(int layout) {
        this.layout = layout;
    }

    /**
     * Field initializers run before the constructor body, so mData already exists here. The items
     * are copied, not aliased.
     */
    public CommonAdapter(int layout, List<T> data) {
        this.layout = layout;
        mData.addAll(data);
    }

    public void setLayoutParams(StaggeredGridLayoutManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    /**
     * When set, a copy of these params is marked full span and given to each row, so each item
     * spans all columns of a staggered grid.
     */
    private StaggeredGridLayoutManager.LayoutParams layoutParams;
    /**
     * getmData exposes this live list, and changes made through it need a manual notify call.
     */
    private ArrayList<T> mData = new ArrayList<T>();


    private OnRecyclerViewItemClickListener<T> mOnItemClickListener = null;

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(layout, viewGroup, false);

        view.setOnClickListener(this);
        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // convert runs first, and the full-span params are applied after it, so they replace any
        // layout params convert set on itemView.
        convert((CommonViewHolder) holder, mData.get(position), position);
        if (layoutParams != null) {
            // A fresh copy is made per row, so setFullSpan never alters the shared template.
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(layoutParams);
            params.setFullSpan(true);
            holder.itemView.setLayoutParams(params);
        }

        // Re-tagging on every bind keeps recycled rows accurate. A view first bound at position 5
        // and then reused at position 2 reports 2 when clicked.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            if (view.getTag() != null) {
                // The tag is the position from the last bind, which is then used to look up the
                // item in mData.
                mOnItemClickListener.onItemClick(view, (int) view.getTag(), getItem((int) view.getTag()));

            } else {
                // When a clicked row carries no position tag, a short Toast is shown instead of
                // calling the listener.
                Toast.makeText(view.getContext(), "未设置Position", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Takes a raw listener type, so the item type passed to it is not checked at compile time.
     */
    public void setOnItemClickListener(CommonAdapter.OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    public T getItem(int position) {
        return mData.get(position);
    }

    public ArrayList<T> getmData() {
        return mData;
    }

    public abstract void convert(CommonViewHolder holder, T item, int position);

    public void refreshData(List<T> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }


}
