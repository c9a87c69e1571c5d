/*
 * Binds each ticket sub-type row with its title and a price converted from hundredths, prefixed by
 * a currency sign chosen from the stored price type.
 */
package com.gallerix.imguider.uiv2.ticket.ticket_introduction;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.PreferenceUtils;

import java.text.DecimalFormat;
import java.util.List;

public class TicketTypeAdapter extends BaseQuickAdapter<TicketDetailsBean.SubsBean, BaseViewHolder> {

    /**
     * Always two decimals and at least one integer digit, e.g. 5 formats as "5.00" and 0.5 as
     * "0.50".
     */
    DecimalFormat mDecimalFormat = new DecimalFormat("##0.00");

    public TicketTypeAdapter(int layoutResId, @Nullable List<TicketDetailsBean.SubsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketDetailsBean.SubsBean item) {

        String currency = PreferenceUtils.INSTANCE.getPriceType();
        String str_price = "";
        // The price is divided by 100: 12850 becomes "￥128.50" for CNY or "$128.50" for USD. Any
        // other price type leaves the price text empty. The stored type must be non-null because
        // equals is called on it.
        if (currency.equals("CNY")) {
            str_price = "￥" + mDecimalFormat.format((double)item.getPrice() / 100);
        } else if (currency.equals("USD")) {
            str_price = "$" + mDecimalFormat.format((double)item.getPrice() / 100);
        }
        helper.setText(R.id.tv_price, str_price);
        helper.setText(R.id.tv_adult, item.getTitle());
        // The description line is always cleared.
        helper.setText(R.id.tv_adult_desc, "");
    }
}
