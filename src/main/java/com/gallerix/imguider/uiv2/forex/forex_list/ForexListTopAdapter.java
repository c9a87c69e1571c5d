/*
 * Renders the frequent currencies for the picker's list header, using the same row layout,
 * selected marker and last-row divider rule as the expandable list's children.
 */
package com.gallerix.imguider.uiv2.forex.forex_list;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.forex.ForexBean;

import java.util.ArrayList;
import java.util.List;

public class ForexListTopAdapter extends BaseQuickAdapter<ForexBean, BaseViewHolder> {
    public ForexListTopAdapter(List<String> data) {
        super(R.layout.module_epd_list_forex_list_child);
        this.mSelect = data;
    }
    /**
     * The field initializer runs before the constructor body, so the list passed in replaces this
     * empty one.
     */
    private List<String> mSelect = new ArrayList<>();
    @Override
    protected void convert(BaseViewHolder helper, ForexBean item) {
        helper.setText(R.id.tv_code, item.getTarget() + " - " + item.getCode());
        if(mSelect.contains(""+item.getId())){
            helper.getView(R.id.tv_isselect).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_isselect).setVisibility(View.GONE);
        }
        SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.sd_country);
        draweeView.setImageURI(item.getPictures());
        // The holder's adapter position is compared with the last data index: with 4 items, only
        // position 3 hides its divider, and every other row shows it again.
        if(getData().size() -1 == helper.getAdapterPosition()){
            helper.getView(R.id.tv_line).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tv_line).setVisibility(View.VISIBLE);
        }
    }
}
