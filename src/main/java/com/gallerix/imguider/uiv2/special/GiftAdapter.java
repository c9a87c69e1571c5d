/*
 * Binds each gift level to a grid cell that shows its amount as text, with a background chosen by
 * the level's selected flag. The selection lives on the item beans, so callers flip the flags and
 * then notify the changed positions to repaint.
 */
package com.gallerix.imguider.uiv2.special;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallerix.imguider.R;

public class GiftAdapter extends BaseQuickAdapter<GiftBean.LevelsBean, BaseViewHolder> {

    public GiftAdapter() {
        super(R.layout.item_gift_page);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean.LevelsBean item) {
        helper.setText(R.id.tv_title, "" + item.getAmount());

        if (!item.isSelect()) {
            helper.getView(R.id.rl_content).setBackground(ContextCompat.getDrawable(mContext, R.drawable.btm_no_tag_gary_8));
        } else {
            helper.getView(R.id.rl_content).setBackground(ContextCompat.getDrawable(mContext, R.drawable.btm_no_tag_blue_8));
        }


    }
}
