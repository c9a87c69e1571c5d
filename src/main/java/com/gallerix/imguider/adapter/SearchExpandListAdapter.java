/*
 * Shows countries as expandable groups and their cities as child rows, labelling each with the
 * name field that matches the current app language. setCountriesBeen replaces the adapter's data
 * and asks the list to redraw. The list then calls getGroupCount and getChildrenCount, and asks
 * getGroupView and getChildView for rows. Those methods reuse recycled views through holder tags
 * and take their text from getGroup and getChild. The language is read from LanguageUtil on every
 * getGroup or getChild call, so a language change shows up on the next redraw.
 */
package com.gallerix.imguider.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityList;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchExpandListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * The adapter's own list: setCountriesBeen copies entries into it, so later changes to the
     * caller's list are not seen until setCountriesBeen is called again.
     */
    private List<RpCityList.CountriesBean> countriesBeen = new ArrayList<>();

    public SearchExpandListAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears before adding so repeated calls replace the data rather than append to it;
     * notifyDataSetChanged must come last so the list re-reads the counts from the new contents.
     */
    public void setCountriesBeen(List<RpCityList.CountriesBean> countriesBeen) {
        this.countriesBeen.clear();
        this.countriesBeen.addAll(countriesBeen);
        notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions (see getGroupId and getChildId), so they cannot be stable across
        // data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // On the first use the row is inflated and its holder stored as the tag; a recycled row
        // reuses that tag instead of calling findViewById again.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.search_group_item, null, false);
            groupViewHolder = new GroupViewHolder();
            AutoUtils.autoSize(convertView);
            groupViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // getGroup returns an Object, so the concatenation turns the localized title into the
        // String that setText needs.
        groupViewHolder.tv_title.setText("" + getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildVieHolder childVieHolder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.city_list_item, null, false);
            AutoUtils.autoSize(convertView);
            childVieHolder = new ChildVieHolder();
            childVieHolder.tv_city_name = (TextView) convertView.findViewById(R.id.tv_city_name);
            childVieHolder.tv_btm = (TextView) convertView.findViewById(R.id.tv_btm);

            convertView.setTag(childVieHolder);
        } else {
            childVieHolder = (ChildVieHolder) convertView.getTag();
        }
        childVieHolder.tv_city_name.setText("" + getChild(groupPosition, childPosition));
        // Hides the bottom line only on a group's last city and shows it on every other one. For
        // example, with 3 cities, child 2 hides it while children 0 and 1 show it. Both branches
        // are needed because a recycled row may still carry the other visibility.
        if (childPosition == countriesBeen.get(groupPosition).getCities().size() - 1) {
            childVieHolder.tv_btm.setVisibility(View.GONE);
        } else {
            childVieHolder.tv_btm.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getGroupCount() {
        return countriesBeen.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return countriesBeen.get(groupPosition).getCities().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Chooses the country name by language: simplified Chinese and any unlisted language use
        // getName, the F_CHINESE case uses getFname, and English uses getEname. Japanese uses
        // getJname, falling back to getEname when the Japanese name is null.
        String title = "";
        switch (LanguageUtil.getInstant().getLanguageType()) {
            case CHINESE:
                title = countriesBeen.get(groupPosition).getName();
                break;
            case F_CHINESE:
                title = countriesBeen.get(groupPosition).getFname();
                break;
            case ENGLISH:
                title = countriesBeen.get(groupPosition).getEname();
                break;
            case JAPANESE:
                title = countriesBeen.get(groupPosition).getJname() == null ? countriesBeen.get(groupPosition).getEname() : countriesBeen.get(groupPosition).getJname();
                break;
            default:
                title = countriesBeen.get(groupPosition).getName();
                break;
        }
        return title;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Same language rules as getGroup, applied to the city at childPosition in the given
        // group.
        String title = "";
        switch (LanguageUtil.getInstant().getLanguageType()) {
            case CHINESE:
                title = countriesBeen.get(groupPosition).getCities().get(childPosition).getName();
                break;
            case F_CHINESE:
                title = countriesBeen.get(groupPosition).getCities().get(childPosition).getFname();
                break;
            case ENGLISH:
                title = countriesBeen.get(groupPosition).getCities().get(childPosition).getEname();
                break;
            case JAPANESE:
                title = countriesBeen.get(groupPosition).getCities().get(childPosition).getJname() == null ? countriesBeen.get(groupPosition).getCities().get(childPosition).getEname() : countriesBeen.get(groupPosition).getCities().get(childPosition).getJname();
                break;
            default:
                title = countriesBeen.get(groupPosition).getCities().get(childPosition).getName();
                break;
        }
        return title;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id is only its index, so it is unique only within its own group.
        return childPosition;
    }


    private class GroupViewHolder {
        TextView tv_title;
    }

    private class ChildVieHolder {
        TextView tv_city_name;
        TextView tv_btm;
    }
}
