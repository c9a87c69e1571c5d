/*
 * Binds each policy row of the ticket screen, putting the item's icon resource, title and content
 * into the three views of the row layout given to the constructor.
 */
package com.gallerix.imguider.uiv2.ticket.ticket_introduction;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallerix.imguider.R;

import java.util.List;

public class TicketPolicyAdapter extends BaseQuickAdapter<TicketPolicyBean, BaseViewHolder> {

    public TicketPolicyAdapter(int layoutResId, @Nullable List<TicketPolicyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketPolicyBean item) {
        helper.setImageResource(R.id.iv_icon_policy, item.getIcon());
        helper.setText(R.id.tv_title_policy, item.getTitle());
        helper.setText(R.id.tv_content_policy, item.getContent());
    }
}
