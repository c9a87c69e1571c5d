/*
 * Binds each MyOrderBean to an order row showing the title, formatted order time, order number,
 * amount and a status area. The row's root view carries its position as a tag, and both the shared
 * onClick and the rating button read that tag to call OnItemClickListener. Orders with status "-1"
 * show a contact-us button that opens LinkCustomActivity. Other orders either show a rate button
 * when there is no score or show stars through changeRatingStatus. Each branch sets the button and
 * rating bar visibility itself, because a recycled row keeps whatever state its previous binding
 * left.
 */
package com.gallerix.imguider.ui.myorder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.ui.link_custom.LinkCustomActivity;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.MyOrderBean;
import com.gallerix.imguider.weight.RatingBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyOrderFragmentRVAdapter extends RecyclerView.Adapter<MyOrderFragmentRVAdapter.ViewHolder> implements View.OnClickListener {
    public static final String TAG = LogUtils.makeLogTag(MyOrderFragmentRVAdapter.class);
    private List<MyOrderBean> mSource;
    private Context mContext;
    /**
     * Set by the fragment after construction; clicks that arrive before it is set are dropped.
     */
    private MyOrderFragmentRVAdapter.OnItemClickListener mOnItemClickListener;

    public MyOrderFragmentRVAdapter(List<MyOrderBean> source, Context context) {
        this.mSource = source;
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout mOverallView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frag_myorder, parent, false);
        // The adapter itself handles row clicks and finds the row from the tag set in
        // onBindViewHolder.
        mOverallView.setOnClickListener(this);
        ViewHolder viewHolder = new ViewHolder(mOverallView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mSource != null && !mSource.isEmpty()) {
            MyOrderBean bean = mSource.get(position);

            if (bean != null) {
                // Stored again on every bind, so a recycled view reports its current position.
                holder.mOverAllView.setTag(Integer.valueOf(position));
                holder.mTVTitle.setText(bean.getSubject());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // ordertime is parsed as epoch milliseconds and shown in the device's default time
                // zone, e.g. 0 becomes 1970-01-01 00:00 in UTC.
                String date = format.format(new Date(Long.valueOf(bean.getOrdertime())));
                holder.mTVDate.setText(date);
                LogUtils.loggerDebug(TAG, bean.getOrderid() + "sss");
                String order = mContext.getString(R.string.order_code) + " " + bean.getOrdernumber();
                holder.mTVOrderID.setText(order);
                holder.mTVPrice.setText(bean.getRealpay());
                String payType = bean.getType();
                if (payType.equals("1")) {
                    mContext.getString(R.string.pay_payPal);
                } else if (payType.equals("2")) {
                    mContext.getString(R.string.pay_allipay);
                } else if (payType.equals("3")) {
                    mContext.getString(R.string.pay_wechat);
                }else if (payType .equals("4")){
                    mContext.getString(R.string.in_apple_pay);
                }

                // 订单状态 -1 为支付失败，其余按已完成处理并判断评论状态
                String lineId =bean.getLineid();

                String payName;
                // Status "-1" takes the contact-us branch; any other status is shown as completed
                // and goes on to the rating state.
                if (bean.getOrderstatus().equals("-1")) {

                    //如果支付失败 则显示客服并且 为右侧添加一个指引 去客服哪里
                    holder.mBtnCustomService.setVisibility(View.VISIBLE);
                    holder.mRatingBar.setVisibility(View.GONE);
                    payName = mContext.getString(R.string.pay_error);

                    holder.mBtnIv.setVisibility(View.GONE);
                    holder.mBtnTv.setText(mContext.getString(R.string.link_us));

                    // Replaces any rating listener the recycled row had, so the button now opens
                    // the contact screen.
                    holder.mBtnCustomService.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, LinkCustomActivity.class));
                        }
                    });

                }else  {
                    payName = mContext.getString(R.string.order_complete);
                    String s =bean.getScore();
                    // A missing score means the order is not yet rated, so the rate button is
                    // shown; the -1 score is not read in that branch.
                    if (s == null) {
                        changeRatingStatus(holder, lineId, 0, -1);
                    }else {
                        changeRatingStatus(holder, lineId, 1, Float.valueOf(bean.getScore()));

                    }

                }

                // The status line shows payName, chosen from the order status above.
                holder.mTVPayType.setText(payName);

            }
        }

    }

    /**
     * Type 0 shows the rate button with an empty-star icon and sends its click to onRatingClick
     * with the row's tagged position. Type 1 hides the button and shows the star bar. Any other
     * type changes nothing.
     */
    public void changeRatingStatus(ViewHolder holder, String lineId, int type, float score) {
        if (type ==0)  {

            holder.mBtnCustomService.setVisibility(View.VISIBLE);
            holder.mRatingBar.setVisibility(View.GONE);
            holder.mBtnIv.setVisibility(View.VISIBLE);
            holder.mBtnIv.setImageResource(R.drawable.star_unselect);
            holder.mBtnTv.setText(mContext.getString(R.string.commit_button));
            holder.mBtnCustomService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener!=null) {
                        mOnItemClickListener.onRatingClick(v,(Integer)holder.mOverAllView.getTag());
                    }
                }
            });
        }else if (type ==1) {

            holder.mBtnCustomService.setVisibility(View.GONE);
            holder.mRatingBar.setVisibility(View.VISIBLE);
            // score is on a 0-100 scale, the bar shows stars
            float s =(float) Math.ceil(score / 10f);
            // The score is divided by 10 and rounded up, so 85 gives 9 stars and 80 gives 8.
            holder.mRatingBar.setStar(s);
        }
    }

    @Override
    public int getItemCount() {
        // A null source counts as zero rows.
        return mSource == null ? 0 : mSource.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in onBindViewHolder, so this listener expects views bound by
        // this adapter.
        int position = (Integer) v.getTag();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    /**
     * Caches the row's child views once per inflated layout, so binding does not repeat the
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mOverAllView;
        public TextView mTVTitle;
        public TextView mTVPrice;
        public TextView mTVDate;
        public TextView mTVOrderID;
        public TextView mTVPayType;
        public SimpleDraweeView mOrderIcon;
        public LinearLayout mBtnCustomService;
        public RatingBar mRatingBar;
        public ImageView mBtnIv;
        public TextView mBtnTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mOverAllView = (LinearLayout) itemView;
            mTVTitle = (TextView) itemView.findViewById(R.id.tv_item_myorder_title);
            mTVPrice = (TextView) itemView.findViewById(R.id.tv_price_item_myorder);
            mTVDate = (TextView) itemView.findViewById(R.id.tv_item_myorder_date);
            mTVOrderID = (TextView) itemView.findViewById(R.id.tv_item_myorder_orderid);
            mTVPayType = (TextView) itemView.findViewById(R.id.tv_paytype_frag_item);
            mOrderIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_myorder_item_icon);
            mBtnCustomService = (LinearLayout) itemView.findViewById(R.id.btn_item_myorder_customservice);

            mRatingBar = (RatingBar) itemView.findViewById(R.id.ratingbar_myorder_item);
            mBtnIv = (ImageView) itemView.findViewById(R.id.btn_iv);
            mBtnTv = (TextView) itemView.findViewById(R.id.btn_tv);
        }

    }

    /**
     * onItemClick fires for a row tap and onRatingClick for the rate button, both with the
     * position stored in the row's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
        void onRatingClick(View v, int position);
    }
}
