/*
 * Renders the destination detail toolbar entries, each pairing a local drawable with a title.
 */
package com.gallerix.imguider.uiv2.main.destination.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.main.destination.bean.DestinationToolbarBean;

public class DestinationDetailTopAdapter extends BaseQuickAdapter<DestinationToolbarBean,BaseViewHolder> {
    public DestinationDetailTopAdapter() {
        super(R.layout.item_destination_detail_top);
    }

    @Override
    protected void convert(BaseViewHolder helper, DestinationToolbarBean item) {
        // getPicture supplies a drawable resource id, not an image URL, so it is resolved through
        // ContextCompat with the adapter's context.
        helper.setImageDrawable(R.id.img_icon, ContextCompat.getDrawable(mContext,item.getPicture()));
        helper.setText(R.id.tv_title,item.getTitle());
    }
}
