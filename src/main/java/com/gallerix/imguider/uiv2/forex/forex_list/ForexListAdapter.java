/*
 * Feeds an ExpandableListView with letter groups of currencies. Each group is a ForexListBean
 * whose header shows its tag, and that bean's ForexBean list supplies the children. A row whose
 * id, turned into a string, is in the shared selection list shows a marker, and the last child of
 * each group hides its divider. Group and child views are recycled through holders kept in each
 * view's tag.
 */
package com.gallerix.imguider.uiv2.forex.forex_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.forex.ForexBean;

import java.util.ArrayList;
import java.util.List;

public class ForexListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<ForexListBean> listBeans = new ArrayList<>();
    /**
     * Holds the string ids of currencies already chosen. The constructor swaps in the caller's
     * list by reference, so later changes to that list show on the next redraw.
     */
    private List<String> mSelect = new ArrayList<>();
    public ForexListAdapter(Context ctx,List<String> select) {
        this.mContext = ctx;
        this.mSelect = select;
    }
    /**
     * Replaces the whole data set by reference and asks the list to redraw. Groups and children
     * are read by index, so any change to this list elsewhere needs another call here.
     */
    public void setListBeans(List<ForexListBean> data) {
        this.listBeans = data;
        notifyDataSetChanged();
    }
    @Override
    public int getGroupCount() {
        return listBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return listBeans.get(groupPosition).getForexBean().size();
    }

    @Override
    public ForexListBean getGroup(int groupPosition) {
        return listBeans.get(groupPosition);
    }

    @Override
    public ForexBean getChild(int groupPosition, int childPosition) {
        return listBeans.get(groupPosition).getForexBean().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child ids repeat across groups: the first child of every
        // group has id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if(convertView == null) {
            groupViewHolder = new GroupViewHolder();
            // Inflated with no parent, so the layout params on the root of the group layout are
            // not applied.
            convertView= LayoutInflater.from(mContext).inflate(R.layout.module_epd_list_forex_list_group,null,false);
            groupViewHolder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.tv_tag.setText(getGroup(groupPosition).getTop_tag());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.module_epd_list_forex_list_child,null,false);
            childViewHolder.sd_country =  (SimpleDraweeView) convertView.findViewById(R.id.sd_country);
            childViewHolder.tv_isselect = (TextView) convertView.findViewById(R.id.tv_isselect);
            childViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_code);
            childViewHolder.tv_line = (TextView) convertView.findViewById(R.id.tv_line);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        ForexBean item = getChild(groupPosition,childPosition);
        childViewHolder.tv_title.setText(item.getTarget() + " - " + item.getCode());
        // Ids are compared as strings, so an id of 12 is looked up as "12" in the selection list.
        if(mSelect.contains(""+item.getId())){
            childViewHolder.tv_isselect.setVisibility(View.VISIBLE);
        }else {
            childViewHolder.tv_isselect.setVisibility(View.GONE);
        }
        childViewHolder.sd_country.setImageURI(item.getPictures());
        // With 3 children, only childPosition 2 equals 3 - 1 and hides its divider. Both branches
        // set visibility explicitly, so a recycled row does not keep a stale state.
        if(getChildrenCount(groupPosition) -1 == childPosition){
            childViewHolder.tv_line.setVisibility(View.GONE);
        }else {
            childViewHolder.tv_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupViewHolder{
        private TextView tv_tag;
    }
    private class ChildViewHolder{
        private TextView tv_isselect;
        private TextView tv_line;
        private TextView tv_title;
        private SimpleDraweeView sd_country;
    }
}
