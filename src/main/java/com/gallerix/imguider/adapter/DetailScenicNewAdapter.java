/*
 * Builds a fixed three-row detail screen from one RPDetailScenicBean. Row 0 shows the guide, an
 * optional line picture and a horizontal strip of stops. Row 1 shows the score and the comments.
 * Row 2 shows the questions through a nested DetailScenicQuestionAdapter. setData stores the bean
 * that every bind reads, and nothing is bound while that bean is null. The stop strip and the
 * comment list reuse the adapters held in detailAdapter and commonAdapter. The question adapter is
 * rebuilt each time row 2 binds and is kept so stopAll and resetStatue can reach its audio state.
 */
package com.gallerix.imguider.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.ui.check.CheckActivity;
import com.gallerix.imguider.ui.guider_detail.GuiderDetailActivity;
import com.gallerix.imguider.ui.user_comments.UserCommentsActivity;
import com.gallerix.imguider.ui.user_questions.UserQuestionsActivity;
import com.gallerix.imguider.utils.ImageScaleUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.RPDetailScenicBean;
import com.gallerix.imguider.weight.DensityUtils;
import com.gallerix.imguider.weight.RatingBar;

public class DetailScenicNewAdapter extends RecyclerView.Adapter {

    /**
     * These view types double as fixed positions: getItemViewType maps positions 0, 1 and 2 to
     * them one to one.
     */
    private static final int TYPE_DETAIL = 0;
    private static final int TYPE_COMMON = 1;
    private static final int TYPE_QUESTION = 2;

    // Indexed by a record's transport type.
    private int line_img[] = new int[]{R.drawable.line_walk,
            R.drawable.line_walk, R.drawable.line_bus, R.drawable.line_ship, R.drawable.line_car};

    /**
     * Set from the bean's type while row 0 binds. When that type is "1", each stop's connector
     * picks an icon by its transport; otherwise every connector uses the first icon.
     */
    public boolean isLine = false;

    private Context mContext;
    private LayoutInflater inflater;


    private RPDetailScenicBean detailScenicBean;
    /**
     * Replaced by a fresh adapter whenever row 2 binds with questions. It stays null until then,
     * which is why stopAll and resetStatue check it first.
     */
    private DetailScenicQuestionAdapter quesAdapter;

    /**
     * Handed on only to question adapters created after it is set; an adapter that has already
     * bound keeps whatever listener it got.
     */
    private DetailScenicQuestionAdapter.OnItemQuesClickListener itemQuesClickListener;


    public DetailScenicNewAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Removes the first entry of the bean's record list before display, so the stop strip starts
     * from the second record. This changes the caller's list, so calling again with the same bean
     * drops one more record. A null bean still triggers a refresh but leaves every row unbound.
     */
    public void setData(RPDetailScenicBean detailScenicBean) {
        this.detailScenicBean = detailScenicBean;
        if (detailScenicBean != null) {
            detailScenicBean.getRecords().remove(0);
        }
        notifyDataSetChanged();

    }

    public void setItemQuesClickListener(DetailScenicQuestionAdapter.OnItemQuesClickListener itemQuesClickListener) {
        this.itemQuesClickListener = itemQuesClickListener;
    }

