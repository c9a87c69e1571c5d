/*
 * Binds each MyTicketBean.ContentBean to a fragment_my_ticket row: the subject becomes the title,
 * the visit date the content line, the size a count and the pictures an 80dp square image.
 * BaseQuickAdapter calls convert for every row it binds.
 */
package com.gallerix.imguider.uiv2.my_ticket;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.ImageScaleUtils;
import com.gallerix.imguider.utils.StringUtil;
import com.gallerix.imguider.weight.DensityUtils;

public class MyTicketAdapter extends BaseQuickAdapter<MyTicketBean.ContentBean, BaseViewHolder> {
    public MyTicketAdapter() {
        super(R.layout.fragment_my_ticket);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyTicketBean.ContentBean item) {
        helper.setText(R.id.tv_title, item.getSubject());
        // A null visit date clears the field so a recycled row keeps no old text.
        if(item.getVisitdate()==null){
            helper.setText(R.id.tv_content, "");
        }else{
            helper.setText(R.id.tv_content, StringUtil.htmlString(mContext.getString(R.string.v2_user_time), item.getVisitdate(),"","#00b8e4"));
        }
        // A size of 3 shows as "x3".
        helper.setText(R.id.tv_num,"x"+item.getSize());
        // dp2px turns 80dp into pixels so the image request matches the view size on each screen
        // density.
        ImageScaleUtils.load(item.getPictures(), (SimpleDraweeView) helper.getView(R.id.spl_view_ticket), DensityUtils.dp2px(80), DensityUtils.dp2px(80));
    }
}
