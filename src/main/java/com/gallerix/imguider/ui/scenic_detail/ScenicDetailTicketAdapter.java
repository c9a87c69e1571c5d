/*
 * Binds each ticket of a scenic spot into a row with its subject, advance-booking text and price.
 * A booking button opens that ticket's introduction screen by ticket id. A divider line is drawn
 * between rows.
 */
package com.gallerix.imguider.ui.scenic_detail;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.ticket.ticket_introduction.TicketIntroductionActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityGuider;

public class ScenicDetailTicketAdapter extends BaseQuickAdapter<RpCityGuider.TicketlistBean, BaseViewHolder> {

    public ScenicDetailTicketAdapter() {
        super(R.layout.item_scenic_detail_ticket);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RpCityGuider.TicketlistBean item) {
       // The divider shows on every row but the last. indexOf compares with equals, so equal items
       // all resolve to the first matching index.
       if(getData().size()>0 && getData().indexOf(item)!=getData().size()-1){
           helper.getView(R.id.tv_line).setVisibility(View.VISIBLE);
       }else {
           helper.getView(R.id.tv_line).setVisibility(View.GONE);
       }
       helper.setText(R.id.tv_title,item.getSubject());
       helper.setText(R.id.tv_content,String.format(mContext.getString(R.string.v2_order_book),""+item.getAdvance()));
       // The stored price is divided by 100 for display, so 12800 gives 128. The symbol is ￥ when
       // the preferred price type is CNY and $ for any other type.
       helper.setText(R.id.tv_price,
               PreferenceUtils.INSTANCE.getPriceType().equals("CNY")?
                       "￥"+item.getPrice()/100 :
               "$"+item.getPrice()/100);
       helper.getView(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               TicketIntroductionActivity.startTicketIntroductionActivity(mContext,item.getId());
           }
       });
    }
}
