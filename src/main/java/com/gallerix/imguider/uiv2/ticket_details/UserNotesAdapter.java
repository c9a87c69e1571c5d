/*
 * Binds each notes item to a row, showing its title and content. The caller chooses the row layout
 * through the constructor.
 */
package com.gallerix.imguider.uiv2.ticket_details;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallerix.imguider.R;

import java.util.List;

public class UserNotesAdapter extends BaseQuickAdapter<UserNotesBean, BaseViewHolder> {
    public UserNotesAdapter(int layoutResId, @Nullable List<UserNotesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserNotesBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        TextView tv_content = helper.getView(R.id.tv_content);
        // Both branches set a colour, theme for highlighted items and gray otherwise, so a
        // recycled row never keeps the previous item's colour.
        if (item.highlight) {
            tv_content.setTextColor(mContext.getResources().getColor(R.color.theme_color));
        } else {
            tv_content.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        }
        tv_content.setText(item.getContent());
    }
}
