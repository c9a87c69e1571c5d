/*
 * Binds each user comment row: avatar from its URL, nickname, formatted date, star rating, comment
 * text, like count, and one of two like icons depending on whether the item is marked liked.
 */
package com.gallerix.imguider.uiv2.ticket.ticket_introduction;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.album_details.UserCommentDetailsBean;
import com.gallerix.imguider.weight.RatingBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TicketsDetailsUserCommentAdapter extends BaseQuickAdapter<UserCommentDetailsBean, BaseViewHolder> {
    public TicketsDetailsUserCommentAdapter(int layoutResId, @Nullable List<UserCommentDetailsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCommentDetailsBean item) {
        SimpleDraweeView user_head = helper.getView(R.id.iv_user_icon);
        user_head.setImageURI(Uri.parse(item.getUser_head()));
        helper.setText(R.id.tv_user_name, item.getUser_nickname());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // comment_date is a string of epoch milliseconds, formatted in the device's default time
        // zone. A non-numeric value throws NumberFormatException from Long.valueOf.
        String date = simpleDateFormat.format(new Date(Long.valueOf(item.getComment_date())));
        helper.setText(R.id.tv_comment_date, date);

        RatingBar ratingBar = helper.getView(R.id.rb_comment);
        // The rating string is divided by 10 and rounded up to a whole star, so "45" gives 5 stars
        // and "40" gives 4. A non-numeric value throws NumberFormatException.
        ratingBar.setStar((float) Math.ceil(Double.valueOf(item.getRating()) / 10));
        helper.setText(R.id.tv_comment_content, item.getComment());
        helper.setText(R.id.tv_like_count, item.getLiked_count());
        if (item.isLiked()) {
            helper.setImageResource(R.id.iv_like_icon, R.drawable.liked_commits_blue);
        } else {
            helper.setImageResource(R.id.iv_like_icon, R.drawable.praise3x);
        }
    }
}
