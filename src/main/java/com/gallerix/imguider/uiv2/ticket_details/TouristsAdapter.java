package com.gallerix.imguider.uiv2.ticket_details;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.ticket.add_contact.ContactBean;

import java.util.List;

/**
 * Read-only list of the tourists of an order: the name, and the passport-style name
 * ("lastname firstname") as the ticket contact lists show it.
 */
public class TouristsAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {

    public TouristsAdapter(int layoutResId, @Nullable List<ContactBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBean item) {
        helper.setText(R.id.tv_name, item.getRealname());
        helper.setText(R.id.tv_info, item.getLastname() + " " + item.getFirstname());
    }
}
