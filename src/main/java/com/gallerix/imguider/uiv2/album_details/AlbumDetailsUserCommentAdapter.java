/*
 * Binds each comment of an album to a list row: the author's avatar loads from the headimg string
 * through a Fresco view, and the name, time and text go into their text views. BaseQuickAdapter
 * calls convert for each item of its data list.
 */
package com.gallerix.imguider.uiv2.album_details;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineBean;

import java.util.List;

public class AlbumDetailsUserCommentAdapter extends BaseQuickAdapter<LineBean.CommentsBean, BaseViewHolder> {
    public AlbumDetailsUserCommentAdapter(int layoutResId, @Nullable List<LineBean.CommentsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LineBean.CommentsBean item) {
        SimpleDraweeView user_head = helper.getView(R.id.iv_user_icon);
        user_head.setImageURI(Uri.parse(item.getHeadimg()));
        helper.setText(R.id.tv_user_name,item.getRealname());
        helper.setText(R.id.tv_comment_date,item.getTime());
        helper.setText(R.id.tv_comment_content,item.getComment());
    }
}
