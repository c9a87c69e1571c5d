package com.gallerix.imguider.adapter;

import android.view.View;
import android.widget.TextView;

import com.gallerix.imguider.R;
import com.gallerix.imguider.weight.BasicRecyViewHolder;

/**
 * Rows of the unusable-coupon list. The list only has coupon numbers so far (UnCouponFragment
 * holds sample ids), shown as the row title.
 */
public class UnCouponListAdapter extends GuiderDetailBaseAdapter<Integer, UnCouponListAdapter.RecyViewHolder> {

    public UnCouponListAdapter(int resId) {
        super(resId);
    }

    @Override
    public RecyViewHolder buildViewHolder(View view) {
        return new RecyViewHolder(view);
    }

    @Override
    public void bindDataToHolder(RecyViewHolder holder, Integer couponId, int position) {
        holder.tv_title.setText(String.valueOf(couponId));
    }

    public static class RecyViewHolder extends BasicRecyViewHolder {
        private TextView tv_title;

        public RecyViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
