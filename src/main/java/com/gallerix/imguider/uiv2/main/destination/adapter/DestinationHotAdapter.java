/*
 * Shows the home data's hot cities as tiles, each with a cover picture and the city name.
 */
package com.gallerix.imguider.uiv2.main.destination.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.main.home.bean.HomeBean;
import com.gallerix.imguider.utils.ImageScaleUtils;

public class DestinationHotAdapter extends BaseQuickAdapter<HomeBean.CitiesBean,BaseViewHolder> {
    public DestinationHotAdapter() {
        super(R.layout.item_destination_hot);
    }
    @Override
    protected void convert(BaseViewHolder helper, HomeBean.CitiesBean item) {
        SimpleDraweeView spl_des=helper.getView(R.id.spl_des);
        // A margin argument of 0 is passed to the scaling helper before loading, the same setup
        // DestinationNearAdapter uses for the shared item_destination_hot layout.
        ImageScaleUtils.rectangleScale(spl_des,0);
        ImageScaleUtils.load(item.getPictures(),spl_des);
        helper.setText(R.id.tv_title,item.getCity());
    }
}
