/*
 * Backs an AdapterView with RpCityGuiderPageBean.ContentBean items and shows each item's line name
 * in the layout resource passed to the constructor. setContentBeen copies the given elements into
 * the adapter's own list and refreshes the view. getView inflates a row only when no recycled view
 * is offered, and caches the row's child views in a MapLineHolder stored as the view's tag.
 */
package com.gallerix.imguider.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.SeclectorAndCornerUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.BDLocationInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityGuiderPageBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class MapLineAdapter extends BaseAdapter {
    private List<RpCityGuiderPageBean.ContentBean> contentBeen = new ArrayList<>();
    private Context context;
    private int layout;
    private BDLocationInfo locationInfo;

    public MapLineAdapter(Context context, int layout, BDLocationInfo locationInfo) {
        this.context = context;
        this.layout = layout;
        this.locationInfo = locationInfo;
    }

    public void setContentBeen(List<RpCityGuiderPageBean.ContentBean> contentBeen) {
        this.contentBeen.clear();
        // The clear before addAll makes each call a replacement rather than an append, and an
        // empty list leaves the adapter with no rows.
        this.contentBeen.addAll(contentBeen);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contentBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return contentBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows list order rather than item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MapLineHolder mapLineHolder;
        if (convertView == null) {
            mapLineHolder = new MapLineHolder();
            convertView = LayoutInflater.from(context).inflate(layout, null, false);
            AutoUtils.autoSize(convertView);
            mapLineHolder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            mapLineHolder.imageView = (ImageView) convertView.findViewById(R.id.img_guider);
            mapLineHolder.textView = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(mapLineHolder);
        } else {
            // A recycled view already carries its holder, so no findViewById lookups repeat.
            mapLineHolder = (MapLineHolder) convertView.getTag();
        }
        mapLineHolder.textView.setText(contentBeen.get(position).getLinename());
        // The rounded background is rebuilt on every call, recycled rows included, with white
        // passed for both colour arguments.
        mapLineHolder.ll_content.setBackground(SeclectorAndCornerUtils.getDrawable(10,
                ContextCompat.getColor(context, R.color.white), 0, ContextCompat.getColor(context, R.color.white)));
        return convertView;
    }

    public class MapLineHolder {
        LinearLayout ll_content;
        ImageView imageView;
        TextView textView;

    }
}
