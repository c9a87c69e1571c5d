/*
 * Binds recently released lines (HomeBean.LinesBean) into item_main_recode cards. Each card gets
 * the record count, country, line name, a transport icon for type "1" lines, a picture and mask
 * sized from marginWidth, and the guide's avatar and VIP badge.
 */
package com.gallerix.imguider.uiv2.main.home.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.main.home.bean.HomeBean;
import com.gallerix.imguider.utils.ImageScaleUtils;

/**
 * @Desc 最近推出
*/
public class MainRecodeAdapter extends BaseQuickAdapter<HomeBean.LinesBean, BaseViewHolder> {
        /**
         * Set once by the constructor and passed to ImageScaleUtils.rectangleScale for the picture
         * and the mask.
         */
        private int marginWidth;
        /**
         * Indexed by LinesBean.getTransport(). Indexes 0 and 1 give the same foot drawable, and a
         * transport outside 0 to 4 throws ArrayIndexOutOfBoundsException.
         */
        private int[] line_img = {R.drawable.urbanline_foot_white,
                R.drawable.urbanline_foot_white,R.drawable.urbanline_bus_white,
                R.drawable.urbanline_ship_white,R.drawable.urbanline_diver_white};
        public MainRecodeAdapter(int marginWidth) {
                super(R.layout.item_main_recode);
                this.marginWidth = marginWidth;
        }
        @Override
        protected void convert(BaseViewHolder helper, HomeBean.LinesBean item) {
                // The count is turned into a String first, because passing the int straight to
                // setText would be read as a resource id.
                helper.setText(R.id.tv_recede_cun,""+item.getRecordcount());
                SimpleDraweeView draweeView = helper.getView(R.id.special_main_spl_header);
                helper.setText(R.id.tv_city,item.getCountry());
                helper.setText(R.id.tv_title,item.getLinename());
                // Only type "1" shows the transport icon. equals is called on the type, so the
                // type must not be null.
                if (item.getType().equals("1")) {
                        helper.getView(R.id.img_trans).setVisibility(View.VISIBLE);
                        helper.setImageDrawable(R.id.img_trans,
                                ContextCompat.getDrawable(mContext,line_img[item.getTransport()]));
                }else {
                        helper.getView(R.id.img_trans).setVisibility(View.GONE);
                }

                // The picture and the mask get the same scaling, so the overlay lines up with the
                // image.
                ImageScaleUtils.rectangleScale(draweeView,marginWidth);
                ImageScaleUtils.rectangleScale(helper.getView(R.id.tv_mask),marginWidth);
                // 头像
                SimpleDraweeView img_header = helper.getView(R.id.img_header);
                // getGuide() must be non-null, because both the avatar and the VIP check read it.
                img_header.setImageURI(item.getGuide().getHeadimg());
                ImageScaleUtils.load(item.getPictures(),draweeView);

                // vip
                if (!TextUtils.isEmpty(item.getGuide().getVip()) && !item.getGuide().getVip().equals("0")) {
                        // The VIP flag here is a String: null, empty or "0" hides the badge and
                        // any other value shows it.
                        helper.getView(R.id.img_vip).setVisibility(View.VISIBLE);
                }else{
                        helper.getView(R.id.img_vip).setVisibility(View.GONE);
                }
        }
}
