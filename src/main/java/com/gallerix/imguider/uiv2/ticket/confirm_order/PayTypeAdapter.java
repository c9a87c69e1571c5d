/*
 * Lists payment options, each row showing an icon, a name and a radio image. Tapping an unchecked
 * row makes it the only checked one, and tapping a checked row unchecks it.
 */
package com.gallerix.imguider.uiv2.ticket.confirm_order;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallerix.imguider.R;

import java.util.List;

public class PayTypeAdapter extends BaseQuickAdapter<PayTypeBean, BaseViewHolder> {
    /**
     * The same list handed to the base adapter; the click handler changes its beans' checked flags
     * in place.
     */
    List<PayTypeBean> data;

    public PayTypeAdapter(int layoutResId, @Nullable List<PayTypeBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    private OnPayTypeListener mPayTypeListener;

    public OnPayTypeListener getPayTypeListener() {
        return mPayTypeListener;
    }

    public void setPayTypeListener(OnPayTypeListener mPayTypeListener) {
        this.mPayTypeListener = mPayTypeListener;
    }

    public interface OnPayTypeListener {
        public void onPayType(String payType, int position, Object data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeBean item) {
        helper.setImageResource(R.id.iv_pay_icon, item.getIcon());
        helper.setText(R.id.tv_pay_type, item.getPayTypeName());

        ImageView iv_status = helper.getView(R.id.iv_status);
        if (item.isChecked()) {
            iv_status.setImageResource(R.drawable.radiobutton_sel);
        } else {
            iv_status.setImageResource(R.drawable.radiobutton);
        }

        LinearLayout linear_pay = helper.getView(R.id.linear_pay);
        linear_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the checked row unchecks it, so afterwards no option may be selected.
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    // Example: three rows with row 1 checked, tap row 2: rows 0 and 1 are set
                    // false and row 2 true. The position is read at click time from
                    // getAdapterPosition.
                    for (int i = 0; i < data.size(); i++) {
                        PayTypeBean typeBean = data.get(i);
                        if (i != helper.getAdapterPosition()) {
                            typeBean.setChecked(false);
                        } else {
                            item.setChecked(true);
                        }
                    }


                }
                // Every row is rebound so all radio images match the new flags, not just the
                // tapped row.
                notifyDataSetChanged();
            }
        });

    }
}
