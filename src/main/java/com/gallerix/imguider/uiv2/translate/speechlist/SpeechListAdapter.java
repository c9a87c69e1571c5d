/*
 * Binds SpeechBean items to item_speech_list rows, showing the name resolved from its string
 * resource and a select mark when the bean's code occurs in the string passed at construction.
 */
package com.gallerix.imguider.uiv2.translate.speechlist;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallerix.imguider.R;

import java.util.List;

public class SpeechListAdapter extends BaseQuickAdapter<SpeechBean, BaseViewHolder> {

    private String mSelect;

    public SpeechListAdapter(@Nullable List<SpeechBean> data, String select) {
        super(R.layout.item_speech_list, data);
        mSelect = select;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeechBean item) {
        helper.setText(R.id.tv_name, mContext.getString(item.getName()));
        // Substring test: with select "en-US,de-DE" both rows are marked, and with "" none are.
        // INVISIBLE keeps the mark's space in the layout.
        if (mSelect.contains(item.getCode())) {
            helper.getView(R.id.tv_select).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_select).setVisibility(View.INVISIBLE);
        }
    }
}
