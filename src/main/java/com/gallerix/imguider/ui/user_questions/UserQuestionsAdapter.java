/*
 * Binds question entries to rows showing the asker, question text, date, listen count, an answer
 * state and a grid of attached pictures. Full binds fill every view from the entry, while payload
 * binds carrying PLAY or STOP only start or stop the play icon's frame animation; the owning
 * screen sends those through notifyItemChanged. Row clicks go through the adapter's own onClick,
 * which reads the position stored as the row's tag. Play-area clicks pass the entry's answer
 * string to OnItemClickListener. Each picture grid gets a fresh image adapter whose tiles open
 * ImagePreviewActivity with that grid's list.
 */
package com.gallerix.imguider.ui.user_questions;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.CommonAdapter;
import com.gallerix.imguider.adapter.CommonViewHolder;
import com.gallerix.imguider.ui.image_selector.ImagePreviewActivity;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.ViewQuestionsBean;

import java.util.ArrayList;
import java.util.List;

public class UserQuestionsAdapter extends RecyclerView.Adapter<UserQuestionsAdapter.ViewHolder>  implements View.OnClickListener{

    /**动画是否开始*/
    public static final String PLAY="play";
    /**
     * The payload bind compares the first payload against these with equals and ignores any other
     * string.
     */
    public static final String STOP="stop";

    /**
     * The constructor keeps the caller's list reference, and getItemCount treats null as empty.
     */
    private List<ViewQuestionsBean.ViewQuestionsContentBean> mSource;
    private OnItemClickListener mOnItemClickListener;
	private Context mContext;

    public UserQuestionsAdapter(Context context, List<ViewQuestionsBean.ViewQuestionsContentBean> source) {
	    mContext=context;
        mSource = source;
    }

