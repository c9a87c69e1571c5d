/*
 * Binds a destination detail's custom lines into item_main_recode rows, the layout
 * DestinationAllRecordAdapter also uses. Each row shows the count, title, an optional transport
 * icon, the cover picture and the guide avatar with a VIP badge. The cover width depends on
 * marginWidth, which the caller supplies at construction and may replace through setMarginWidth.
 */
package com.gallerix.imguider.uiv2.main.destination.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.main.destination.bean.DestinationDetailBean;
import com.gallerix.imguider.utils.ImageScaleUtils;

public class DestinationRecedeAdapter extends BaseQuickAdapter<DestinationDetailBean.CustomlinesBean, BaseViewHolder> {
    /**
     * Transport code to icon lookup with the same entries as DestinationAllRecordAdapter; codes
     * must stay within 0 to 4.
     */
    private int[] line_img = new int[]{R.drawable.urbanline_foot_white, R.drawable.urbanline_foot_white, R.drawable.urbanline_bus_white, R.drawable.urbanline_ship_white, R.drawable.urbanline_diver_white};
    private int marginWidth;

    public DestinationRecedeAdapter(int marginWidth) {
        super(R.layout.item_main_recode);
        this.marginWidth = marginWidth;
    }

    /**
     * Rows already on screen are not rebound by this call; only rows converted afterwards use the
     * new margin.
     */
    public void setMarginWidth(int marginWidth) {
        this.marginWidth = marginWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, DestinationDetailBean.CustomlinesBean item) {
        helper.setText(R.id.tv_recede_cun, item.getRecordcount() + "");
        helper.setText(R.id.tv_title, item.getLinename());
        helper.getView(R.id.ll_city_parent).setVisibility(View.GONE);
        // Only lines of type "1" show a transport icon, and getType must not be null because
        // equals is called on it. Other types hide the icon, so recycled rows don't keep an old
        // one.
        if (item.getType().equals("1")) {
            helper.getView(R.id.img_trans).setVisibility(View.VISIBLE);
            helper.setImageDrawable(R.id.img_trans, ContextCompat.getDrawable(mContext, line_img[item.getTransport()]));
        } else {
            helper.getView(R.id.img_trans).setVisibility(View.GONE);
        }


        SimpleDraweeView simpleDraweeView = helper.getView(R.id.special_main_spl_header);
        // marginWidth is read at bind time, so the scaling follows the latest value set.
        ImageScaleUtils.rectangleScale(simpleDraweeView, marginWidth);
        ImageScaleUtils.load(item.getPictures(), simpleDraweeView);
        SimpleDraweeView guider_header = (SimpleDraweeView) helper.getView(R.id.img_header);
        guider_header.setImageURI(item.getGuide().getHeadimg());
        // Both branches set visibility, so a recycled row never keeps the previous item's badge.
        if (item.getGuide().getVip() == 0) {
            helper.getView(R.id.img_vip).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.img_vip).setVisibility(View.VISIBLE);
        }
    }
}
