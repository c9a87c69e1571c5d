/*
 * Supplies rows for an AdapterView list in which each entry shows a name and an account text, with
 * an extra image shown only for entries whose type is "web". setAbsBeen replaces the whole backing
 * list and asks the view to redraw. getView reuses recycled rows through a holder kept in each
 * row's tag, so the child lookups happen once per inflated row.
 */
package com.gallerix.imguider.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.networkutil.responsebean.RpAppVersion;

import java.util.ArrayList;
import java.util.List;

public class AboutUsAdapter extends BaseAdapter {

    /**
     * Owned by the adapter. setAbsBeen copies the given elements into it, so later changes to the
     * caller's list do not show until setAbsBeen is called again.
     */
    private List<RpAppVersion.InfoBean.AbsBean> absBeen = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Layout resource inflated for each new row. It must contain tv_name, tv_content and tv_copy,
     * or the holder fields stay null and binding throws.
     */
    private int layout;

    public AboutUsAdapter(Context mContext,int layout){
        this.mContext = mContext;
        this.layout = layout;
        inflater = LayoutInflater.from(mContext);
    }


    /**
     * The old items are cleared before addAll runs, so a null argument throws only after the list
     * has already been emptied.
     */
    public void setAbsBeen(List<RpAppVersion.InfoBean.AbsBean> absBeen) {
        this.absBeen.clear();
        this.absBeen.addAll(absBeen);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return absBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return absBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable across calls to setAbsBeen.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AboutUsViewHolder usViewHolder;
        // A row is inflated and its holder is built only when there is no recycled view to reuse.
        if (convertView == null){
            usViewHolder = new AboutUsViewHolder();
            convertView = inflater.inflate(layout,null,false);
            usViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            usViewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            usViewHolder.tv_copy = (ImageView) convertView.findViewById(R.id.tv_copy);
            convertView.setTag(usViewHolder);
        }else {
            usViewHolder = (AboutUsViewHolder) convertView.getTag();
        }
        usViewHolder.tv_name.setText(absBeen.get(position).getAbname());
        usViewHolder.tv_content.setText(absBeen.get(position).getAbaccount());
        // The match is case-sensitive, and a null type throws here. Both branches set visibility
        // because a recycled row keeps whatever visibility it had for its previous entry.
        if (absBeen.get(position).getAbtype().equals("web")){
            usViewHolder.tv_copy.setVisibility(View.VISIBLE);
        }else {
            usViewHolder.tv_copy.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class AboutUsViewHolder{
        private TextView tv_name;
        private TextView tv_content;
        private ImageView tv_copy;
    }
}
