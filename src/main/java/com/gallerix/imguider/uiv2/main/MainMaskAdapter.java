/*
 * Binds each DestinationToolbarBean to an item_destination_detail_top row for MainActivity's guide
 * overlay, showing icon and title only for items tagged "guide" or "line".
 */
package com.gallerix.imguider.uiv2.main;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.main.destination.bean.DestinationToolbarBean;

/**
 * 功能描述：引导页根据数组展示不同的布局
 */
public class MainMaskAdapter extends BaseQuickAdapter<DestinationToolbarBean, BaseViewHolder> {

    public MainMaskAdapter() {
        super(R.layout.item_destination_detail_top);
    }

    @Override
    protected void convert(BaseViewHolder helper, DestinationToolbarBean item) {
        if (item.getTag().equals("guide") || item.getTag().equals("line")) {
            helper.getView(R.id.img_icon).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps each hidden item's width, so the position-based
            // offsets MainActivity computes for the guide images stay aligned.
            helper.getView(R.id.img_icon).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_title).setVisibility(View.INVISIBLE);
        }

        // The icon and title are bound even for hidden items, and the title is always white.
        helper.setImageDrawable(R.id.img_icon, ContextCompat.getDrawable(mContext,item.getPicture()));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext,R.color.white));
    }
}