    @Override
    public int getItemViewType(int position) {

        // Positions past 2 would keep -1, but getItemCount fixes the count at 3, so only the three
        // known types ever occur.
        int type = -1;

        if (position == 0) {
            type = TYPE_DETAIL;
        } else if (position == 1) {
            type = TYPE_COMMON;
        } else if (position == 2) {
            type = TYPE_QUESTION;
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // An unknown view type would leave the holder null; the fixed three positions keep that
        // branch from being reached.
        View view = null;
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_DETAIL) {
            view = inflater.inflate(R.layout.item_detail_scenic_detail, parent, false);
            holder = new DetailViewHolder(view);
        } else if (viewType == TYPE_COMMON) {
            view = inflater.inflate(R.layout.item_detail_scenic_common, parent, false);
            holder = new CommonViewHolder(view);
        } else if (viewType == TYPE_QUESTION) {
            view = inflater.inflate(R.layout.item_detail_scenic_ques, parent, false);
            holder = new QuestionViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // All three rows read the shared bean, so before setData gives it a value the holders keep
        // their inflated layout untouched.
        if (detailScenicBean != null) {

            if (holder instanceof DetailViewHolder) {

                DetailViewHolder detailViewHolder = (DetailViewHolder) holder;


                detailViewHolder.tv_name.setText(detailScenicBean.getGuide().getRealname());
                detailViewHolder.tv_des.setText(detailScenicBean.getGuide().getIntroduction());
                detailViewHolder.tv_name_des.setText(detailScenicBean.getGuide().getCertificate());
                detailViewHolder.img_header.setImageURI(detailScenicBean.getGuide().getHeadimg());

                // The picture block shows only the first line picture and is hidden entirely when
                // the list is null or empty.
                if (detailScenicBean.getLinepics() != null && detailScenicBean.getLinepics().size() > 0) {

                    detailViewHolder.ll_center_img.setVisibility(View.VISIBLE);
                    detailViewHolder.img_detail.setImageURI(detailScenicBean.getLinepics().get(0));
                } else {
                    detailViewHolder.ll_center_img.setVisibility(View.GONE);
                }

                // INVISIBLE keeps the badge's space in the layout, so the row does not shift
                // between VIP and non-VIP guides.
                if (detailScenicBean.getGuide().getVip() == 0) {
                    detailViewHolder.img_vip.setVisibility(View.INVISIBLE);
                } else {
                    detailViewHolder.img_vip.setVisibility(View.VISIBLE);
                }

                // A new horizontal layout manager is set on every bind, but the same detailAdapter
                // instance is reused, so only its data is swapped.
                detailViewHolder.recy_recommend_line.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                detailViewHolder.recy_recommend_line.setAdapter(detailAdapter);

                detailViewHolder.tv_view_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        // The listener reads the bean field at click time, so it uses whichever
                        // bean setData stored last.
                        bundle.putString("check_name", detailScenicBean.getLinename());
                        bundle.putString("check_line_id", detailScenicBean.getLineid());
                        CheckActivity.startActivity(mContext, bundle);

                    }
                });

                // Set before the records are refreshed so that convert, which reads isLine, sees
                // the current type; getType must not be null here.
                isLine = detailScenicBean.getType().equals("1");

                detailAdapter.refreshData(detailScenicBean.getRecords());

                detailViewHolder.ll_guider.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GuiderDetailActivity.class);
                        intent.putExtra("guiderid", detailScenicBean.getGuide().getGuideid());
                        mContext.startActivity(intent);
                    }
                });


            } else if (holder instanceof CommonViewHolder) {


                CommonViewHolder commonViewHolder = (CommonViewHolder) holder;

                // The score is divided by 10 and rounded up to a whole star count. For example, 43
                // becomes 4.3, Math.ceil makes that 5.0, the bar shows five stars and the text
                // reads "5.0".
                double s = Double.valueOf(detailScenicBean.getScore()) / 10;
                float sInt = (float) Math.ceil(s);
                commonViewHolder.rat_score.setStar(sInt);
                commonViewHolder.tv_score.setText("" + sInt);
                commonViewHolder.tv_common_num.setText(detailScenicBean.getCommentnum() + " " + mContext.getString(R.string.common));


                // The list, its adapter and the open-all link are set up only when there is at
                // least one comment; otherwise the placeholder text replaces the list.
                if (detailScenicBean.getComments() != null && detailScenicBean.getComments().size() > 0) {

                    commonViewHolder.recy_common.setVisibility(View.VISIBLE);
                    commonViewHolder.not_common.setVisibility(View.GONE);
                    commonViewHolder.recy_common.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    commonViewHolder.recy_common.setAdapter(commonAdapter);
                    commonAdapter.refreshData(detailScenicBean.getComments());
                    commonViewHolder.tv_open_common.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserCommentsActivity.startUserCommentActivity(mContext, detailScenicBean.getLineid(), 1);

                        }
                    });

                    // The link to all comments appears once three or more comments are present;
                    // with one or two it stays hidden.
                    if (detailScenicBean.getComments().size() >= 3) {
                        commonViewHolder.tv_open_common.setVisibility(View.VISIBLE);
                    } else {
                        commonViewHolder.tv_open_common.setVisibility(View.GONE);
                    }

                } else {
                    commonViewHolder.not_common.setVisibility(View.VISIBLE);
                    commonViewHolder.recy_common.setVisibility(View.GONE);
                    commonViewHolder.tv_open_common.setVisibility(View.GONE);
                }


            } else if (holder instanceof QuestionViewHolder) {


                QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;


                questionViewHolder.tv_ques_num.setText(detailScenicBean.getQuestionnum() + " " + mContext.getString(R.string.ques));

                // Same pattern as the comment row: the list is used when there is at least one
                // question, the placeholder otherwise, and the open-all link appears only from
                // three questions up.
                if (detailScenicBean.getQuestions() != null && detailScenicBean.getQuestions().size() > 0) {

                    questionViewHolder.tv_no_ques.setVisibility(View.INVISIBLE);

                    questionViewHolder.recy_ques.setVisibility(View.VISIBLE);
                    // A new question adapter is made on each bind, so the previous adapter's play
                    // position and animated icons are dropped and quesAdapter points at the new
                    // one.
                    quesAdapter = new DetailScenicQuestionAdapter(mContext);
                    if (itemQuesClickListener != null) {
                        quesAdapter.setItemClickListener(itemQuesClickListener);
                    }
                    questionViewHolder.recy_ques.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    questionViewHolder.recy_ques.setAdapter(quesAdapter);
                    quesAdapter.refreshData(detailScenicBean.getQuestions());
                    questionViewHolder.tv_open_ques.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            UserQuestionsActivity.startUserQuestionActivity(mContext, detailScenicBean.getLineid());

                        }
                    });

                    if (detailScenicBean.getQuestions().size() >= 3) {
                        questionViewHolder.tv_open_ques.setVisibility(View.VISIBLE);
                    } else {
                        questionViewHolder.tv_open_ques.setVisibility(View.GONE);
                    }


                } else {

                    questionViewHolder.tv_no_ques.setVisibility(View.VISIBLE);
                    questionViewHolder.recy_ques.setVisibility(View.GONE);
                    questionViewHolder.tv_open_ques.setVisibility(View.GONE);

                }

            }

        }

    }

    /**
     * Affects only the current question adapter and does nothing before row 2 has bound with
     * questions.
     */
    public void stopAll() {
        if (quesAdapter != null) {
            quesAdapter.stopAll();
        }
    }

    /**
     * Clears the remembered play position without a refresh, so icons change only when their rows
     * bind again.
     */
    public void resetStatue() {
        if (quesAdapter != null) {
            quesAdapter.setPlayPosition(-1);
        }
    }

    @Override
    public int getItemCount() {
        // Always three rows, whatever the bean holds, including before any bean is set.
        return 3;
    }

    private class DetailViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_guider;

        private LinearLayout ll_center_img;
        private SimpleDraweeView img_header;
        private TextView tv_name;
        private TextView tv_name_des;
        private TextView tv_view_all;
        private TextView tv_des;
        private SimpleDraweeView img_detail;
        private ImageView img_vip;
        private RecyclerView recy_recommend_line;

        public DetailViewHolder(View itemView) {
            super(itemView);
            ll_guider = itemView.findViewById(R.id.ll_guider);

            ll_center_img = itemView.findViewById(R.id.ll_center_img);
            img_header = itemView.findViewById(R.id.img_header);
            img_detail = itemView.findViewById(R.id.img_detail);
            img_vip = itemView.findViewById(R.id.img_vip);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_name_des = itemView.findViewById(R.id.tv_name_des);
            tv_view_all = itemView.findViewById(R.id.tv_view_all);
            tv_des = itemView.findViewById(R.id.tv_des);
            recy_recommend_line = itemView.findViewById(R.id.recy_recommend_line);
        }
    }

    private class CommonViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_common_num;
        private TextView tv_score;
        private TextView not_common;
        private TextView tv_open_common;
        private RatingBar rat_score;
        private RecyclerView recy_common;

        public CommonViewHolder(View itemView) {
            super(itemView);
            tv_common_num = itemView.findViewById(R.id.tv_common_num);
            tv_score = itemView.findViewById(R.id.tv_score);
            not_common = itemView.findViewById(R.id.not_common);
            tv_open_common = itemView.findViewById(R.id.tv_open_common);
            rat_score = itemView.findViewById(R.id.rat_score);
            recy_common = itemView.findViewById(R.id.recy_common);
        }
    }

    private class QuestionViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_ques_num;
        private TextView tv_no_ques;
        private TextView tv_open_ques;
        private RecyclerView recy_ques;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            tv_ques_num = itemView.findViewById(R.id.tv_ques_num);
            tv_no_ques = itemView.findViewById(R.id.tv_no_ques);
            tv_open_ques = itemView.findViewById(R.id.tv_open_ques);
            recy_ques = itemView.findViewById(R.id.recy_ques);
        }
    }

    /**
     * Binds each record's first picture at 50 by 50 dp, its name, and the connector icon placed
     * after it.
     */
    public CommonAdapter<RPDetailScenicBean.RecordsBean> detailAdapter = new CommonAdapter<RPDetailScenicBean.RecordsBean>(R.layout.item_records) {
        @Override
        public void convert(com.gallerix.imguider.adapter.CommonViewHolder holder, RPDetailScenicBean.RecordsBean recordsBean, int position) {

            SimpleDraweeView img_scenic = (SimpleDraweeView) holder.getView(R.id.img_scenic);
            // Only the text before the first comma is used; a value with no comma is used whole.
            String url = recordsBean.getSpotpictures().split(",")[0];
            ImageScaleUtils.load(url, img_scenic,
                    DensityUtils.dp2px(50f),
                    DensityUtils.dp2px(50f));

            ((TextView) holder.getView(R.id.tv_title)).setText(recordsBean.getSpotname());

            if (isLine) {

                // A transport outside the array's range of 0 to 4 throws, and the catch falls back
                // to the first icon. Transports 0 and 1 both map to the walking icon.
                try {
                    holder.getView(R.id.img_rl_type).setBackground(ContextCompat.getDrawable(DetailScenicNewAdapter.this.mContext, line_img[recordsBean.getTransport()]));
                } catch (Exception e) {
                    holder.getView(R.id.img_rl_type).setBackground(ContextCompat.getDrawable(DetailScenicNewAdapter.this.mContext, line_img[0]));
                }

            } else {
                holder.getView(R.id.img_rl_type).setBackground(ContextCompat.getDrawable(DetailScenicNewAdapter.this.mContext, line_img[0]));
            }


            // getItemCount here is the strip adapter's own count, not the outer 3, so only the
            // last stop hides its connector and the strip ends without one.
            if (getItemCount() - 1 == position) {
                holder.getView(R.id.img_rl_type).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.img_rl_type).setVisibility(View.VISIBLE);
            }

        }
    };

    private CommonAdapter<RPDetailScenicBean.CommentsBean> commonAdapter = new CommonAdapter<RPDetailScenicBean.CommentsBean>(R.layout.item_common) {
        @Override
        public void convert(com.gallerix.imguider.adapter.CommonViewHolder holder, RPDetailScenicBean.CommentsBean commentsBean, int position) {
            ((TextView) holder.getView(R.id.tv_name)).setText(commentsBean.getRealname());
            ((TextView) holder.getView(R.id.tv_common)).setText(commentsBean.getComment());
            ((SimpleDraweeView) holder.getView(R.id.img_header)).setImageURI(commentsBean.getHeadimg());
            ((TextView) holder.getView(R.id.tv_day)).setText(commentsBean.getTime() + "");

            // Uses the same rounding as the overall score: a comment score of 36 becomes 3.6 and
            // then 4 stars.
            double s =  commentsBean.getScore()/ 10.0;
            float sInt = (float) Math.ceil(s);
            ((RatingBar) holder.getView(R.id.rat_score)).setStar(sInt);

        }
    };
}
