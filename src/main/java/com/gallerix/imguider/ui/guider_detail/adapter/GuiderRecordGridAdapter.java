/*
 * Binds each line entry from the guider explain response into a grid cell: it sizes the picture
 * view as a square grid tile, loads the entry's pictures into it, and shows the visit count and
 * line name.
 */
package com.gallerix.imguider.ui.guider_detail.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.ImageScaleUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.RpGuiderExplain;

public class GuiderRecordGridAdapter extends BaseQuickAdapter<RpGuiderExplain.LinesBean, BaseViewHolder> {

    public GuiderRecordGridAdapter() {
        super(R.layout.item_guider_gird_style);
    }

    @Override
    protected void convert(BaseViewHolder helper, RpGuiderExplain.LinesBean item) {
        SimpleDraweeView draweeView = helper.getView(R.id.spl_img);
        ImageScaleUtils.gridSquareScale(draweeView, 24, 3);
        ImageScaleUtils.load(item.getPictures(), draweeView);
        // Joining with an empty string turns any value into text, so a null count or name shows as
        // "null" rather than throwing.
        helper.setText(R.id.tv_listen_cum,"" + item.getVisits());
        helper.setText(R.id.tv_title,"" + item.getLinename());
    }
}
