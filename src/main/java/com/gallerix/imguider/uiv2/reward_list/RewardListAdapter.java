/*
 * Binds RewardBean items into item_reward_list rows. Each row shows a head image, name, order time
 * and a coloured token amount. RewardListFragment supplies the items through setNewData.
 */
package com.gallerix.imguider.uiv2.reward_list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.ImageScaleUtils;
import com.gallerix.imguider.utils.StringUtil;
import com.gallerix.imguider.weight.DensityUtils;

public class RewardListAdapter extends BaseQuickAdapter<RewardBean, BaseViewHolder> {
    public RewardListAdapter() {
        super(R.layout.item_reward_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardBean item) {
        SimpleDraweeView spl_header = helper.getView(R.id.spl_header);
        // The image is loaded at 100dp by 100dp, converted to pixels by DensityUtils.
        ImageScaleUtils.load(item.getHeadimg(), spl_header, DensityUtils.dp2px(100), DensityUtils.dp2px(100));
        helper.setText(R.id.tv_name, item.getRealname());
        helper.setText(R.id.tv_time, item.getOrdertime());
        // The amount is turned into text and passed to StringUtil.htmlString with an empty prefix,
        // the token label from resources and the colour #00b8e4. mContext is the adapter base
        // class's own context.
        helper.setText(R.id.tv_gold, StringUtil.htmlString("", item.getAmount()+"", mContext.getString(R.string.v2_g_token), "#00b8e4"));
    }

}
