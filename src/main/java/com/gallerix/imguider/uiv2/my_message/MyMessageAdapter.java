package com.gallerix.imguider.uiv2.my_message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallerix.imguider.R;

/**
 * Rows of the message list: title, time and text of each message. Taps are handled by
 * MyMessageFragment from the message type.
 */
public class MyMessageAdapter extends BaseQuickAdapter<MyMessageBean.ContentBean, BaseViewHolder> {

    public MyMessageAdapter() {
        super(R.layout.item_my_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMessageBean.ContentBean item) {
        helper.setText(R.id.tv_message_title, item.getTitle());
        helper.setText(R.id.tv_message_time, item.getCtime());
        helper.setText(R.id.tv_message_content, item.getContent());
    }
}
