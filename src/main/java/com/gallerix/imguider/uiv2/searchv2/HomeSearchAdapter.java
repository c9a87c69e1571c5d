/*
 * Binds search rows, used both for stored history and for live search results, showing title,
 * description and an icon chosen by type. One adapter-wide delete flag, toggled from outside and
 * followed by a full refresh, switches the trailing icon of every row between a small cross and a
 * larger arrow. Taps on that icon are reported through the adapter's child-click listener.
 */
package com.gallerix.imguider.uiv2.searchv2;

import android.support.v4.content.ContextCompat;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallerix.imguider.R;
import com.gallerix.imguider.weight.DensityUtils;

public class HomeSearchAdapter extends BaseQuickAdapter<HomeSearchBean, BaseViewHolder> {
    /**
     * Shared by all rows; changing it shows nothing until the owner asks the adapter to rebind.
     */
    private boolean isDelete = false;

    public HomeSearchAdapter() {
        super(R.layout.item_home_search);
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSearchBean item) {
        helper.setText(R.id.tv_view, item.getTitle());
        helper.setText(R.id.tv_city, item.getDesc());
        // Only the exact string "city" selects the city icon; every other type gets the point
        // icon.
        if (item.getType().equals("city")) {
            helper.setImageDrawable(R.id.img_icon, ContextCompat.getDrawable(mContext, R.drawable.icon_blue_city));
        } else {
            helper.setImageDrawable(R.id.img_icon, ContextCompat.getDrawable(mContext, R.drawable.icon_blue_point));
        }
        if (isDelete) {
            helper.getView(R.id.img_icon_delete).getLayoutParams();
            // Size and image are set in both branches because row views are reused, so a row bound
            // in one mode must be reset when it is rebound in the other.
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) helper.getView(R.id.img_icon_delete).getLayoutParams();
            linearParams.height = DensityUtils.dp2px(16);
            linearParams.width = DensityUtils.dp2px(16);
            helper.getView(R.id.img_icon_delete).setLayoutParams(linearParams);
            helper.setImageDrawable(R.id.img_icon_delete, ContextCompat.getDrawable(mContext, R.drawable.icon_gary_fork));
        } else {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) helper.getView(R.id.img_icon_delete).getLayoutParams();
            linearParams.height = DensityUtils.dp2px(22);
            linearParams.width = DensityUtils.dp2px(22);
            helper.getView(R.id.img_icon_delete).setLayoutParams(linearParams);
            helper.setImageDrawable(R.id.img_icon_delete,ContextCompat.getDrawable(mContext,R.drawable.rightarrow));
        }
        // Registered in both modes, so the owner's child-click listener receives taps on this icon
        // whether it shows the cross or the arrow.
        helper.addOnClickListener(R.id.img_icon_delete);
    }
}
