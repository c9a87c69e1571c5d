/*
 * Shows each hot destination as a single text item holding its city name; clicks are handled by
 * whoever attaches a listener, here the search fragment.
 */
package com.gallerix.imguider.uiv2.searchv2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.main.home.bean.HomeBean;

public class HotSearchAdapter extends BaseQuickAdapter<HomeBean.CitiesBean, BaseViewHolder> {
    public HotSearchAdapter() {
        super(R.layout.model_fragment_search_hot_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.CitiesBean item) {
        helper.setText(R.id.tv_title, item.getCity());
    }
}
