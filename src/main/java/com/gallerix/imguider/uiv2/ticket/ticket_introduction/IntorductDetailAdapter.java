/*
 * Binds each ticket-introduction picture entry to one list row, showing its title as text and
 * loading its URL into a Fresco image view.
 */
package com.gallerix.imguider.uiv2.ticket.ticket_introduction;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;

import java.util.List;

public class IntorductDetailAdapter extends BaseQuickAdapter<TicketDetailsBean.DetailBean.TicketIntroductionBean.PicturesBean, BaseViewHolder> {

    public IntorductDetailAdapter(int layoutResId, @Nullable List<TicketDetailsBean.DetailBean.TicketIntroductionBean.PicturesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketDetailsBean.DetailBean.TicketIntroductionBean.PicturesBean item) {
        helper.setText(R.id.tv_details, item.getTitle());
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_pic);
        // A fixed 16:9 ratio lets the view take its height from its width before the image loads;
        // for example, 320 px wide gives 180 px tall.
        simpleDraweeView.setAspectRatio(16f / 9);
        simpleDraweeView.setImageURI(Uri.parse(item.getUrl()));

    }
}
