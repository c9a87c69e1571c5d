/*
 * Feeds a ListView with guide tour lines. Each row shows a rating, title, VIP badge, tags, visit
 * and point counts, guide name, price and avatar, with the views cached in a ScenicHolder.
 * setIntegers replaces the whole list and setPlayId marks the playing position, and each of these
 * calls rebinds every row. During getView, the row at playId spins its avatar with a linear
 * rotation and starts its PlayerControlView. Every other row clears that rotation and resets its
 * player to progress 0. Taps on the player go to the try-play listener with the row position, and
 * taps on the avatar open GuiderDetailActivity for that row's guide.
 */
package com.gallerix.imguider.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

public class ScenicDetailAdapter extends BaseAdapter {
    private OnTryPlayButtonClickListener mPlayListener;
    private List<RpCityGuider.LinesBean> lines = new ArrayList<>();
    /**
     * Starts at -1, which matches no position, so no row is animated until setPlayId is given a
     * real index.
     */
    private int playId = -1;
    /**
     * Keyed by position. Each bind stores the header of the view currently showing that position.
     */
    private HashMap<Integer, SimpleDraweeView> animatorHashMap = new HashMap<>();
    private Context context;
    private LayoutInflater mInflater;
    private int layout;


    /**
     * The layout resource is inflated for every new row in getView. The context is kept for
     * inflation, animations, analytics events and starting activities.
     */
    public ScenicDetailAdapter(int layout, Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.layout = layout;


    }


    /**
     * Only a changed id calls notifyDataSetChanged, so repeating the current id does nothing.
     * Passing -1 makes the next bind stop every row's rotation and player.
     */
    public void setPlayId(int playId) {
        if (this.playId != playId) {
            this.playId = playId;
            notifyDataSetChanged();
        }
    }


    //试听监听
    public void setPlayListener(OnTryPlayButtonClickListener playListener) {
        this.mPlayListener = playListener;
    }


    /**
     * The items are copied into the adapter's own list, so later edits to the caller's list do not
     * show until this is called again.
     */
    public void setIntegers(List<RpCityGuider.LinesBean> integers) {
        lines.clear();
        lines.addAll(integers);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the items.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ScenicHolder scenicHolder;
        // A reused row already carries its ScenicHolder in the view tag, which is set below when
        // the row is first inflated. A new row is inflated without a parent and scaled by
        // AutoUtils before its views are looked up.
        if (convertView != null) {
            scenicHolder = (ScenicHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(layout, null, false);
            AutoUtils.autoSize(convertView);
            scenicHolder = new ScenicHolder();

            scenicHolder.cl_header = (SimpleDraweeView) convertView.findViewById(R.id.cl_header);
            scenicHolder.img_vip = (ImageView) convertView.findViewById(R.id.img_vip);
            scenicHolder.mv_test = (PlayerControlView) convertView.findViewById(R.id.mv_test);
            scenicHolder.tv_lis_num = (TextView) convertView.findViewById(R.id.tv_lis_num);
            scenicHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            scenicHolder.tv_point = (TextView) convertView.findViewById(R.id.tv_point);
            scenicHolder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            scenicHolder.tv_tag1 = (TextView) convertView.findViewById(R.id.tv_tag1);
            scenicHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            scenicHolder.tv_price_free = (TextView) convertView.findViewById(R.id.tv_price_free);
            scenicHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            scenicHolder.rat_guider = (RatingBar) convertView.findViewById(R.id.rat_guider);
            // 设置不可点击
            scenicHolder.rat_guider.setClickable(false);

            convertView.setTag(scenicHolder);
        }
        // Stores the header of the view bound to this position on every bind, recycled or not.
        animatorHashMap.put(position, scenicHolder.cl_header);
        // An empty score shows 4 stars. Otherwise the score is divided by 10 and rounded up, so
        // "37" gives 3.7 and then 4 stars, while "40" gives exactly 4.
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

        // The click listeners are reassigned on every bind with the final position captured. A
        // recycled view therefore always reports the position it currently shows.
        scenicHolder.mv_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayListener != null)
                    mPlayListener.onListenBtnClick(v, position);
            }
        });
        // A tap on the avatar logs an analytics event before opening the guide detail screen,
        // which receives the line's guide id under the "guiderid" extra.
        scenicHolder.cl_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "6_1_3");
                Intent intent = new Intent(context, GuiderDetailActivity.class);
                intent.putExtra("guiderid", lines.get(position).getGuideid());
                context.startActivity(intent);
            }
        });
        // Paint.setFlags replaces the paint's flags with strike-through alone, rather than adding
        // strike-through to the existing ones.
        scenicHolder.tv_price_free.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        scenicHolder.tv_lis_num.setText(lines.get(position).getVisits() + "");
        // The addition is evaluated before the string is joined, so a record count of 5 is shown
        // as "6".
        scenicHolder.tv_point.setText(lines.get(position).getRecordcount() + 1 + "");
        scenicHolder.tv_name.setText(lines.get(position).getGuide().getRealname() + "");
        // A bought line shows the already-bought text in place of its price, and a missing price
        // shows as blank.
        if (lines.get(position).isBought()) {
            scenicHolder.tv_price.setText(R.string.already_bought);
        } else {
            scenicHolder.tv_price.setText(TextUtils.isEmpty(
                    lines.get(position).getPrice()) ? "" : lines.get(position).getPrice());
        }

        // The playing row loads a fresh rotation on each bind. Non-playing rows must clear it and
        // reset the player, because a recycled view may still carry the rotation of an earlier
        // playing row.
        if (playId == position) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.item_img_rotation);
            animation.setInterpolator(new LinearInterpolator());
            animatorHashMap.get(position).startAnimation(animation);
            scenicHolder.mv_test.start();
        } else {
            // The map entry is checked for null before clearing the rotation.
            if (animatorHashMap.get(position) != null) {
                animatorHashMap.get(position).clearAnimation();
            }
            scenicHolder.mv_test.stop();
            scenicHolder.mv_test.setProgress(0);
        }


        // The avatar image is requested last, after all text and playback state are set.
        scenicHolder.cl_header.setImageURI(lines.get(position).getGuide().getHeadimg());


        return convertView;
    }


    /**
     * ScenicHolder caches each row's child views so that findViewById runs once per inflated view.
     */
    private class ScenicHolder {
        SimpleDraweeView cl_header;
        TextView tv_tag, tv_tag1;
        TextView tv_name;
        TextView tv_lis_num;
        TextView tv_point;
        TextView tv_price_free;
        TextView tv_price;
        TextView tv_title;
        ImageView img_vip;
        PlayerControlView mv_test;
        RatingBar rat_guider;

    }

    /**
     * Called with the clicked view and row position when the player control of a row is tapped.
     */
    public interface OnTryPlayButtonClickListener {
        void onListenBtnClick(View view, int postion);
    }
}
