/*
 * Binds a destination's scenic views into grid tiles, with the layout supplied by the caller,
 * showing picture, mask and name.
 */
package com.gallerix.imguider.uiv2.main.destination.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.main.destination.bean.DestinationDetailBean;
import com.gallerix.imguider.utils.ImageScaleUtils;

public class DestinationViewAdapter extends BaseQuickAdapter<DestinationDetailBean.ViewsBean,BaseViewHolder> {
    public DestinationViewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DestinationDetailBean.ViewsBean item) {
        SimpleDraweeView draweeView=helper.getView(R.id.img_main_top);
        TextView tv_mask=helper.getView(R.id.tv_mask);
        // Picture and mask share the arguments -48 and 3, which keeps them the same size.
        ImageScaleUtils.gridSquareScale(draweeView,-48,3);
        ImageScaleUtils.gridSquareScale(tv_mask,-48,3);
        ImageScaleUtils.load(item.getPictures(),draweeView);
        TextView tv_city=helper.getView(R.id.tv_city);
        // The name's maximum width comes from the same arguments as the picture, so a long name
        // stays within its tile's width.
        tv_city.setMaxWidth(ImageScaleUtils.getGridSquareScaleWidth(-48,3));
        tv_city.setText(item.getViewname());
    }
}
