/*
 * Binds one followed line per row: cover picture, guide avatar, line name, guide name and
 * certificate, VIP badge and heart state. It registers the heart as a child click so the
 * fragment's child-click listener receives it.
 */
package com.gallerix.imguider.uiv2.mycollectionv2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;

public class MyCollectionV2Adapter extends BaseQuickAdapter<MyCollectionV2Bean, BaseViewHolder> {

    public MyCollectionV2Adapter() {
        super(R.layout.item_my_collection_v2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectionV2Bean item) {
        SimpleDraweeView spl_view = (SimpleDraweeView) helper.getView(R.id.spl_view);
        SimpleDraweeView img_header = (SimpleDraweeView) helper.getView(R.id.img_header);
        spl_view.setImageURI(item.getPictures());
        // Every row reads the nested guide, so each item needs one.
        img_header.setImageURI(item.getGuide().getHeadimg());
        helper.setText(R.id.tv_line_name, item.getLinename());
        helper.setText(R.id.tv_name, item.getGuide().getRealname());
        // A null or empty certificate shows as blank text.
        helper.setText(R.id.tv_des, TextUtils.isEmpty(item.getGuide().getCertificate()) ? "" : item.getGuide().getCertificate());
        // A vip of 0 hides the badge; any other value shows it.
        if (item.getGuide().getVip() == 0) {
            helper.getView(R.id.img_vip).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.img_vip).setVisibility(View.VISIBLE);
        }
        // Registering the heart routes its taps to OnItemChildClickListener with the view id
        // img_love, separate from the row's item click.
        helper.addOnClickListener(R.id.img_love);
        ImageView img_love = (ImageView) helper.getView(R.id.img_love);
        // The selected state mirrors isfavor, so when the fragment flips the flag and notifies the
        // row, the heart redraws.
        if (item.isIsfavor()) {
            img_love.setSelected(true);
        } else {
            img_love.setSelected(false);
        }
    }
}
