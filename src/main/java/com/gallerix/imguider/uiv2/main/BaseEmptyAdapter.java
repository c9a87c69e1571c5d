/*
 * Adapts a list of String items to rows inflated from item_default; convert binds nothing, so each
 * row shows the layout as inflated.
 */
package com.gallerix.imguider.uiv2.main;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallerix.imguider.R;

public class BaseEmptyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public BaseEmptyAdapter() {
        super(R.layout.item_default);
    }

    @Override
    protected void convert( BaseViewHolder helper, String item) {


    }
}
