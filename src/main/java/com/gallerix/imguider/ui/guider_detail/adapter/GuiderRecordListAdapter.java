/*
 * Binds each line entry from the guider explain response into a row of the shared item_main_recode
 * layout. The row shows the record count, country and line name, plus a cover image in a 16-based
 * rectangle with a matching mask over it. A transport icon appears only for entries of type "1".
 * The layout's header and VIP views are always hidden.
 */
package com.gallerix.imguider.ui.guider_detail.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.ImageScaleUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.RpGuiderExplain;

public class GuiderRecordListAdapter extends BaseQuickAdapter<RpGuiderExplain.LinesBean, BaseViewHolder>  {
    /**
     * Indexed directly by getTransport(), so that value must be 0 to 4; the first two slots use
     * the same icon.
     */
    private int[] line_img = { R.drawable.urbanline_foot_white,R.drawable.urbanline_foot_white,R.drawable.urbanline_bus_white,R.drawable.urbanline_ship_white,R.drawable.urbanline_diver_white};
    public GuiderRecordListAdapter() {
        super(R.layout.item_main_recode);
    }

    @Override
    protected void convert(BaseViewHolder helper, RpGuiderExplain.LinesBean item) {
        helper.setText(R.id.tv_recede_cun,"" + item.getRecordcount());
        helper.setText(R.id.tv_city,item.getCountry());
        helper.setText(R.id.tv_title,item.getLinename());
        // getType() must not be null here. Any type other than "1" hides the transport icon, so a
        // recycled row never keeps an icon from an earlier item.
        if (item.getType().equals("1")){
            helper.getView(R.id.img_trans).setVisibility(View.VISIBLE);
            helper.setImageDrawable(R.id.img_trans, ContextCompat.getDrawable(mContext,line_img[item.getTransport()]));
        }else{
            helper.getView(R.id.img_trans).setVisibility(View.GONE);
        }

        SimpleDraweeView draweeView = helper.getView(R.id.special_main_spl_header);
        ImageScaleUtils.rectangleScale(draweeView, 16);
        ImageScaleUtils.rectangleScale(helper.getView(R.id.tv_mask), 16);
        ImageScaleUtils.load(item.getPictures(), draweeView);

        // These views belong to the shared row layout and are not used for guider lines.
        helper.getView(R.id.img_header).setVisibility(View.GONE);
        helper.getView(R.id.img_vip).setVisibility(View.GONE);
    }
}
