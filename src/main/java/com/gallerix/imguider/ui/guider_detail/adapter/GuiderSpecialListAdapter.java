/*
 * Binds each album entry into the shared item_main_recode row, showing the record count, the name
 * and a cover image sized with its mask. It hides the header, VIP and city views, so unlike the
 * line list it never shows a country or a transport icon.
 */
package com.gallerix.imguider.ui.guider_detail.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.ImageScaleUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.RpGuiderExplain;

public class GuiderSpecialListAdapter extends BaseQuickAdapter<RpGuiderExplain.AlbumsBean, BaseViewHolder>  {

    public GuiderSpecialListAdapter() {

        super(R.layout.item_main_recode);
    }

    @Override
    protected void convert(BaseViewHolder helper, RpGuiderExplain.AlbumsBean item) {
        helper.setText(R.id.tv_recede_cun,"" + item.getRecordcount());
        helper.setText(R.id.tv_title,item.getLinename());

        SimpleDraweeView draweeView = helper.getView(R.id.special_main_spl_header);
        ImageScaleUtils.rectangleScale(draweeView,16);
        ImageScaleUtils.rectangleScale(helper.getView(R.id.tv_mask),16);
        ImageScaleUtils.load(item.getPictures(),draweeView);

        helper.getView(R.id.img_header).setVisibility(View.GONE);
        helper.getView(R.id.img_vip).setVisibility(View.GONE);
        // Albums carry no city, so the whole city row is hidden rather than left blank.
        helper.getView(R.id.ll_city_parent).setVisibility(View.GONE);
    }
}
