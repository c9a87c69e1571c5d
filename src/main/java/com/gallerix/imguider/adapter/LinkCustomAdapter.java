/*
 * Lists contact entries. Each row has an icon picked by name from the app's drawables, a name, and
 * a copy button that puts the entry's account on the clipboard and shows a toast. setCustomBeen
 * replaces the rows, and getView inflates new row views or reuses old ones through a holder kept
 * in the view's tag. setCm must supply the ClipboardManager before any copy button is tapped.
 */
package com.gallerix.imguider.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.networkutil.responsebean.RpAppVersion;

import java.util.ArrayList;
import java.util.List;

public class LinkCustomAdapter extends BaseAdapter {
    private int layout;
    private Context context;
    /**
     * The adapter keeps its own list; setCustomBeen copies the given items into it rather than
     * holding on to the caller's list.
     */
    List<RpAppVersion.InfoBean.KfsBean> customBeen =new ArrayList<>();
    private LayoutInflater mInflater;
    private ClipboardManager cm;


    public LinkCustomAdapter(int layout,Context context){
        this.layout=layout;
        this.context=context;
        this.mInflater=LayoutInflater.from(context);

    }

    public void setCm(ClipboardManager cm) {
        this.cm = cm;
    }

    public void setCustomBeen(List<RpAppVersion.InfoBean.KfsBean> customBeen) {
        this.customBeen.clear();
        this.customBeen.addAll(customBeen);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return customBeen.size();
    }

    @Override
    public Object getItem(int i) {
        return customBeen.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LinkViewHolder linkViewHolder;
        if (view==null){
            // A null parent means the inflated row is not attached here. The holder is stored in
            // the row's tag so that a recycled row skips the findViewById lookups.
            view =mInflater.inflate(layout, null, false);
            linkViewHolder=new LinkViewHolder();
            linkViewHolder.iv_image= (SimpleDraweeView)view.findViewById(R.id.iv_image);
            linkViewHolder.tv_name=(TextView)view.findViewById(R.id.tv_name);
            linkViewHolder.tv_copy=(TextView)view.findViewById(R.id.tv_copy);
            view.setTag(linkViewHolder);

        }else{
            linkViewHolder=(LinkViewHolder)view.getTag();
        }
        if(customBeen.get(position).getKftype()!=null){
            // kftype is trimmed and used as a drawable resource name in the com.gallerix.imguider
            // package; getIdentifier returns 0 when no drawable has that name. When kftype is null
            // the icon is left untouched, so a recycled row keeps its earlier icon.
            int res_id = context.getResources().getIdentifier(customBeen.get(position).getKftype().trim().toString(), "drawable", "com.gallerix.imguider");
            linkViewHolder.iv_image.setImageResource(res_id);
        }
        linkViewHolder.tv_name.setText(customBeen.get(position).getKfname());
        // The listener is replaced on every bind so that its captured position matches the row's
        // current item.
        linkViewHolder.tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cm stays null until setCm is called.
                cm.setText(customBeen.get(position).getKfaccount());
                Toast.makeText(context,R.string.copy_selected,Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
    private static class LinkViewHolder{
        private SimpleDraweeView iv_image;
        private TextView tv_name,tv_copy;
    }
}