	public OnItemClickListener getOnItemClickListener() {
		return mOnItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

    @Override
    public UserQuestionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout mOverallView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_questions_layout, parent, false);
        // A single listener, the adapter itself, serves every row; it learns which row was tapped
        // from the tag set during the bind.
        mOverallView.setOnClickListener(this);
        ViewHolder viewHolder = new ViewHolder(mOverallView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final UserQuestionsAdapter.ViewHolder holder, final int position) {
    	if (holder != null){
    		// Storing the position here is what lets onClick report it; a recycled row gets its
    		// new position on rebind.
    		holder.overall.setTag(position);
		    ViewQuestionsBean.ViewQuestionsContentBean bean = mSource.get(position);
		    if (bean != null){
			    // For example, an audiotime of 12 shows "12s"; the listener text is the count
			    // followed by the answer_listeners string.
			    holder.tvAudioLeftTime.setText(bean.getAudiotime()+"s");
			    holder.tvListeners.setText(bean.getSeeTimes()+mContext.getString(R.string.answer_listeners));
			    holder.tvQuestionContent.setText(bean.getQuestion());
			    // Only the text before the first space is kept, so a value of the form "<day>
			    // <time>" shows just the day part; a value with no space shows whole.
			    holder.tvAskDate.setText(bean.getCreatetime().split(" ")[0]);
			    holder.tvUserName.setText(bean.getTouristName());
			    holder.userIcon.setImageURI(Uri.parse(bean.getTouristFace()));


                //审核状态 2:待回答 4:回答被拒绝 3:有回答
                final int status = bean.getStatus();
                final String answer = bean.getAnswer();
                // Status 2 and 4 show a fixed label and hide the play area; any code other than 2,
                // 3 or 4 shows the answer text itself in red in place of a label.
                if (status == 2) {
                    holder.tv_status.setVisibility(View.VISIBLE);
                    holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_969696));
                    holder.tv_status.setText(R.string.quest_wait_answer);
                    holder.rl_play.setVisibility(View.GONE);
                } else if (status == 3) {
                    holder.tv_status.setVisibility(View.GONE);
                    holder.rl_play.setVisibility(View.VISIBLE);
                } else if (status == 4) {
                    holder.tv_status.setVisibility(View.VISIBLE);
                    holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_red_e64461));
                    holder.tv_status.setText(R.string.quest_refused_reason);
                    holder.rl_play.setVisibility(View.GONE);
                } else {
                    holder.tv_status.setVisibility(View.VISIBLE);
                    holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_red_e64461));
                    holder.tv_status.setText(answer);
                    holder.rl_play.setVisibility(View.GONE);
                }

                // The listener is replaced on every bind so the position and answer match the
                // current entry; the answer string is handed on as the url argument.
                holder.ll_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null)
                            mOnItemClickListener.onPlayBtnClicked(position, answer);
                    }
                });

                if (holder.rl_play.isShown()) {

                }

                //显示问题里的图片
                if (bean.getPictures() != null){
                    // A non-null but empty pictures string still shows the grid: "".split(",")
                    // gives one empty entry, the filter drops it, and the grid gets an empty list.
                    holder.recy_ques_image.setVisibility(View.VISIBLE);
                    // Java's split drops trailing empty entries, so "a,b," yields two pictures. An
                    // empty entry before the end, as in "a,,b", is skipped.
                    String[] pictures = bean.getPictures().split(",");
                    List<String> lsPictures = new ArrayList<>();
                    for (int i = 0; i < pictures.length; i++) {
                        if (!TextUtils.isEmpty(pictures[i])) {
                            lsPictures.add(pictures[i]);
                        } else {
                            continue;
                        }

                    }
                    // Four columns, so five pictures take two rows.
                    holder.recy_ques_image.setLayoutManager(new GridLayoutManager(mContext, 4));
                    // Each row gets its own adapter holding this row's pictures.
                    CommonAdapter<String> imageAdapter = createImageAdapter();
                    holder.recy_ques_image.setAdapter(imageAdapter);
                    imageAdapter.refreshData(lsPictures);

                } else {
                    holder.recy_ques_image.setVisibility(View.GONE);
                }

            }


        }
    }

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position,List<Object> payloads) {
		// RecyclerView's default for this overload calls the two-argument bind, so every payload
		// update also rebinds the whole row before the animation is changed below.
		super.onBindViewHolder(holder, position, payloads);
		if (payloads != null && !payloads.isEmpty()){
			// Only the first payload is read, and it is cast to String.
			String play = (String) payloads.get(0);
			if (play !=null){
				if (play.equals(PLAY)){
					animate(holder.ivPlayQuesIcon);
				}else if (play.equals(STOP)){
					stopAnimate(holder.ivPlayQuesIcon);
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
        if (v != null && mOnItemClickListener != null) {
            // The tag is the Integer position set in the full bind.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * Looks up each child view once per inflated row; overall is the row root that carries the
     * position tag.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder  {

        public View overall;
        public SimpleDraweeView userIcon;
        public TextView tvUserName;
        public TextView tvQuestionContent;
        public TextView tvAskDate;
        public TextView tvListeners;
        public TextView tv_status;
        public TextView tvAudioLeftTime;
        public ImageView ivPlayQuesIcon;
        public RecyclerView recy_ques_image;
        public RelativeLayout rl_play;
        public LinearLayout ll_play;
        public ViewHolder(View itemView) {
            super(itemView);

            if (itemView != null) {
                overall = itemView;
                userIcon = (SimpleDraweeView) itemView.findViewById(R.id.user_icon);
                recy_ques_image = (RecyclerView) itemView.findViewById(R.id.recy_ques_image);
                tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
                tvQuestionContent = (TextView) itemView.findViewById(R.id.tv_questions_content);
                tvAskDate = (TextView) itemView.findViewById(R.id.tv_asked_date);
                tvListeners = (TextView) itemView.findViewById(R.id.tv_ques_listener_count);
                tvAudioLeftTime = (TextView) itemView.findViewById(R.id.tv_audio_left_time);
                ivPlayQuesIcon = (ImageView) itemView.findViewById(R.id.iv_ques_play_icon);
                rl_play = (RelativeLayout) itemView.findViewById(R.id.rl_play);
                tv_status = (TextView) itemView.findViewById(R.id.tv_status);
                ll_play = (LinearLayout) itemView.findViewById(R.id.ll_play);
            }

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

	    /**
	     * url receives the entry's answer string from the play-area click.
	     */
	    void onPlayBtnClicked(int position, String url);
    }

	/**
	 * 播放答案的动画
	 */
	private void animate(ImageView imageView){
		// A new drawable is built on each call; three frames at 500 ms each make one cycle every
		// 1.5 s.
		AnimationDrawable anim = new AnimationDrawable();
		anim.addFrame(mContext.getResources().getDrawable(
				R.drawable.ic_play_anwser1), 500);
		anim.addFrame(mContext.getResources().getDrawable(
				R.drawable.ic_play_anwser2), 500);
		anim.addFrame(mContext.getResources().getDrawable(
				R.drawable.ic_play_anwser3), 500);
		// 设置为循环播放
		anim.setOneShot(false);

		imageView.setImageDrawable(anim);
		anim.start();
	}

	/**
	 * 清除最后一帧的动画
	 */
	private void stopAnimate(ImageView imageView){
		// Replacing the drawable with the third frame as a still image removes the running
		// animation from the view.
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_play_anwser3);
		imageView.setImageDrawable(drawable);
	}

    public CommonAdapter<String> commonAdapter = createImageAdapter();

    /**
     * Each tile loads its picture URL with a fixed query suffix appended. A tap opens
     * ImagePreviewActivity with "show" set to true and, under "select_result", the adapter's whole
     * list rather than only the tapped item.
     */
    private CommonAdapter<String> createImageAdapter() {
        return new CommonAdapter<String>(R.layout.item_ques_image) {
            @Override
            public void convert(CommonViewHolder holder, String strings, final int position) {
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.img_item_ques);
                simpleDraweeView.setImageURI(strings + "?imageView2/2/h/200");

                holder.getView(R.id.img_item_ques).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                        intent.putExtra("show", true);
                        intent.putStringArrayListExtra("select_result", getmData());
                        mContext.startActivity(intent);
                    }
                });
            }
        };
    }

}
