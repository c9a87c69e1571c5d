/*
 * Shows the stops of a city tour as numbered rows, each with the spot's first picture, its name
 * and an icon for the way to the next stop. At most one row is highlighted in the theme color, and
 * a row already listened to is dimmed unless it is the highlighted one. The highlight changes
 * through payload binds: sending UPDATE_BACKGROUND_HL records that position in mCheckedPos, so
 * later full binds keep it highlighted. Clicks on any row go to the one adapter, which passes the
 * row's bound position to the OnItemClickListener.
 */
package com.gallerix.imguider.ui.playaudio.citytour;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RecordBean;

import java.util.List;

public class CityTourRVAdapter extends RecyclerView.Adapter<CityTourRVAdapter.CTViewHolder> implements View
        .OnClickListener {
    public static final String TAG = LogUtils.makeLogTag(CityTourRVAdapter.class);

    /**
     * Held by reference, not copied; getItemCount reports 0 when it is null, but onBindViewHolder
     * reads it directly.
     */
    private List<RecordBean> mSource;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * -1 means no stop is highlighted; only a payload bind with UPDATE_BACKGROUND_HL sets it, and
     * UPDATE_BACKGROUND_NOR leaves it unchanged, so a later full bind highlights the last position
     * marked HL.
     */
    private int mCheckedPos = -1;

    /**
     * Payload strings for notifyItemChanged that repaint only a row's background and mask; the
     * three-argument onBindViewHolder reads the first payload.
     */
    public static final String UPDATE_BACKGROUND_HL = "update_background_hl";
    public static final String UPDATE_BACKGROUND_NOR = "update_background_nor";


    public CityTourRVAdapter(Context mContext, List<RecordBean> source) {
        this.mContext = mContext;
        this.mSource = source;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public CTViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falls back to the parent's context when constructed with null, since changeItemBg and
        // changeListenedMask read colors through mContext.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        LinearLayout mOverallView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .item_city_tour,
                parent, false);
        // One adapter instance listens to every row; onClick recovers the row from the view tag
        // set in onBindViewHolder.
        mOverallView.setOnClickListener(this);
        CTViewHolder viewHolder = new CTViewHolder(mOverallView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CTViewHolder holder, int position) {

        RecordBean bean = mSource.get(position);

        if (bean != null) {
            // The tag is refreshed on each bind so a recycled view reports its current position
            // when clicked.
            holder.mOverAllView.setTag(position);

            holder.mTVSpotName.setText(bean.getSpotname());

            // Spot pictures are a comma-separated list and only the first is shown, e.g.
            // "a.jpg,b.jpg" loads a.jpg; a string without commas yields itself.
            Uri uri = Uri.parse(bean.getSpotpictures().split(",")[0]);
            holder.mIVSpot.setImageURI(uri);

            // The shown number is one-based: position 0 displays "1".
            holder.mTVCTNum.setText("" + (position + 1));
            // Codes "1", "2" and "3" pick walk, bus and ship; any other code shows no icon.
            holder.mIVTrans.setImageDrawable(null);
            if (bean.getTransport() != null) {
                if (bean.getTransport().equals("1")) {
                    holder.mIVTrans.setImageResource(R.drawable.line_walk);
                } else if (bean.getTransport().equals("2")) {
                    holder.mIVTrans.setImageResource(R.drawable.line_bus);
                } else if (bean.getTransport().equals("3")) {
                    holder.mIVTrans.setImageResource(R.drawable.line_ship);
                }
            }
            // The icon stands for the leg to the next stop, so the last stop hides it; with 5
            // items, position 4 is GONE. Other rows are set back to VISIBLE because a recycled
            // view may still be GONE.
            if (position == mSource.size() - 1) {
                holder.mIVTrans.setVisibility(View.GONE);
            } else {
                holder.mIVTrans.setVisibility(View.VISIBLE);
            }

            if (position == mCheckedPos) {
                changeItemBg(holder, position, true, bean);
            } else {
                changeItemBg(holder, position, false, bean);
            }

            // A listened row is dimmed unless it is the highlighted one.
            if (bean.isListened() && position != mCheckedPos) {
                changeListenedMask(holder.maskListened, position, true);
            } else {
                changeListenedMask(holder.maskListened, position, false);
            }

        }
    }

    /**
     * @param isHighLight 是否高亮
     */
    private void changeItemBg(CTViewHolder holder, int position, boolean isHighLight, RecordBean bean) {
        if (holder == null || position < 0) {
            return;
        }
        // Highlighting always clears the listened mask so the theme color shows through; the white
        // state restores the mask from the bean.
        if (isHighLight) {
            holder.backFrame.setBackgroundColor(mContext.getResources().getColor(R.color.theme_color));
            changeListenedMask(holder.maskListened, position, false);
        } else {
            holder.backFrame.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            changeListenedMask(holder.maskListened, position, bean.isListened());
        }
    }

    /**
     * Dims a row with a translucent dark color or clears it to transparent; a null view or
     * negative position is ignored.
     */
    private void changeListenedMask(View v, int position, boolean showIt) {
        if (v == null || position < 0) {
            return;
        }
        if (showIt) {
            v.setBackgroundColor(mContext.getResources().getColor(R.color.gray_dark_transparent_66000000));
        } else {
            v.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public void onBindViewHolder(CTViewHolder holder, int position, List<Object> payloads) {
        // No payload means a full rebind through the two-argument onBindViewHolder; otherwise only
        // the background and mask change, leaving text and image untouched.
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            RecordBean bean = mSource.get(position);
            if (bean != null) {
                // Only the first payload is read and it must be a String; an unknown string
                // changes nothing.
                String action = (String) payloads.get(0);
                if (action.equals(UPDATE_BACKGROUND_HL)) {
                    // Recording the position keeps the highlight when this row is later fully
                    // rebound; the previously highlighted row has to be sent UPDATE_BACKGROUND_NOR
                    // separately to lose its color.
                    mCheckedPos = position;
                    changeItemBg(holder, position, true, bean);
                } else if (action.equals(UPDATE_BACKGROUND_NOR)) {
                    changeItemBg(holder, position, false, bean);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mSource == null ? 0 : mSource.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the position boxed by setTag in onBindViewHolder.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    /**
     * Looks up each child view once per inflated row; the root itself is cast to LinearLayout,
     * matching the cast in onCreateViewHolder.
     */
    public static class CTViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView mIVSpot;
        public TextView mTVSpotName;
        public ImageView mIVTrans;
        public RelativeLayout mSpotRela;
        public LinearLayout mOverAllView;
        public TextView mTVCTNum;
        public FrameLayout backFrame;

        public View maskListened;

        public CTViewHolder(View itemView) {
            super(itemView);

            mOverAllView = (LinearLayout) itemView;
            backFrame = itemView.findViewById(R.id.fl_pic_back);
            mTVSpotName = itemView.findViewById(R.id.tv_spot_name);
            mIVTrans = itemView.findViewById(R.id.iv_trans_way);
            mSpotRela = itemView.findViewById(R.id.rl_item_city_tour);
            mIVSpot = itemView.findViewById(R.id.iv_spot);
            mTVCTNum = itemView.findViewById(R.id.tv_num_item_ct);

            maskListened = itemView.findViewById(R.id.mask_listened);
        }
    }

    /**
     * Receives the clicked row view and the position it was last bound to.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
