/*
 * Lays out one destination city card. convert sizes the picture and its overlay mask from the
 * screen width, loads the city's pictures into the drawee, and caps the width of the city label.
 */
package com.gallerix.imguider.uiv2.main.home.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.main.home.bean.HomeBean;
import com.gallerix.imguider.utils.ImageScaleUtils;
import com.gallerix.imguider.weight.DensityUtils;

/**
 * @Desc  目的地
*/
public class MainDestinationAdapter extends BaseQuickAdapter<HomeBean.CitiesBean, BaseViewHolder> {
        public MainDestinationAdapter() {
                super(R.layout.item_main_destination);
        }
        @Override
        protected void convert(BaseViewHolder helper, HomeBean.CitiesBean item) {
                // 1.设置图片宽高
                SimpleDraweeView draweeView = helper.getView(R.id.img_main_top);
                TextView tv_mask = helper.getView(R.id.tv_mask);

                // The picture and the mask get the same size, so the mask covers the image
                // exactly. On a 1080-pixel-wide screen the width is 1080*140/400 = 378. For the
                // height, 1080*140/375 gives 403 (integer division), then 403*200/145 gives 555.
                ImageScaleUtils.arbitrarilyScaleV2(draweeView,
                        DensityUtils.windowWidth() * 140 / 400,
                        ((DensityUtils.windowWidth() * 140)/375) * 200 / 145);
                ImageScaleUtils.arbitrarilyScaleV2(tv_mask,
                        DensityUtils.windowWidth() * 140 / 400,
                        ((DensityUtils.windowWidth() * 140)/375) * 200 / 145);
                ImageScaleUtils.load(item.getPictures(),draweeView);
                TextView tv_city = helper.getView(R.id.tv_city);
                // The maximum width comes from ImageScaleUtils.getGridSquareScaleWidth(-48, 3), so
                // the name stays bounded instead of growing with its text.
                tv_city.setMaxWidth(ImageScaleUtils.getGridSquareScaleWidth(-48,3));
                tv_city.setText(item.getCity());
        }
}
