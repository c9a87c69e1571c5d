/*
 * Binds each scenic spot from the city map response into an item_destination_detail_view tile that
 * shows its picture and name.
 */
package com.gallerix.imguider.uiv2.main.destination.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.ImageScaleUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.RpMapCityScenic;

public class DestinationAllViewAdapter extends BaseQuickAdapter<RpMapCityScenic.ContentBean,BaseViewHolder> {
    public DestinationAllViewAdapter() {
        super(R.layout.item_destination_detail_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, RpMapCityScenic.ContentBean item) {
        SimpleDraweeView draweeView=helper.getView(R.id.img_main_top);
        TextView tv_mask=helper.getView(R.id.tv_mask);
        // The picture and the mask laid over it are scaled with identical arguments, so the mask
        // always matches the picture's size; change both together.
        ImageScaleUtils.gridSquareScale(draweeView,40,2);
        ImageScaleUtils.gridSquareScale(tv_mask,40,2);
        ImageScaleUtils.load(item.getPictures(),draweeView);
        helper.setText(R.id.tv_city,item.getViewname());
    }
}
