/*
 * Fills one list row for each related attraction with a Fresco image from its picture string, its
 * name, and its official name.
 */
package com.gallerix.imguider.uiv2.ticket.ticket_introduction;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;

import java.util.List;

public class TicketAttractionAdapter extends BaseQuickAdapter<TicketRelatedAttractionBean, BaseViewHolder> {


    public TicketAttractionAdapter(int layoutResId, @Nullable List<TicketRelatedAttractionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketRelatedAttractionBean item) {

        SimpleDraweeView iv_attraction = helper.getView(R.id.iv_attraction);
        // Uri.parse does not validate the string, and Fresco loads the image asynchronously after
        // the row is bound.
        iv_attraction.setImageURI(Uri.parse(item.getPic()));
        helper.setText(R.id.tv_attraction_name, item.getName());
        // The description text view shows getOfficialName; no separate description field is read.
        helper.setText(R.id.tv_attraction_desc, item.getOfficialName());


    }
}
