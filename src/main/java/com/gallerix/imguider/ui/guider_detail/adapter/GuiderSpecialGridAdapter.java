/*
 * Binds each album entry from the guider explain response into the same grid cell layout that line
 * entries use: a square picture, the visit count and the name read from getLinename().
 */
package com.gallerix.imguider.ui.guider_detail.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.ImageScaleUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.RpGuiderExplain;

public class GuiderSpecialGridAdapter extends BaseQuickAdapter<RpGuiderExplain.AlbumsBean, BaseViewHolder>  {


    public GuiderSpecialGridAdapter() {
        super(R.layout.item_guider_gird_style);

    }

    @Override
    protected void convert(BaseViewHolder helper, RpGuiderExplain.AlbumsBean item) {
        SimpleDraweeView draweeView = helper.getView(R.id.spl_img);
        ImageScaleUtils.gridSquareScale(draweeView, 24, 3);
        ImageScaleUtils.load(item.getPictures(), draweeView);
        // The empty-string prefix makes each value text, so a null prints as "null".
        helper.setText(R.id.tv_listen_cum,"" + item.getVisits());
        helper.setText(R.id.tv_title,"" + item.getLinename());
    }
}
