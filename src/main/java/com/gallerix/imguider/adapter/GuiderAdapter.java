/*
 * Shows guide entries in a RecyclerView, one row per entry, with header fields and one of three
 * line layouts picked by how many lines the entry has. Row taps do not use click listeners. In
 * onCreateViewHolder the adapter registers itself as each row's touch listener, and onTouch feeds
 * events to the shared GestureDetector. When the detector accepts an event, onTouch reports the
 * position that onBindViewHolder stored in the row's tag, along with the down coordinates, to
 * OnRecyclerViewItemClickListener. Taps on a line's sub-layout open DetailScenicActivity with that
 * line's "lineId" and log an analytics event. updateItem sends the "ImGuider" payload, which the
 * payload overload of onBindViewHolder uses to set the favourite image's selected state.
 */
package com.gallerix.imguider.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.utils.networkutil.responsebean.RpGuiderList;
import com.gallerix.imguider.weight.RatingBar;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuiderAdapter extends RecyclerView.Adapter<GuiderAdapter.GuiderViewHolder>
        implements View.OnTouchListener {
    private final Context mContext;
    /**
     * The adapter keeps its own list: the constructor and setmItems copy elements in with addAll,
     * so later changes to a caller's list do not reach the adapter.
     */
    private List<RpGuiderList.ContentBean> mItems = new ArrayList<>();
    private GestureDetector detector;
    /**
     * These hold the down coordinates of the gesture in progress and are reset to 0 after each
     * reported tap.
     */
    private int startX = 0, startY = 0;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public GuiderAdapter(Context context, GestureDetector detector) {
        mContext = context;
        this.detector = detector;
    }

    public GuiderAdapter(Context context, List<RpGuiderList.ContentBean> itemCount, GestureDetector detector) {
        mContext = context;
        this.detector = detector;
        mItems.addAll(itemCount);
    }

    /**
     * Returning true for every event, including the down, keeps the rest of the gesture coming to
     * this listener, so the detector sees the whole sequence.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            startX = (int) motionEvent.getX();
            startY = (int) motionEvent.getY();
        }
        // The detector decides what counts as a tap; any event for which its onTouchEvent returns
        // true triggers a report.
        if (detector.onTouchEvent(motionEvent)) {
            if (mOnItemClickListener != null) {
                // The tag is set only in onBindViewHolder, so a null tag means the row has not
                // been bound and nothing is reported.
                if (view.getTag() != null) {
                    // The Integer tag is unboxed to the row position stored at its last bind.
                    mOnItemClickListener.onItemClick(view, (int) view.getTag(), startX, startY);
                    startX = startY = 0;
                }
            }
        }
        return true;
    }

    /**
     * The payload sends the rebind through the payload overload of onBindViewHolder instead of a
     * plain bind with an empty payload list.
     */
    public void updateItem(int posicion, RpGuiderList.ContentBean entidad) {
        mItems.set(posicion, entidad);
        notifyItemChanged(posicion, "ImGuider");
    }

    /**
     * The contents are replaced in place and every row is redrawn through notifyDataSetChanged.
     */
    public void setmItems(List<RpGuiderList.ContentBean> list) {
        mItems.clear();
        mItems.addAll(list);
        notifyDataSetChanged();
    }

    public RpGuiderList.ContentBean getItem(int posicion) {
        return mItems.get(posicion);
    }

    public void removeItem(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
        // The rows below move up one: rebinding them renews the positions their tags and
        // listeners hold.
        notifyItemRangeChanged(position, mItems.size() - position);
    }

    /**
     * The four HashMaps with keys 0 to 3 cover the slots of the layout for more than two lines,
     * and the four with keys 0 and 1 cover the two-line layout. The binding loops use a line's
     * index as the key to find the views for that line.
     */
    public static class GuiderViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView img_header;//头像

        private RelativeLayout rl_content_one;//布局1
        private LinearLayout ll_content_all;//全部布局
        private LinearLayout ll_two_content;//2个内容布局

        private ImageView img_showc;//收藏

        private SimpleDraweeView img_content_one;//内容1图片

        private SimpleDraweeView img_content1;//内容1图片
        private SimpleDraweeView img_content2;//内容2图片
        private SimpleDraweeView img_content3;//内容3图片
        private SimpleDraweeView img_content4;//内容4图片

        private RelativeLayout ll_content_4;//内容4布局
        private RelativeLayout ll_content_3;//内容3布局
        private RelativeLayout ll_content_2;//内容2布局
        private RelativeLayout ll_content_1;//内容1布局

        private RatingBar rb_two_top;//评价
        private RatingBar rb_two_btm;//评价

        private TextView tv_two_top;//内容
        private TextView tv_two_btm;//内容

        private SimpleDraweeView img_two_top;//内容图片
        private SimpleDraweeView img_two_btm;//内容图片

        private RelativeLayout rl_two_top;//布局
        private RelativeLayout rl_two_btm;//布局

        private ImageView img_vip;//vip图片
        private ImageView img_name;//认证图片
        private TextView tv_des;//简介
        private TextView tv_name;//姓名
        private TextView tv_point;//访问数
        private TextView tv_lis_num;//浏览数
        private TextView tv_showc;//收藏数
        private TextView tv_name_des;//认证

        private TextView tv_content_one;//内容1

        private TextView tv_content1;//内容1
        private TextView tv_content2;//内容2
        private TextView tv_content3;//内容3
        private TextView tv_content4;//内容4

        private RatingBar rb_content_one;//评分1

        private RatingBar rb_content1;//评分1
        private RatingBar rb_content2;//评分2
        private RatingBar rb_content3;//评分3
        private RatingBar rb_content4;//评分4

        private HashMap<Integer, SimpleDraweeView> imageViewHashMap = new HashMap<>();
        private HashMap<Integer, TextView> textViewHashMap = new HashMap<>();
        private HashMap<Integer, RatingBar> ratingBarHashMap = new HashMap<>();
        private HashMap<Integer, RelativeLayout> relativeLayoutHashMap = new HashMap<>();

        private HashMap<Integer, SimpleDraweeView> twoImgHashMap = new HashMap<>();
        private HashMap<Integer, TextView> twoTvHashMap = new HashMap<>();
        private HashMap<Integer, RatingBar> twoRatingBarHashMap = new HashMap<>();
        private HashMap<Integer, RelativeLayout> twoRlHashMap = new HashMap<>();

        public GuiderViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            img_header = (SimpleDraweeView) view.findViewById(R.id.img_header);

            rl_content_one = (RelativeLayout) view.findViewById(R.id.rl_content_one);
            ll_content_all = (LinearLayout) view.findViewById(R.id.ll_content_all);
            ll_two_content = (LinearLayout) view.findViewById(R.id.ll_two_content);

            img_showc = (ImageView) view.findViewById(R.id.img_showc);


            img_content_one = (SimpleDraweeView) view.findViewById(R.id.img_content_one);

            img_content1 = (SimpleDraweeView) view.findViewById(R.id.img_content1);
            img_content2 = (SimpleDraweeView) view.findViewById(R.id.img_content2);
            img_content3 = (SimpleDraweeView) view.findViewById(R.id.img_content3);
            img_content4 = (SimpleDraweeView) view.findViewById(R.id.img_content4);

            ll_content_4 = (RelativeLayout) view.findViewById(R.id.ll_content_4);
            ll_content_3 = (RelativeLayout) view.findViewById(R.id.ll_content_3);
            ll_content_2 = (RelativeLayout) view.findViewById(R.id.ll_content_2);
            ll_content_1 = (RelativeLayout) view.findViewById(R.id.ll_content_1);


            rb_two_top = (RatingBar) view.findViewById(R.id.rb_two_top);
            rb_two_btm = (RatingBar) view.findViewById(R.id.rb_two_btm);

            tv_two_top = (TextView) view.findViewById(R.id.tv_two_top);
            tv_two_btm = (TextView) view.findViewById(R.id.tv_two_btm);

            img_two_top = (SimpleDraweeView) view.findViewById(R.id.img_two_top);
            img_two_btm = (SimpleDraweeView) view.findViewById(R.id.img_two_btm);

            rl_two_top = (RelativeLayout) view.findViewById(R.id.rl_two_top);
            rl_two_btm = (RelativeLayout) view.findViewById(R.id.rl_two_btm);

            twoImgHashMap.put(0, img_two_top);
            twoImgHashMap.put(1, img_two_btm);

            twoTvHashMap.put(0, tv_two_top);
            twoTvHashMap.put(1, tv_two_btm);

            twoRatingBarHashMap.put(0, rb_two_top);
            twoRatingBarHashMap.put(1, rb_two_btm);

            twoRlHashMap.put(0, rl_two_top);
            twoRlHashMap.put(1, rl_two_btm);

            img_vip = (ImageView) view.findViewById(R.id.img_vip);
            img_name = (ImageView) view.findViewById(R.id.img_name);

            tv_des = (TextView) view.findViewById(R.id.tv_des);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_point = (TextView) view.findViewById(R.id.tv_point);
            tv_lis_num = (TextView) view.findViewById(R.id.tv_lis_num);
            tv_showc = (TextView) view.findViewById(R.id.tv_showc);
            tv_name_des = (TextView) view.findViewById(R.id.tv_name_des);


            tv_content_one = (TextView) view.findViewById(R.id.tv_content_one);

            tv_content1 = (TextView) view.findViewById(R.id.tv_content1);
            tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
            tv_content3 = (TextView) view.findViewById(R.id.tv_content3);
            tv_content4 = (TextView) view.findViewById(R.id.tv_content4);


            rb_content_one = (RatingBar) view.findViewById(R.id.rb_content_one);


            rb_content1 = (RatingBar) view.findViewById(R.id.rb_content1);
            rb_content2 = (RatingBar) view.findViewById(R.id.rb_content2);
            rb_content3 = (RatingBar) view.findViewById(R.id.rb_content3);
            rb_content4 = (RatingBar) view.findViewById(R.id.rb_content4);

            imageViewHashMap.put(0, img_content1);
            imageViewHashMap.put(1, img_content2);
            imageViewHashMap.put(2, img_content3);
            imageViewHashMap.put(3, img_content4);

            textViewHashMap.put(0, tv_content1);
            textViewHashMap.put(1, tv_content2);
            textViewHashMap.put(2, tv_content3);
            textViewHashMap.put(3, tv_content4);

            ratingBarHashMap.put(0, rb_content1);
            ratingBarHashMap.put(1, rb_content2);
            ratingBarHashMap.put(2, rb_content3);
            ratingBarHashMap.put(3, rb_content4);

            relativeLayoutHashMap.put(0, ll_content_1);
            relativeLayoutHashMap.put(1, ll_content_2);
            relativeLayoutHashMap.put(2, ll_content_3);
            relativeLayoutHashMap.put(3, ll_content_4);
        }
    }

    /**
     * Every row view gets this adapter as its touch listener, so the row tap logic in onTouch and
     * its startX/startY state are shared by all rows.
     */
    @Override
    public GuiderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.guider_item, parent, false);
        final GuiderViewHolder viewHolder = new GuiderViewHolder(v);
        v.setOnTouchListener(this);
        return viewHolder;
    }

    /**
     * An empty payload list means a full bind. Otherwise only the first payload is read, and it
     * must be a String because it is cast and logged.
     */
    @Override
    public void onBindViewHolder(final GuiderViewHolder holder, final int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            final String payloastr = (String) payloads.get(0);
            Log.d("GuiderAdapter", payloastr);
            // A favour flag of 1 selects the favourite image; any other value deselects it.
            if (mItems.get(position).getIsfavor() == 1) {
                holder.img_showc.setSelected(true);
            } else {
                holder.img_showc.setSelected(false);
            }
        }


        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(final GuiderViewHolder holder, final int position) {
        // onTouch reads this tag to learn which position was tapped, so it has to be renewed on
        // each bind.
        holder.itemView.setTag(position);

        holder.img_header.setImageURI(mItems.get(position).getHeadimg());
        holder.tv_name.setText(TextUtils.isEmpty(mItems.get(position).getRealname()) ? "" : mItems.get(position).getRealname());
        holder.tv_des.setText(TextUtils.isEmpty(mItems.get(position).getIntroduction()) ? "" : mItems.get(position).getIntroduction());
        holder.tv_point.setText(mItems.get(position).getVisitcount() + "");
        holder.tv_lis_num.setText(mItems.get(position).getViewcount() + "");
        holder.tv_showc.setText(mItems.get(position).getFavourcount() + "");
        holder.tv_name_des.setText(TextUtils.isEmpty(mItems.get(position).getCertificate()) ? "" : mItems.get(position).getCertificate());

        // In a full bind the favourite image's visibility, not its selection, follows the flag: 1
        // shows it and anything else removes it from layout.
        if (mItems.get(position).getIsfavor() == 1) {
            holder.img_showc.setVisibility(View.VISIBLE);
        } else {
            holder.img_showc.setVisibility(View.GONE);
        }

        // A vip value of 0 hides both the vip image and the certificate text; any other value
        // shows both.
        if (mItems.get(position).getVip() == 0) {
            holder.img_vip.setVisibility(View.GONE);
            holder.tv_name_des.setVisibility(View.GONE);
        } else {
            holder.img_vip.setVisibility(View.VISIBLE);
            holder.tv_name_des.setVisibility(View.VISIBLE);
        }


        // When getLines() is null, this block leaves the visibility of all three line layouts
        // untouched.
        if (mItems.get(position).getLines() != null) {
            if (mItems.get(position).getLines().size() == 1) {
                holder.rl_content_one.setVisibility(View.VISIBLE);
                holder.ll_content_all.setVisibility(View.GONE);
                holder.ll_two_content.setVisibility(View.GONE);


                // The score string is read as a number, divided by 10 and rounded up to whole
                // stars. For example, "45" becomes 4.5 and then 5.0 stars, "40" gives 4.0, and an
                // empty score defaults to 4.0. A score that is not numeric makes Double.valueOf
                // throw.
                if (!TextUtils.isEmpty(mItems.get(position).getLines().get(0).getScore())) {
                    double s = Double.valueOf(mItems.get(position).getLines().get(0).getScore()) / 10;
                    float sInt = (float) Math.ceil(s);
                    holder.rb_content_one.setStar(sInt);
                } else {
                    holder.rb_content_one.setStar(4.0f);
                }

                holder.tv_content_one.setText(TextUtils.isEmpty(mItems.get(position).getLines().get(0).getLinename()) ? "" : mItems.get(position).getLines().get(0).getLinename());
                holder.img_content_one.setImageURI(mItems.get(position).getLines().get(0).getPictures());
            } else if (mItems.get(position).getLines().size() == 2) {
                holder.rl_content_one.setVisibility(View.GONE);
                holder.ll_two_content.setVisibility(View.VISIBLE);
                holder.ll_content_all.setVisibility(View.GONE);

                // The size is exactly 2 in this branch, so i takes only 0 and 1, which are the
                // keys of the two-line maps.
                for (int i = 0; i < mItems.get(position).getLines().size(); i++) {
                    String url = mItems.get(position).getLines().get(i).getPictures();
                    String name = mItems.get(position).getLines().get(i).getLinename();

                    holder.twoImgHashMap.get(i).setImageURI(url);
                    holder.twoTvHashMap.get(i).setText(name);

                    if (!TextUtils.isEmpty(mItems.get(position).getLines().get(i).getScore())) {
                        // This uses the same rounding as the single-line case: "31" gives 3.1,
                        // which rounds up to 4.0 stars.
                        double s = Double.valueOf(mItems.get(position).getLines().get(i).getScore()) / 10;
                        float sInt = (float) Math.ceil(s);
                        holder.twoRatingBarHashMap.get(i).setStar(sInt);
                    } else {
                        holder.twoRatingBarHashMap.get(i).setStar(4.0f);
                    }
                }
            } else if (mItems.get(position).getLines().size() > 2) {
                holder.rl_content_one.setVisibility(View.GONE);
                holder.ll_two_content.setVisibility(View.GONE);
                holder.ll_content_all.setVisibility(View.VISIBLE);
                // Slots a rebound row no longer fills, or lines skipped below, stay hidden.
                for (int i = 0; i < holder.relativeLayoutHashMap.size(); i++) {
                    holder.relativeLayoutHashMap.get(i).setVisibility(View.GONE);
                }

                // Slots exist only for keys 0 to 3, so lines past the fourth are not shown.
                for (int i = 0; i < mItems.get(position).getLines().size() && i < holder.relativeLayoutHashMap.size(); i++) {

                    String url = mItems.get(position).getLines().get(i).getPictures();
                    String name = mItems.get(position).getLines().get(i).getLinename();

                    // A line with neither picture nor name is skipped, leaving its slot hidden.
                    if (TextUtils.isEmpty(url) && TextUtils.isEmpty(name)) {
                        continue;
                    }

                    holder.imageViewHashMap.get(i).setImageURI(url);
                    holder.textViewHashMap.get(i).setText(name);

                    if (!TextUtils.isEmpty(mItems.get(position).getLines().get(i).getScore())) {
                        // This uses the same divide-by-10 and round-up rule; "50" gives exactly
                        // 5.0.
                        double s = Double.valueOf(mItems.get(position).getLines().get(i).getScore()) / 10;
                        float sInt = (float) Math.ceil(s);
                        holder.ratingBarHashMap.get(i).setStar(sInt);
                    } else {
                        holder.ratingBarHashMap.get(i).setStar(4.0f);
                    }
                    // A slot is shown only after its picture, name and stars have been filled.
                    holder.relativeLayoutHashMap.get(i).setVisibility(View.VISIBLE);
                }
            }else {
                // An empty line list, size 0, hides all three layouts.
                holder.rl_content_one.setVisibility(View.GONE);
                holder.ll_content_all.setVisibility(View.GONE);
                holder.ll_two_content.setVisibility(View.GONE);
            }
        }

        // The click listeners are attached on every bind, whichever layout is showing. Each one
        // captures the position of this bind and the slot index, and looks up the line only when
        // tapped. If that line does not exist, for example a two-line slot in a one-line row, the
        // lookup throws and the catch makes the tap do nothing.
        for (int i = 0; i < holder.twoRlHashMap.size(); i++) {
            final int finalI = i;
            holder.twoRlHashMap.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The position was captured at bind time. removeItem's range change
                        // rebinds the rows below it, which renews this value after a removal.
                        RpGuiderList.ContentBean.LinesBean linesBean =
                                mItems.get(position).getLines().get(finalI);

                        Bundle bundle = new Bundle();
                        // The target screen receives only the line's id, under the "lineId" key.
                        bundle.putString("lineId", linesBean.getLineid());
                        DetailScenicActivity.startActivity(mContext, bundle);
                        // Every line tap, from any of the three layouts, logs this same event id.
                        MobclickAgent.onEvent(mContext, "8_1_4");
                    } catch (Exception e) {
                    }
                }
            });
        }




        // The four-slot listeners map the slot index directly to the line index. Slot 2, for
        // example, opens getLines().get(2), even when earlier lines were skipped for having no
        // picture and no name.
        for (int i = 0; i < holder.relativeLayoutHashMap.size(); i++) {
            final int finalI = i;
            holder.relativeLayoutHashMap.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        RpGuiderList.ContentBean.LinesBean linesBean =
                                mItems.get(position).getLines().get(finalI);

                        Bundle bundle = new Bundle();
                        bundle.putString("lineId", linesBean.getLineid());
                        DetailScenicActivity.startActivity(mContext, bundle);
                        MobclickAgent.onEvent(mContext, "8_1_4");
                    } catch (Exception e) {
                    }
                }
            });
        }





        holder.rl_content_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    RpGuiderList.ContentBean.LinesBean linesBean =
                            mItems.get(position).getLines().get(0);

                    Bundle bundle = new Bundle();
                    bundle.putString("lineId", linesBean.getLineid());
                    DetailScenicActivity.startActivity(mContext, bundle);
                    MobclickAgent.onEvent(mContext, "8_1_4");
                } catch (Exception e) {
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Until a listener is set, onTouch still feeds the detector but reports no taps.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * This receives the tapped row's position and the coordinates of the down event that began the
     * tap.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position, int startX, int startY);
    }
}
