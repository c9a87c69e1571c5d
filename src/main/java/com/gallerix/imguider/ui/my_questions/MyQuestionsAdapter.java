/*
 * Binds each question to a row card showing its text, date, route title, guide avatar, status and
 * optional picture grid. A full bind sets the entire row, and the payload bind then swaps the play
 * icon between a looping animation and a still frame when the fragment sends PLAY or STOP. Tapping
 * a row's play area reports the position and answer link to the listener, and for an unread answer
 * it also hides the red dot, marks the bean read and reports the read state to the server. Each
 * holder owns its own picture adapter, which loads the image URLs and opens a preview of the whole
 * list on tap.
 */
package com.gallerix.imguider.ui.my_questions;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.CommonAdapter;
import com.gallerix.imguider.adapter.CommonViewHolder;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.image_selector.ImagePreviewActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.MyQuestionsBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyQuestionsAdapter extends RecyclerView.Adapter<MyQuestionsAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Payload tokens passed to notifyItemChanged; the payload bind compares them by value.
     */
    public static final String STOP = "stop";
    public static final String PLAY = "play";
    private Context mContext;
    private List<MyQuestionsBean.MyQuestionsContentBean> mSource;
    private OnItemClickListener mOnItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public CommonAdapter<String> commonAdapter = createPictureAdapter();

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);

        void onAnswerPlay(int pos, String link);
    }

    public MyQuestionsAdapter(Context context, List<MyQuestionsBean.MyQuestionsContentBean> dataSource) {
        mContext = context;
        mSource = dataSource;
    }

    @Override
    public MyQuestionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout mOverallView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_my_questions_layout, parent, false);
        mOverallView.setOnClickListener(this);
        final ViewHolder holder = new ViewHolder(mOverallView);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvQuesContent;
        public TextView tvLineName;
        public TextView tvAudioLeftTime;
        public TextView tvAskDate;
        public TextView tvStatus;
        public TextView tvRedDot;
        public ImageView ivPlayIcon;
        public View overall;
        private RecyclerView recy_ques;
        public LinearLayout ll_play;
        public ImageView ivAuthIcon;
        public SimpleDraweeView userIcon;
        private ColorStateList defaultStatusColors;
        /**
         * Created once per holder, so recycling a row reuses the same picture adapter and only
         * refreshes its data.
         */
        private CommonAdapter<String> picturesAdapter = createPictureAdapter();

        public ViewHolder(View v) {
            super(v);
            if (itemView != null) {
                overall = v;
                ll_play = (LinearLayout) itemView.findViewById(R.id.ll_play);
                tvQuesContent = (TextView) itemView.findViewById(R.id.tv_questions_content);
                tvLineName = (TextView) itemView.findViewById(R.id.tv_line_name);
                tvAskDate = (TextView) itemView.findViewById(R.id.tv_asked_date);
                tvAudioLeftTime = (TextView) itemView.findViewById(R.id.tv_audio_left_time);
                tvRedDot = (TextView) itemView.findViewById(R.id.tv_red_dot);
                tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
                // Captures the layout's original status colours so that a recycled row reset to
                // "waiting" loses the red colour set by the refused and other branches.
                defaultStatusColors = tvStatus.getTextColors();
                recy_ques = (RecyclerView) itemView.findViewById(R.id.recy_ques);
                ivPlayIcon = (ImageView) itemView.findViewById(R.id.iv_ques_play_icon);
                ivAuthIcon = (ImageView) itemView.findViewById(R.id.iv_auth_icon);
                userIcon = (SimpleDraweeView) itemView.findViewById(R.id.guider_icon);
            }
        }
    }

    @Override
    public void onBindViewHolder(final MyQuestionsAdapter.ViewHolder holder, final int position, List<Object> payloads) {
        // The base implementation runs the full two-argument bind first, so every payload update
        // also rebinds the whole row before the icon is changed.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads == null || payloads.isEmpty()) {
            return;
        }
        // Only the first payload is read, and it must be a String; when several notifications are
        // merged, any later ones are ignored.
        String s = (String) payloads.get(0);
        if (s == null) {
            return;
        }
        if (s.equals(PLAY)) {
            animate(holder.ivPlayIcon);
        } else if (s.equals(STOP)) {
            stopAnimate(holder.ivPlayIcon);
        }
    }

    @Override
    public void onBindViewHolder(final MyQuestionsAdapter.ViewHolder holder, final int position) {
        if (holder != null) {
            // The bean, and the position used in the click listeners, are captured at bind time,
            // so a listener reports the position the row had when it was last bound.
            final MyQuestionsBean.MyQuestionsContentBean bean = mSource.get(position);
            if (bean != null) {
                // The Integer tag is what onClick reads back as the position for onItemClick.
                holder.overall.setTag(Integer.valueOf(position));
                holder.tvQuesContent.setText(bean.getQuestion());
                // Keeps only the text before the first space of createtime, so "X Y" shows "X"; a
                // null createtime would throw here.
                holder.tvAskDate.setText(bean.getCreatetime().split(" ")[0]);
                // The answer duration is shown with a seconds suffix; for example, 30 becomes
                // "30s".
                holder.tvAudioLeftTime.setText(bean.getAudiotime() + "s");
                holder.ll_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onAnswerPlay(position, bean.getAnswer());
                        }
                        // Only the first tap on an unread answer reaches the server; the bean is
                        // set to "true" at once, so later taps and the fragment's unread count
                        // skip it. The request result is not checked.
                        if (bean.getIsread() == null || bean.getIsread().equals("false")) {
                            holder.tvRedDot.setVisibility(View.INVISIBLE);
                            bean.setIsread("true");
                            RpLoginInfo loginInfo = PreferenceUtils.INSTANCE.getLoginUserInfo();
                            if (loginInfo != null) {
                                String mToken = loginInfo.getToken();
                                RealHttpInstance.sendQAReadStatus(bean.getId(), mToken, new RealCallback() {

                                    @Override
                                    public void onSuccess(NormalResult<Call, Response> normalResult) {

                                    }

                                    @Override
                                    public void onFailure(NormalFailed<Call> normalFailed) {

                                    }
                                });
                            }
                        }
                    }
                });
                // Reset before the status branch because holders are recycled; only the status 3
                // branch can show the dot again.
                holder.tvRedDot.setVisibility(View.INVISIBLE);
                int status = bean.getStatus();
                String nilReason = bean.getAnswer();
                // Status 2 shows the waiting text in default colours, 3 shows the red dot for an
                // unread answer and the play area, and 4 shows the refused text in red. Any other
                // status shows the answer field itself as red status text. Only status 3 makes the
                // play area visible.
                if (status == 2) {
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setText(R.string.quest_wait_answer);
                    holder.tvStatus.setTextColor(holder.defaultStatusColors);
                    holder.ll_play.setVisibility(View.INVISIBLE);
                } else if (status == 3) {
                    if (bean.getIsread() != null && !bean.getIsread().equals("false")) {
                        holder.tvRedDot.setVisibility(View.INVISIBLE);
                    } else {
                        holder.tvRedDot.setVisibility(View.VISIBLE);
                    }
                    holder.tvStatus.setVisibility(View.INVISIBLE);
                    holder.tvStatus.setText("已回复");
                    holder.ll_play.setVisibility(View.VISIBLE);
                } else if (status == 4) {
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_red_e64461));
                    holder.tvStatus.setText(R.string.quest_refused_reason);
                    holder.ll_play.setVisibility(View.INVISIBLE);
                } else {
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setText(nilReason);
                    holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_red_e64461));
                    holder.ll_play.setVisibility(View.INVISIBLE);
                }
                // A guidevip value of 0 hides the badge; any other value shows the guide icon.
                if (bean.getGuidevip() == 0) {
                    holder.ivAuthIcon.setVisibility(View.INVISIBLE);
                } else {
                    holder.ivAuthIcon.setImageResource(R.drawable.guider_icon);
                    holder.ivAuthIcon.setVisibility(View.VISIBLE);
                }
                holder.tvLineName.setText("#" + bean.getTitle() + "#");
                holder.tvLineName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("lineId", bean.getLineid());
                        DetailScenicActivity.startActivity(mContext, bundle);
                    }
                });
                holder.userIcon.setImageURI(Uri.parse(bean.getGuideheadimg()));
                holder.userIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // Splits the comma-separated picture URLs and drops empty entries; for example,
                // "a,,b" gives [a, b] in a four-column grid. A null field hides the grid entirely.
                if (bean.getPictures() != null) {
                    holder.recy_ques.setVisibility(View.VISIBLE);
                    String[] pictures = bean.getPictures().split(",");
                    List<String> lsPictures = new ArrayList<>();
                    for (int i = 0; i < pictures.length; i++) {
                        if (TextUtils.isEmpty(pictures[i])) {
                            continue;
                        }
                        lsPictures.add(pictures[i]);
                    }
                    holder.recy_ques.setLayoutManager(new GridLayoutManager(mContext, 4));
                    holder.recy_ques.setAdapter(holder.picturesAdapter);
                    holder.picturesAdapter.refreshData(lsPictures);
                } else {
                    holder.recy_ques.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null source is treated as an empty list.
        return mSource == null ? 0 : mSource.size();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (mOnItemClickListener != null) {
            // The tag is the Integer set during the full bind; the unboxing cast needs it to be
            // set.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Builds a fresh looping animation from three frames, each shown for 500 ms, so one full cycle
     * takes 1500 ms.
     */
    private void animate(ImageView playIcon) {
        AnimationDrawable anim = new AnimationDrawable();
        anim.addFrame(mContext.getResources().getDrawable(R.drawable.ic_play_anwser1), 500);
        anim.addFrame(mContext.getResources().getDrawable(R.drawable.ic_play_anwser2), 500);
        anim.addFrame(mContext.getResources().getDrawable(R.drawable.ic_play_anwser3), 500);
        anim.setOneShot(false);
        playIcon.setImageDrawable(anim);
        anim.start();
    }

    private CommonAdapter<String> createPictureAdapter() {
        return new CommonAdapter<String>(R.layout.item_ques_image) {
            @Override
            public void convert(CommonViewHolder holder, String item, int position) {
                SimpleDraweeView imgQues = (SimpleDraweeView) holder.getView(R.id.img_item_ques);
                // Each image URL gets a fixed query suffix before loading.
                imgQues.setImageURI(item + "?imageView2/2/h/200");
                imgQues.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                        intent.putExtra("show", true);
                        // The preview receives the full picture list from getmData, not only the
                        // tapped image.
                        intent.putStringArrayListExtra("select_result", getmData());
                        mContext.startActivity(intent);
                    }
                });
            }
        };
    }

    /**
     * Replaces any running animation with the third animation frame as a still icon, the same
     * image a row shows when it is not playing.
     */
    private void stopAnimate(ImageView playIcon) {
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_play_anwser3);
        playIcon.setImageDrawable(drawable);
    }
}
