/*
 * Binds album entries (HomeBean.AlbumsBean) into item_main_special_view cards. The picture, mask
 * and bottom bar are scaled with the same marginWidth, then the title, record count, picture,
 * guide avatar and VIP badge are filled in.
 */
package com.gallerix.imguider.uiv2.main.home.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.main.home.bean.HomeBean;
import com.gallerix.imguider.utils.ImageScaleUtils;

/**
 * @Desc  专属于你
*/
public class MainSpecialAdapter extends BaseQuickAdapter<HomeBean.AlbumsBean, BaseViewHolder> {

        /**
         * Set once by the constructor and passed to ImageScaleUtils.rectangleScale for the
         * picture, the mask and the bottom bar.
         */
        private int marginWidth;

        public MainSpecialAdapter(int marginWidth) {
                super(R.layout.item_main_special_view);
                this.marginWidth = marginWidth;
        }
        @Override
        protected void convert(BaseViewHolder helper, HomeBean.AlbumsBean item) {
                SimpleDraweeView draweeView = helper.getView(R.id.special_main_spl_header);
                // 头像
                SimpleDraweeView img_header = helper.getView(R.id.img_header);

                // All three views share one scaling, so the mask and the bottom bar match the
                // picture's size.
                ImageScaleUtils.rectangleScale(draweeView,marginWidth);
                ImageScaleUtils.rectangleScale(helper.getView(R.id.tv_mask),marginWidth);
                ImageScaleUtils.rectangleScale(helper.getView(R.id.ll_btm),marginWidth);

                helper.setText(R.id.main_special_title,item.getLinename()); // 标题
                //records
                helper.setText(R.id.tv_record_cum,""+item.getRecordcount());
                // The count above is turned into a String so setText treats it as text and not as
                // a resource id.
                ImageScaleUtils.load(item.getPictures(),draweeView);

                // getGuide() must be non-null, because the avatar and the VIP check both read it.
                img_header.setImageURI(item.getGuide().getHeadimg());

                // vip 处理
                if (!TextUtils.isEmpty(item.getGuide().getVip()) && !item.getGuide().getVip().equals("0")) {
                        // Shown only when the String vip is neither null, empty nor "0". The else
                        // branch hides it again, which also resets recycled cards.
                        helper.getView(R.id.img_vip).setVisibility(View.VISIBLE);
                }else{
                        helper.getView(R.id.img_vip).setVisibility(View.GONE);
                }
        }
}
