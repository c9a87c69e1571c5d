/*
 * Binds guide tour lines to a RecyclerView with the test_detail_list_item row. Each row shows a
 * rating, title, VIP badge, tags, visits, point count, guide name, duration, an optional
 * description and a price. Full binds and setPlayId work as in a list adapter: the row whose
 * position equals playId rotates its avatar and starts its player, while the other rows clear the
 * rotation and reset to zero. Partial binds that carry a PLAY, PAUSE or PROGRESS payload change
 * only the player control, so a playback change can reach one row without rebinding the rest. Row
 * taps go to the item listener, taps on the player area go to the try-play listener, and avatar
 * taps open GuiderDetailActivity.
 */
package com.gallerix.imguider.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.audio.musicview.PlayerControlView;
import com.gallerix.imguider.ui.guider_detail.GuiderDetailActivity;
import com.gallerix.imguider.utils.StringUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityGuider;
import com.gallerix.imguider.weight.RatingBar;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScenicDetailGuiderAdapter extends RecyclerView.Adapter {
    private List<RpCityGuider.LinesBean> lines = new ArrayList<>();
    /**
     * Keyed by position. Each full bind stores the avatar of the holder now bound to that
     * position, and the playing check reads it back from here.
     */
    private HashMap<Integer, SimpleDraweeView> animatorHashMap = new HashMap<>();
    private OnScenicGuiderClickListener guiderClickListener;

    /**
     * The value -1 matches no position, so no row plays until setPlayId receives a real index.
     */
    private int playId = -1;
    private OnTryPlayButtonClickListener mPlayListener;
    /**
     * These strings are matched against the first payload in the partial bind to decide which
     * player update to apply.
     */
    public static final String PLAY = "play";
    public static final String PAUSE = "pause";
    public static final String PROGRESS = "progress";

    private Context mContext;

    /**
     * The context is used for inflation, string resources, animations, analytics events and
     * starting activities.
     */
    public ScenicDetailGuiderAdapter(Context mContext) {
        this.mContext = mContext;
    }


    public interface OnScenicGuiderClickListener {
        void onItemClick(int position);
    }

    /**
     * Only takes effect when playId differs from the current one; then every row rebinds.
     */
    public void setPlayId(int playId) {
        if (this.playId != playId) {
            this.playId = playId;
            notifyDataSetChanged();
        }
    }

    //试听监听
    public void setmPlayListener(OnTryPlayButtonClickListener playListener) {
        this.mPlayListener = playListener;
    }

    public interface OnTryPlayButtonClickListener {
        void onListenBtnClick(View view, int postion);
    }

    public void setGuiderClickListener(OnScenicGuiderClickListener guiderClickListener) {
        this.guiderClickListener = guiderClickListener;
    }

    /**
     * GuiderViewHolder looks up every child view once, after AutoUtils scales the row. The rating
     * bar is made non-clickable so that it only displays the score.
     */
    private class GuiderViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        LinearLayout ll_listener_test;
        SimpleDraweeView cl_header;
        TextView tv_tag, tv_tag1;
        TextView tv_name;
        TextView tv_lis_num;
        TextView tv_point;
        TextView tv_price_free;
        TextView tv_price;
        TextView tv_title;
        ImageView img_vip;
        public PlayerControlView mv_test;
        RatingBar rat_guider;

        TextView tv_time;
        TextView tv_context;

        public GuiderViewHolder(View itemView) {
            super(itemView);

            AutoUtils.autoSize(itemView);
            this.itemView = itemView;
            ll_listener_test = (LinearLayout) itemView.findViewById(R.id.ll_listener_test);
            cl_header = (SimpleDraweeView) itemView.findViewById(R.id.cl_header);
            img_vip = (ImageView) itemView.findViewById(R.id.img_vip);
            mv_test = (PlayerControlView) itemView.findViewById(R.id.mv_test);
            tv_lis_num = (TextView) itemView.findViewById(R.id.tv_lis_num);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_point = (TextView) itemView.findViewById(R.id.tv_point);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            tv_tag1 = (TextView) itemView.findViewById(R.id.tv_tag1);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_context = (TextView) itemView.findViewById(R.id.tv_context);
            tv_price_free = (TextView) itemView.findViewById(R.id.tv_price_free);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            rat_guider = (RatingBar) itemView.findViewById(R.id.rat_guider);
            // 设置不可点击
            rat_guider.setClickable(false);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false gives the row layout params for the
        // parent without adding the row to it yet.
        View view = LayoutInflater.from(mContext).inflate(R.layout.test_detail_list_item, parent, false);
        GuiderViewHolder guiderViewHolder = new GuiderViewHolder(view);
        return guiderViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GuiderViewHolder scenicHolder = (GuiderViewHolder) holder;
        // All three click listeners are reassigned on every full bind with the captured position.
        // A partial bind leaves them unchanged.
        scenicHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guiderClickListener != null)
                    guiderClickListener.onItemClick(position);
            }
        });

        animatorHashMap.put(position, scenicHolder.cl_header);
        // An empty score gives 4 stars. Otherwise the score is divided by 10 and rounded up, so
        // "37" gives 3.7 and then 4 stars.
        if (TextUtils.isEmpty(lines.get(position).getScore())){
            scenicHolder.rat_guider.setStar(4);
        }else {
            double s =Double.valueOf(lines.get(position).getScore())/10;
            float sInt = (float) Math.ceil(s);
            scenicHolder.rat_guider.setStar(sInt);
        }
        scenicHolder.tv_title.setText(lines.get(position).getLinename());
        if (lines.get(position).getGuide().getVip() == 0) {
            scenicHolder.img_vip.setVisibility(View.GONE);
        } else {
            scenicHolder.img_vip.setVisibility(View.VISIBLE);
        }

        //处理标签

        StringUtil.dealTag(lines.get(position).getLabels()
                ,scenicHolder.tv_tag
                ,scenicHolder.tv_tag1);
        // The try-play callback is attached to the whole ll_listener_test container, so taps
        // anywhere in that area count, and not just taps on the player.
        scenicHolder.ll_listener_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayListener != null)
                    mPlayListener.onListenBtnClick(v, position);
            }
        });
        scenicHolder.cl_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "6_1_3");
                Intent intent = new Intent(mContext, GuiderDetailActivity.class);
                intent.putExtra("guiderid", lines.get(position).getGuideid());
                mContext.startActivity(intent);
            }
        });
        scenicHolder.tv_price_free.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        scenicHolder.tv_lis_num.setText(lines.get(position).getVisits() + "");
        // The addition is evaluated before the string is joined, so a record count of 5 shows "6".
        scenicHolder.tv_point.setText(lines.get(position).getRecordcount() + 1 + "");
        scenicHolder.tv_name.setText(lines.get(position).getGuide().getRealname() + "");
        // The time label is followed by the minutes string resource, so a label of 30 shows 30 and
        // then that unit text.
        scenicHolder.tv_time.setText(lines.get(position).getTimelabel() + mContext.getString(R.string.mins));
        // An empty description hides the view entirely, so the row does not reserve space for it.
        if (TextUtils.isEmpty(lines.get(position).getLinedesc())) {
            scenicHolder.tv_context.setVisibility(View.GONE);
        } else {
            scenicHolder.tv_context.setVisibility(View.VISIBLE);
            scenicHolder.tv_context.setText(lines.get(position).getLinedesc());
        }
        if (lines.get(position).isBought()) {
            scenicHolder.tv_price.setText(R.string.already_bought);
        } else {
            scenicHolder.tv_price.setText(TextUtils.isEmpty(
                    lines.get(position).getPrice()) ? "" : lines.get(position).getPrice());
        }
        // The playing row restarts its rotation on every full bind. Other rows clear any rotation
        // left on the recycled avatar and reset the player to zero.
        if (playId == position) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.item_img_rotation);
            animation.setInterpolator(new LinearInterpolator());
            animatorHashMap.get(position).startAnimation(animation);

            scenicHolder.mv_test.start();

        } else {
            if (animatorHashMap.get(position) != null) {
                animatorHashMap.get(position).clearAnimation();
            }

            scenicHolder.mv_test.stop();
            scenicHolder.mv_test.setProgress(0);
        }


        scenicHolder.cl_header.setImageURI(lines.get(position).getGuide().getHeadimg());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List payloads) {
        // With no payloads, the full bind runs, including its playId check.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            RpCityGuider.LinesBean bean = lines.get(position);
            GuiderViewHolder scenicHolder = (GuiderViewHolder) holder;
            // Only the first payload is read, and it is cast to String. Any later payloads in the
            // list are ignored.
            String status = (String) payloads.get(0);
            if (status.equals(PLAY)) {
                scenicHolder.mv_test.start();
            } else if (status.equals(PAUSE)) {
                scenicHolder.mv_test.setProgress(0);
                scenicHolder.mv_test.stop();
            } else if (status.equals(PROGRESS)) {
                // PROGRESS starts the player and then applies the bean's progress and duration,
                // setting the progress before the maximum.
                if (bean != null) {
                    scenicHolder.mv_test.start();
                    scenicHolder.mv_test.setProgress(bean.getProgress());
                    scenicHolder.mv_test.setMax(bean.getDuration());
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, and the null case gives zero as well.
        return lines == null ? 0 : lines.size();
    }

    /**
     * Despite the name, the current items are replaced rather than appended to, and then every row
     * rebinds.
     */
    public void addData(List<RpCityGuider.LinesBean> beanList) {
        lines.clear();
        lines.addAll(beanList);
        notifyDataSetChanged();
    }
}
