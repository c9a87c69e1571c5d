/*
 * Lists nearby cities in the item_destination_hot tile layout. The shown city name is chosen by
 * the app's current language, and only the first row displays the GPS label.
 */
package com.gallerix.imguider.uiv2.main.destination.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.ImageScaleUtils;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityList;

public class DestinationNearAdapter extends BaseQuickAdapter<RpCityList.CitiesBean, BaseViewHolder> {
    public DestinationNearAdapter() {
        super(R.layout.item_destination_hot);
    }

    @Override
    protected void convert(BaseViewHolder helper, RpCityList.CitiesBean item) {
        SimpleDraweeView spl_des = helper.getView(R.id.spl_des);
        ImageScaleUtils.rectangleScale(spl_des, 0);
        ImageScaleUtils.load(item.getPictures(), spl_des);
        // The language type decides which name field fills the title: F_CHINESE uses getFname,
        // CHINESE uses getName, and ENGLISH or any unlisted language uses getEname.
        switch (LanguageUtil.getInstant().getLanguageType()) {
            case F_CHINESE:
                helper.setText(R.id.tv_title, item.getFname());
                break;
            case ENGLISH:
                helper.setText(R.id.tv_title, item.getEname());
                break;
            case CHINESE:
                helper.setText(R.id.tv_title, item.getName());
                break;
            case JAPANESE:
                // A Japanese name of null falls back to the English name; an empty Japanese name
                // is shown as it is.
                helper.setText(R.id.tv_title, item.getJname() == null ? item.getEname() : item.getJname());
                break;
            default:
                helper.setText(R.id.tv_title, item.getEname());
                break;
        }
        // Only position 0 shows tv_gps, so the top row carries the GPS label. The else branch
        // hides it again when a recycled view is bound at another position.
        if (helper.getAdapterPosition()==0){
            helper.getView(R.id.tv_gps).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_gps).setVisibility(View.GONE);
        }
    }
}
