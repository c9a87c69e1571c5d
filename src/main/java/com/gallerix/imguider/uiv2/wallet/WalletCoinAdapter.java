/*
 * Binds WalletBean items to item_wallet_coin rows, showing the coin amount and the name. An extra
 * free amount is shown only when the bean has one, and the frame is coloured by the bean's
 * selected flag.
 */
package com.gallerix.imguider.uiv2.wallet;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallerix.imguider.R;

public class WalletCoinAdapter extends BaseQuickAdapter<WalletBean, BaseViewHolder> {

    public WalletCoinAdapter() {
        super(R.layout.item_wallet_coin);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletBean item) {
        // Coin text is the number followed by the token label resource, so a coin of 100 gives
        // "100" plus that label.
        helper.setText(R.id.tv_price, item.getCoin() + mContext.getString(R.string.v2_g_token));
        helper.setText(R.id.tv_btm_price, item.getName());
        // A nonzero song value shows a line made of the free label, the amount and the token
        // label. Zero uses GONE, so the line takes no space.
        if (item.getSong() != 0) {
            helper.getView(R.id.tv_coin).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_coin, mContext.getString(R.string.v2_free) + item.getSong() + mContext.getString(R.string.v2_g_token));
        } else {
            helper.getView(R.id.tv_coin).setVisibility(View.GONE);
        }
        // Selected rows get the theme colour on fl_parent alone. Unselected rows get a gray
        // fl_parent and a white ll_content.
        if (item.isSelect()) {
            helper.getView(R.id.fl_parent).setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_color));
        } else {
            helper.getView(R.id.fl_parent).setBackgroundColor(ContextCompat.getColor(mContext, R.color.divider_gray));
            helper.getView(R.id.ll_content).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }
}
