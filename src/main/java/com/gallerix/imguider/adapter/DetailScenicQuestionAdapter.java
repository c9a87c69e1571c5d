/*
 * Lists the questions of one detail row, each with its asker, text, audio length, an optional
 * picture grid and a play button. playPosition marks the one row whose play icon animates. A click
 * stops every icon gathered so far, toggles that row and passes the question's answer string to
 * OnItemQuesClickListener. imageViews collects each play icon as rows bind so that stopAll can
 * reset them, and each bind reapplies the animation state to recycled rows. Pictures arrive as one
 * comma-separated string and are shown in a four-column grid that opens a preview of the whole set
 * when tapped.
 */
package com.gallerix.imguider.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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
import com.gallerix.imguider.ui.image_selector.ImagePreviewActivity;
import com.gallerix.imguider.utils.networkutil.responsebean.RPDetailScenicBean;

import java.util.ArrayList;
import java.util.List;

public class DetailScenicQuestionAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemQuesClickListener itemClickListener;
    /**
     * Owned by this adapter: refreshData clears it and copies the given items in, so later changes
     * to the caller's list show only after the next refresh.
     */
    private List<RPDetailScenicBean.QuestionsBean> questionsBean = new ArrayList<>();

    /**
     * -1 means no row is playing.
     */
    private int playPosition = -1;
    /**
     * Entries are added on every bind and never removed, so a recycled icon can appear more than
     * once; stopAll resets each entry in turn.
     */
    private List<ImageView> imageViews = new ArrayList<>();

    public DetailScenicQuestionAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Does not refresh the list; the new value takes effect as rows bind.
     */
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setItemClickListener(OnItemQuesClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void refreshData(List<RPDetailScenicBean.QuestionsBean> questionsBean) {
        this.questionsBean.clear();
        this.questionsBean.addAll(questionsBean);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_question, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof QuestionViewHolder) {

            final QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;

            questionViewHolder.tv_name.setText(questionsBean.get(position).getTourist().getRealname());
            questionViewHolder.tv_asked_date.setText(questionsBean.get(position).getClickcount() + " " + mContext.getString(R.string.answer_listeners));
            questionViewHolder.tv_audio_left_time.setText(questionsBean.get(position).getAudiotime() + "s");
            questionViewHolder.tv_day.setText(questionsBean.get(position).getCreatetime() + "");
            questionViewHolder.tv_ques.setText(questionsBean.get(position).getQuestion());
            questionViewHolder.img_header.setImageURI(questionsBean.get(position).getTourist().getHeadimg());

            imageViews.add(questionViewHolder.iv_ques_play_icon);
            // A recycled holder gets its icon state from playPosition, so a reused view never
            // keeps another row's animation.
            if (playPosition == position) {
                animate(questionViewHolder.iv_ques_play_icon);
            } else {
                stopAnimate(questionViewHolder.iv_ques_play_icon);
            }

            questionViewHolder.ll_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A click does nothing without a listener. imageViews is never empty once a
                    // row has bound, so in practice the listener check decides.
                    if (itemClickListener != null && imageViews.size() >= 1) {

                        // Stopping every icon first leaves at most one animating icon after the
                        // toggle below.
                        stopAll();

                        // Clicking the playing row stops it and resets the position to -1;
                        // clicking any other row animates it and makes it the playing one. The
                        // listener is called in both cases with the same answer string.
                        if (playPosition != position) {
                            animate(questionViewHolder.iv_ques_play_icon);
                            playPosition = position;
                        } else {
                            stopAnimate(questionViewHolder.iv_ques_play_icon);
                            playPosition = -1;
                        }

                        itemClickListener.onAnswerPlay(position, questionsBean.get(position).getAnswer());
                    }

                }
            });

            // Only null hides the grid. An empty string splits into one empty entry, which is
            // skipped, leaving an empty grid that stays visible.
            if (questionsBean.get(position).getPictures() != null) {
                questionViewHolder.recy_ques_image.setVisibility(View.VISIBLE);
                String[] pictures = questionsBean.get(position).getPictures().split(",");

                List<String> lsPictures = new ArrayList<>();

                for (int i = 0; i < pictures.length; i++) {
                    if (TextUtils.isEmpty(pictures[i])) {
                        continue;
                    }

                    lsPictures.add(pictures[i]);
                }

                // Each holder owns its own picture adapter, so rows never share picture lists.
                questionViewHolder.recy_ques_image.setLayoutManager(new GridLayoutManager(mContext, 4));
                questionViewHolder.recy_ques_image.setAdapter(questionViewHolder.picturesAdapter);
                questionViewHolder.picturesAdapter.refreshData(lsPictures);
            } else {
                questionViewHolder.recy_ques_image.setVisibility(View.GONE);
            }


        }

    }

    public void stopAll() {

        for (ImageView imageView : imageViews) {
            stopAnimate(imageView);
        }

    }

    @Override
    public int getItemCount() {
        return questionsBean.size();
    }

    private class QuestionViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_play;
        private ImageView iv_ques_play_icon;
        private SimpleDraweeView img_header;
        private TextView tv_name;
        private TextView tv_day;
        private TextView tv_ques;
        private TextView tv_audio_left_time;
        private TextView tv_asked_date;
        private RecyclerView recy_ques_image;
        private CommonAdapter<String> picturesAdapter = newPictureAdapter();

        public QuestionViewHolder(View itemView) {
            super(itemView);

            ll_play = itemView.findViewById(R.id.ll_play);
            iv_ques_play_icon = itemView.findViewById(R.id.iv_ques_play_icon);
            img_header = itemView.findViewById(R.id.img_header);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_ques = itemView.findViewById(R.id.tv_ques);
            tv_audio_left_time = itemView.findViewById(R.id.tv_audio_left_time);
            tv_asked_date = itemView.findViewById(R.id.tv_asked_date);
            recy_ques_image = itemView.findViewById(R.id.recy_ques_image);
        }
    }

    /**
     * Builds a new looping animation on each call with three frames of 500 ms each, so one cycle
     * lasts 1.5 s.
     */
    private void animate(ImageView mSoundVolume) {
        AnimationDrawable voiceAnimation = new AnimationDrawable();
        voiceAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.ic_play_anwser1), 500);
        voiceAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.ic_play_anwser2), 500);
        voiceAnimation.addFrame(mContext.getResources().getDrawable(
                R.drawable.ic_play_anwser3), 500);
        voiceAnimation.setOneShot(false);
        mSoundVolume.setImageDrawable(voiceAnimation);
        voiceAnimation.start();
    }

    /**
     * Leaves the icon on the third frame as a still image, and the animation drawable it replaces
     * goes with it.
     */
    private void stopAnimate(ImageView imageView) {
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_play_anwser3);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Receives the clicked row's position and that question's answer string.
     */
    public interface OnItemQuesClickListener {
        void onAnswerPlay(int position, String url);
    }


    public CommonAdapter<String> commonAdapter = newPictureAdapter();

    /**
     * Each call returns a separate adapter whose items are picture URLs; a fixed query suffix is
     * appended to each URL when loading its thumbnail.
     */
    private CommonAdapter<String> newPictureAdapter() {
        return new CommonAdapter<String>(R.layout.item_ques_image) {
        @Override
        public void convert(CommonViewHolder holder, String s, int position) {

            ((SimpleDraweeView) holder.getView(R.id.img_item_ques)).setImageURI(s + "?imageView2/2/h/200");
            holder.getView(R.id.img_item_ques).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The preview gets every picture in this adapter under "select_result", not
                    // just the tapped one, with "show" set to true.
                    Intent intent = new Intent(DetailScenicQuestionAdapter.this.mContext, ImagePreviewActivity.class);
                    intent.putExtra("show", true);
                    intent.putStringArrayListExtra("select_result",
                            getmData());
                    DetailScenicQuestionAdapter.this.mContext.startActivity(intent);

                }
            });

        }

        };
    }


}
