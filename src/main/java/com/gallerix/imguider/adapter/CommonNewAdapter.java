/*
 * Generic RecyclerView adapter base built around a single data object rather than a list. The row
 * count comes from that object's size or length, and subclasses fill each row in convert from the
 * position alone, reading the data through getItem. Rows are inflated from one layout and tagged
 * with their position on bind, and clicks reach the listener with that position only. refreshData
 * replaces the object and notifies.
 */
package com.gallerix.imguider.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

/**
 * 通用的RecyclerViewAdapter
 */
public abstract class CommonNewAdapter<T> extends RecyclerView.Adapter implements View.OnClickListener {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int pos);
    }

    public void setLayoutParams(StaggeredGridLayoutManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    /**
     * When set, a full-span copy of this params object is applied to every row.
     */
    private StaggeredGridLayoutManager.LayoutParams layoutParams;

    private int layout;
    /**
     * May be a List, an array or any other object. It stays null under the one-argument
     * constructor until refreshData is called.
     */
    private T mData;


    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public CommonNewAdapter(int layout, T data) {
        this.layout = layout;
        mData = data;
    }

    /**
     * With no data set, getItemCount returns 0, so nothing is shown until refreshData.
     */
    public CommonNewAdapter(int layout) {
        this.layout = layout;

    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(layout, viewGroup, false);

        view.setOnClickListener(this);
        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        convert((CommonViewHolder) holder, position);
        if (layoutParams != null) {
            // Each row gets its own copy of the template, marked full span, leaving the shared
            // params unchanged.
            StaggeredGridLayoutManager.LayoutParams params =
                    new StaggeredGridLayoutManager.LayoutParams(layoutParams);
            params.setFullSpan(true);
            holder.itemView.setLayoutParams(params);
        }

        // Stored on every bind so a recycled view reports its current position when clicked.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A List gives its size and an array gives its length. Any other type, or null, returns
        // 0.
        if(mData instanceof List) return ((List)mData).size();
        // Primitive arrays such as int[] are not Object[], so they fall through and give 0 rows.
        if(mData instanceof Object[]) return ((Object[])mData).length;
        if(mData instanceof Object[][]) return ((Object[][])mData).length;
        return 0;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            if (view.getTag() != null) {
                // Only the position is passed; the listener must look up the data itself.
                mOnItemClickListener.onItemClick(view, (int) view.getTag());

            } else {
                Toast.makeText(view.getContext(), "未设置Position", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setOnItemClickListener(CommonNewAdapter.OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    /**
     * Ignores position and returns the whole data object, which convert is expected to index.
     */
    public T getItem(int position) {
        return mData;
    }

    public abstract void convert(CommonViewHolder holder, int position);

    /**
     * Replaces the object by reference, so later changes the caller makes to it show at the next
     * bind.
     */
    public void refreshData(T data) {
        mData = data;
        notifyDataSetChanged();
    }


}
