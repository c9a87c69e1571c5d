/*
 * Binds a list of LineCommentsContentBean to comment rows. Each row shows the comment text, the
 * part of the time before the first space, the user name, a star bar, and an avatar loaded by URI
 * into a SimpleDraweeView. Every row uses the adapter as its click listener and stores its bound
 * position as a view tag.
 */
package com.gallerix.imguider.ui.user_comments;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineCommentsBean;
import com.gallerix.imguider.weight.RatingBar;

import java.util.List;

public class UserCommentsAdapter extends RecyclerView.Adapter<UserCommentsAdapter.ViewHolder>
    implements View.OnClickListener {

  private Context mContext;
  private List<LineCommentsBean.LineCommentsContentBean> mSource;

  public UserCommentsAdapter(Context context, List<LineCommentsBean.LineCommentsContentBean> source) {
    this.mContext = context;
    this.mSource = source;
  }

  /**
   * Looks up a row's child views once so binding does not search for them again.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    public View overall;
    public TextView tvUserName;
    public TextView tvCommitTime;
    public TextView tvLikedCount;
    public TextView tvCommitContent;
    public RatingBar ratingBar;
    public SimpleDraweeView ivUserIcon;
    public ImageView ivLikedIcon;

    public ViewHolder(View itemview) {
      super(itemview);

      // A null item view leaves every field null.
      if (itemview != null) {
        this.overall = itemview;
        this.tvUserName = itemview.findViewById(R.id.tv_user_name);
        this.tvCommitTime = itemview.findViewById(R.id.tv_commits_time);
        this.tvLikedCount = itemview.findViewById(R.id.tv_liked_count);
        this.tvCommitContent = itemview.findViewById(R.id.tv_commit_content);
        this.ratingBar = itemview.findViewById(R.id.ratingbar);
        this.ivUserIcon = itemview.findViewById(R.id.user_icon);
        this.ivLikedIcon = itemview.findViewById(R.id.iv_like);
      }
    }
  }

  @Override public UserCommentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    LinearLayout mOverallView = (LinearLayout) LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_user_commits_layout, parent, false);
    // One listener serves all rows, so the position tag is what tells rows apart.
    mOverallView.setOnClickListener(this);

    ViewHolder viewHolder = new ViewHolder(mOverallView);

    return viewHolder;
  }

  @Override public void onBindViewHolder(UserCommentsAdapter.ViewHolder holder, int position) {
    // The tag is reset on each bind because recycled rows move to new positions.
    holder.overall.setTag(position);

    LineCommentsBean.LineCommentsContentBean bean = mSource.get(position);
    if (bean != null) {

      holder.tvCommitContent.setText(bean.getComment());
      // Keeps only the text before the first space, so "a b" shows as "a".
      holder.tvCommitTime.setText(bean.getTime().split(" ")[0]);
      holder.tvLikedCount.setText("要数据去");
      holder.tvUserName.setText(bean.getRealname());
      // A score of 0 hides the bar. Otherwise it is made visible again, since a recycled holder
      // may have been hidden by an earlier bind.
      if (bean.getScore() == 0){
        holder.ratingBar.setVisibility(View.GONE);
      }else {
        holder.ratingBar.setVisibility(View.VISIBLE);
        try {
          // Rounds score/10 up: a score of 35 gives 3.5, then 4 stars.
          float s = (float)Math.ceil(Float.valueOf(bean.getScore()) / 10);
          holder.ratingBar.setStar(s);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      holder.ivUserIcon.setImageURI(Uri.parse(bean.getHeadimg()));
    }
  }

  @Override public int getItemCount() {
    // A null list gives zero items.
    return mSource == null ? 0 : mSource.size();
  }

  @Override public void onClick(View v) {
    int position = (int) v.getTag();
  }
}
