/*
 * Binds each ticket of one order into a card. The title, visit date and header picture come from
 * setTitle and are drawn the same on every card, while each ticket's own value decides whether the
 * card shows an image or a text code plus an entry hint. setTitle has to be called before the data
 * is set, because convert reads those fields at bind time.
 */
package com.gallerix.imguider.uiv2.my_ticket_detail;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.my_ticket.MyTicketBean;
import com.gallerix.imguider.utils.StringUtil;

public class MyTicketDetailAdapter extends BaseQuickAdapter<MyTicketBean.ContentBean.TicketsBean, BaseViewHolder> {
    /**
     * Shared by all rows and null until setTitle runs.
     */
    private String title,time,headerUrl;

    public MyTicketDetailAdapter() {
        super(R.layout.item_my_ticket_detail);
    }

    public void setTitle(String title, String time, String headerUrl) {
        this.title = title;
        this.time = time;
        this.headerUrl = headerUrl;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyTicketBean.ContentBean.TicketsBean item) {
        SimpleDraweeView img_ticket = (SimpleDraweeView) helper.getView(R.id.img_ticket);
        SimpleDraweeView img_ticket_content = (SimpleDraweeView) helper.getView(R.id.img_ticket_content);

        img_ticket.setImageURI(headerUrl);
        helper.setText(R.id.tv_title, title);
        // A null or empty date clears the text rather than leaving a recycled holder's old value.
        if (TextUtils.isEmpty(time)) {
            helper.setText(R.id.tv_time, "");
        } else {
            helper.setText(R.id.tv_time,
                    StringUtil.htmlString(mContext.getString(R.string.v2_date_of_use), time, "", "#00b8e4"));
        }
        if (item.getValue().contains("http")) {
            img_ticket_content.setVisibility(View.VISIBLE);
            img_ticket_content.setImageURI(item.getValue());
            helper.getView(R.id.ll_code).setVisibility(View.GONE);
            helper.setText(R.id.tv_btm_title, R.string.v2_scan_qr_code_to_enter);
        } else {
            // INVISIBLE, not GONE, keeps the image's space so the card's layout doesn't shift.
            img_ticket_content.setVisibility(View.INVISIBLE);
            helper.getView(R.id.ll_code).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_code, item.getValue());
            helper.setText(R.id.tv_btm_title, R.string.v2_present_digital_code_to_enter);
        }
        // The size is turned into a string before formatting, so a size of 2 fills the resource's
        // placeholder with "2".
        helper.setText(R.id.tv_use_num, String.format(mContext.getString(R.string.v2_person_use), item.getSize() + ""));
    }
}
