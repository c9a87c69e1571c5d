/*
 * Maps a list of days onto an ExpandableListView: group count and header views come from the day
 * list, child count and rows from each day's content list. setNewData swaps in a whole new list
 * and redraws, headers and rows reuse convertView when one is offered, and ids are just positions.
 */
package com.gallerix.imguider.uiv2.consumption_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.gallerix.imguider.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The statement as an expandable list: one group per day (ConsumAdapterBean.time), its entries as
 * children showing what was paid for, the time of day and the coins.
 */
public class ConsumptionDetailAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater mInflater;
    /**
     * Never null: it starts empty and setNewData turns a null list into an empty one, so
     * getGroupCount is 0 before any data is set.
     */
    private List<ConsumAdapterBean> mData = new ArrayList<>();

    public ConsumptionDetailAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setNewData(List<ConsumAdapterBean> data) {
        mData = data == null ? new ArrayList<ConsumAdapterBean>() : data;
        // Without this the list keeps its old counts and views and does not show the new days.
        notifyDataSetChanged();
    }

    public List<ConsumAdapterBean> getData() {
        return mData;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ConsumptionBean.ContentBean> content = mData.get(groupPosition).getContent();
        // A day whose content is null counts as having no entries instead of throwing.
        return content == null ? 0 : content.size();
    }

    @Override
    public ConsumAdapterBean getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public ConsumptionBean.ContentBean getChild(int groupPosition, int childPosition) {
        // No null check here; a day with null content reports 0 children, so no row of that day is
        // requested.
        return mData.get(groupPosition).getContent().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Group and child ids are positions, so they change whenever the data changes; hence they
        // are not stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_consumption_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_consum_day)).setText(getGroup(groupPosition).getTime());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_consumption_child, parent, false);
        }
        ConsumptionBean.ContentBean item = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_consum_title)).setText(item.getTitle());
        // consumetime is "day time"; the day is the group header, so only the time is shown here.
        String time = item.getConsumetime();
        // For "day1 09:15" the space is at index 4 and substring(5) gives "09:15"; a null value or
        // one with no space is shown unchanged.
        int space = time == null ? -1 : time.indexOf(' ');
        ((TextView) convertView.findViewById(R.id.tv_consum_time)).setText(space < 0 ? time : time.substring(space + 1));
        ((TextView) convertView.findViewById(R.id.tv_consum_coin)).setText(String.valueOf(item.getCoin()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
