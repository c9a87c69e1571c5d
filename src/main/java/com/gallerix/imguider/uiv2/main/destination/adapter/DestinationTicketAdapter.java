/*
 * Binds destination tickets into tiles with a scaled cover, a mask matching that cover, the title
 * and a price marked with the user's preferred currency.
 */
package com.gallerix.imguider.uiv2.main.destination.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.main.destination.bean.DestinationDetailBean;
import com.gallerix.imguider.utils.ImageScaleUtils;
import com.gallerix.imguider.utils.PreferenceUtils;

public class DestinationTicketAdapter extends BaseQuickAdapter<DestinationDetailBean.TicketsBean,BaseViewHolder> {
    private int marginWidth;

    public DestinationTicketAdapter(int marginWidth) {
        super(R.layout.item_destination_view_ticket);
        this.marginWidth = marginWidth;
    }

    public void setMarginWidth(int marginWidth) {
        this.marginWidth = marginWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, DestinationDetailBean.TicketsBean item) {
        SimpleDraweeView draweeView = helper.getView(R.id.spl_view_ticket);
        // The picture and tv_mask receive the same marginWidth scaling, so the mask lines up with
        // the image.
        ImageScaleUtils.rectangleScale(draweeView, marginWidth);

        ImageScaleUtils.rectangleScale(helper.getView(R.id.tv_mask), marginWidth);
        ImageScaleUtils.load(item.getPictures(), draweeView);
        helper.setText(R.id.tv_title, item.getTitle());
        // The stored price is divided by 100 for display; if getPrice returns an integer type,
        // 12550 shows as 125 because the division truncates. Only the "CNY" preference gets the
        // yuan sign, and any other value gets a dollar sign.
        if (PreferenceUtils.INSTANCE.getPriceType().equals("CNY")){
            helper.setText(R.id.tv_price, "￥ " + item.getPrice()/100);
        }else {
            helper.setText(R.id.tv_price, "$ " + item.getPrice()/100);
        }

    }
}
