/*
 * Renders translation results as a chat list. Each item appears in either the self bubble or the
 * other bubble, with source text on top, translation below and a one-letter language badge. Both
 * play icons are registered for child clicks.
 */
package com.gallerix.imguider.uiv2.translate;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.translate.net.FanyiBean;

public class TranslateAdapter extends BaseQuickAdapter<FanyiBean, BaseViewHolder> {
    public TranslateAdapter() {
        super(R.layout.item_translate);
    }

    @Override
    protected void convert(BaseViewHolder helper, FanyiBean item) {

        if (item.isLeft()) {
            //如果是自己
            helper.getView(R.id.ll_self).setVisibility(View.VISIBLE);
            // Each branch hides the opposite bubble, which also clears whatever a recycled row
            // showed.
            helper.getView(R.id.ll_other).setVisibility(View.GONE);
            // Only the first translation result is shown, so the list needs at least one entry or
            // get(0) throws.
            helper.setText(R.id.tv_self_top, item.getTrans_result().get(0).getSrc());
            helper.setText(R.id.tv_self_btm, item.getTrans_result().get(0).getDst());
            // The badge is the upper-cased first letter of the string resource at getIndex(); a
            // resource reading "french" shows "F". An empty string would make substring throw.
            helper.setText(R.id.tv_self_language, mContext.getString(item.getIndex()).substring(0, 1).toUpperCase());
        } else {
            helper.getView(R.id.ll_self).setVisibility(View.GONE);
            helper.getView(R.id.ll_other).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_other_top, item.getTrans_result().get(0).getSrc());
            helper.setText(R.id.tv_other_btm, item.getTrans_result().get(0).getDst());
            helper.setText(R.id.tv_target_language, mContext.getString(item.getIndex()).substring(0, 1).toUpperCase());
        }
        helper.addOnClickListener(R.id.img_other_play)
                .addOnClickListener(R.id.img_self_play);
    }
}
