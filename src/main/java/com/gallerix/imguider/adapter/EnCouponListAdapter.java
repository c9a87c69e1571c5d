/*
 * Binds coupon records into list rows, filling the title, big and middle texts from each coupon's
 * infos. It shows tv_song only when the coupon can be given and the list is the viewer's own
 * (isSelf). In the viewer's own list, when the coupon has a non-null goto type, it also turns the
 * description into a tappable link that hands the coupon to the supplied onFastUseListener.
 * GuiderDetailBaseAdapter receives resId and is the caller of buildViewHolder and
 * bindDataToHolder.
 */
package com.gallerix.imguider.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.StringUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.RpUserCoupon;
import com.gallerix.imguider.weight.BasicRecyViewHolder;

public class EnCouponListAdapter extends GuiderDetailBaseAdapter<RpUserCoupon, EnCouponListAdapter.RecyViewHolder> {
    public interface onFastUseListener {
        void onClick(RpUserCoupon userCoupon);
    }

    private onFastUseListener onFastUseListener;
    private Context mContext;
    /**
     * Both row features depend on this flag: with it false, tv_song is never visible and the
     * description is never clickable.
     */
    private boolean isSelf = false;

    public EnCouponListAdapter(int resId, onFastUseListener onFastUseListener, Context mContext, boolean isSelf) {
        super(resId);
        this.onFastUseListener = onFastUseListener;
        this.mContext = mContext;
        this.isSelf = isSelf;
    }

    @Override
    public RecyViewHolder buildViewHolder(View view) {
        return new RecyViewHolder(view);
    }

    @Override
    public void bindDataToHolder(RecyViewHolder holder, final RpUserCoupon userCoupons, int position) {
        holder.tv_title.setText(userCoupons.getInfos().getTitle());
        holder.tv_coupon_title.setText(userCoupons.getInfos().getBig());
        holder.tv_coupon_name.setText(userCoupons.getInfos().getMiddle());

        // The visibility is set in both branches because holders are reused, so a row must not
        // keep the state of the coupon it showed before.
        if (userCoupons.isCangive() && isSelf) {
            holder.tv_song.setVisibility(View.VISIBLE);
        } else {
            holder.tv_song.setVisibility(View.INVISIBLE);
        }
        
        // The description is passed to StringUtil.htmlString together with the fast_use string
        // plus ">>" and the colour "#00b8e4".
        if (isSelf && userCoupons.getInfos().getGototype() != null) {
            holder.tv_des.setText(StringUtil.htmlString(userCoupons.getInfos().getDesc()
                    , mContext.getString(R.string.fast_use) + ">>", "", "#00b8e4")
            );

            holder.tv_des.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The captured coupon is checked before use so that a null coupon gives the
                    // data_error toast instead of reaching the listener.
                    if (userCoupons == null) {
                        Toast.makeText(mContext, mContext.getResources()
                                .getString(R.string.data_error), Toast.LENGTH_SHORT).show();
                    } else {
                        onFastUseListener.onClick(userCoupons);
                    }
                }
            });
        } else {
            // The listener and the clickable flag are cleared here because a recycled row may
            // still carry the quick-use listener of a coupon bound earlier.
            holder.tv_des.setText(userCoupons.getInfos().getDesc());
            holder.tv_des.setOnClickListener(null);
            holder.tv_des.setClickable(false);
        }

    }

    public static class RecyViewHolder extends BasicRecyViewHolder {
        private TextView tv_title;
        private TextView tv_des;
        private TextView tv_coupon_title;
        private TextView tv_coupon_name;
        private TextView tv_song;

        public RecyViewHolder(View itemView) {
            super(itemView);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_des = (TextView) itemView.findViewById(R.id.tv_des);
            tv_coupon_title = (TextView) itemView.findViewById(R.id.tv_coupon_title);
            tv_coupon_name = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            tv_song = (TextView) itemView.findViewById(R.id.tv_song);
        }
    }
}
