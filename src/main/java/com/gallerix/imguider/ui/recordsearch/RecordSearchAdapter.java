/*
 * Adapts a list of RecordBean to rows of item_record_search_layout, reusing row views through a
 * SearchViewHolder kept in each view's tag. setRecords replaces the list, and the owner must then
 * call notifyDataSetChanged; the adapter holds the given list object itself. getItem returns null
 * and getItemId returns 0, so clicks are resolved against the owner's own list by position.
 */
package com.gallerix.imguider.ui.recordsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RecordBean;

import java.util.List;

public class RecordSearchAdapter extends BaseAdapter{


    private List<RecordBean> mRecords;
    private Context mContext;
    public RecordSearchAdapter(Context context, List<RecordBean> records) {
        this.mRecords = records;
        this.mContext = context;
    }

    public List<RecordBean> getRecords() {
        return mRecords;
    }

    public void setRecords(List<RecordBean> records) {
        this.mRecords = records;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return mRecords == null?0:mRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder;
        // Only a new row is inflated and has its children looked up; recycled rows reuse the
        // holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_record_search_layout,parent,false);
            holder = new SearchViewHolder();
            holder.imgBack = (ImageView) convertView.findViewById(R.id.iv_jump);
            holder.number = (TextView) convertView.findViewById(R.id.tv_num);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.numTitle = (TextView) convertView.findViewById(R.id.num);
            holder.tv_official = (TextView) convertView.findViewById(R.id.tv_official);
            holder.ll_num = (LinearLayout) convertView.findViewById(R.id.ll_num);
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }
        RecordBean temp = mRecords.get(position);
        // Each field below sets visibility in both branches, since a recycled row may still show
        // the previous record's state.
        if (temp != null) {
            // The number box appears only for a non-empty value other than "0": "12" shows it,
            // while "0", "" or null hides it.
            if(temp.getNumber() != null && !temp.getNumber().isEmpty() && !temp.getNumber().equals("0")){
                holder.ll_num.setVisibility(View.VISIBLE);
                holder.numTitle.setText(temp.getNumber());
            }else {
                holder.ll_num.setVisibility(View.GONE);
            }

            if(mRecords.get(position).getEname() ==null){
                holder.tv_official.setVisibility(View.GONE);
            }else{
                // Shows the localized label, a colon and the English name, e.g. the label followed
                // by ": Old Gate".
                String first = mContext.getString(R.string.spot_en_name);
                holder.tv_official.setVisibility(View.VISIBLE);
                holder.tv_official.setText(first+": " +mRecords.get(position).getEname());
            }
            holder.title.setText(mRecords.get(position).getSpotname());
            String nextString = mContext.getString(R.string.official_number);
            // With a node number the text is the label, a full-width colon and the value; without
            // one the fallback text is set but the view is hidden.
            if(temp.getNodenumber() != null && !temp.getNodenumber().isEmpty()){
                holder.number.setVisibility(View.VISIBLE);
                nextString += "："+ temp.getNodenumber();
            }else{
                holder.number.setVisibility(View.GONE);
                nextString += "无";
            }
            holder.number.setText(nextString);
        }

        return convertView;
    }

    public static class SearchViewHolder {
        public TextView title;
        public TextView tv_official;
        public TextView numTitle;
        public TextView number;
        public ImageView imgBack;
        public LinearLayout ll_num;
    }
}
