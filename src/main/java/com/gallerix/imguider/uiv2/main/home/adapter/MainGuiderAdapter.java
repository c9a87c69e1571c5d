/*
 * Renders home-page guide entries (HomeBean.GuidersBean) with the same item_main_home_guider
 * layout and field mapping as HotGuiderAdapter. Both guide lists therefore look alike while taking
 * different bean types.
 */
package com.gallerix.imguider.uiv2.main.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.main.home.bean.HomeBean;

/**
 * @Desc  导游
*/
public class MainGuiderAdapter extends BaseQuickAdapter<HomeBean.GuidersBean, BaseViewHolder> {
        public MainGuiderAdapter() {
                super(R.layout.item_main_home_guider);
        }
        @Override
        protected void convert(BaseViewHolder helper, HomeBean.GuidersBean item) {
                helper.setText(R.id.guider_name,item.getRealname());   // 名字
                helper.setText(R.id.guider_id,item.getCertificate());   // 导游编号
                helper.setText(R.id.guider_des,item.getIntroduction()); // 个性标签
                // An int vip of 0 hides the badge and anything else shows it. Setting visibility
                // in both branches keeps recycled rows from showing a stale badge.
                if (item.getVip() == 0) {
                        helper.getView(R.id.guider_img_vip).setVisibility(View.GONE);
                }else {
                        helper.getView(R.id.guider_img_vip).setVisibility(View.VISIBLE);
                }
                SimpleDraweeView guider_header = helper.getView(R.id.guider_header);
                guider_header.setImageURI(item.getHeadimg());
        }
}
