/*
 * Binds guide entries (RpGuiderList.ContentBean) into the item_main_home_guider row. Name,
 * certificate and introduction are set as text, a VIP badge is toggled by the int vip flag, and
 * the head image loads into a SimpleDraweeView from its URI.
 */
package com.gallerix.imguider.uiv2.main.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.networkutil.responsebean.RpGuiderList;

/**
 * @Desc  热门导游
*/
public class HotGuiderAdapter extends BaseQuickAdapter<RpGuiderList.ContentBean, BaseViewHolder> {
        public HotGuiderAdapter() {
                super(R.layout.item_main_home_guider);
        }


        @Override
        protected void convert(BaseViewHolder helper, RpGuiderList.ContentBean item) {
                helper.setText(R.id.guider_name,item.getRealname());   // 名字
                helper.setText(R.id.guider_id,item.getCertificate());   // 导游编号
                helper.setText(R.id.guider_des,item.getIntroduction()); // 个性标签
                // A vip of 0 hides the badge and any other value shows it. Both branches set
                // visibility because recycled rows would otherwise keep the previous item's badge.
                if (item.getVip() == 0) {
                        helper.getView(R.id.guider_img_vip).setVisibility(View.GONE);
                }else {
                        helper.getView(R.id.guider_img_vip).setVisibility(View.VISIBLE);
                }

                SimpleDraweeView guider_header = helper.getView(R.id.guider_header);
                guider_header.setImageURI(item.getHeadimg());

        }
}
