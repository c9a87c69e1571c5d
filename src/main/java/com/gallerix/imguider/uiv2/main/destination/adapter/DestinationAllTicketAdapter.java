/*
 * Ticket list adapter over plain strings, with a layout chosen by the caller; convert binds
 * nothing, so rows show only the layout's static content.
 */
package com.gallerix.imguider.uiv2.main.destination.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DestinationAllTicketAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public DestinationAllTicketAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
