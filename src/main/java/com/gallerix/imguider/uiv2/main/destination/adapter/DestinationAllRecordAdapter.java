/*
 * Binds each route record from the city guider page response into an item_main_recode row. Each
 * row shows a cover picture, the guide avatar, the record count, the title, a transport icon and a
 * VIP badge. The list framework calls convert for every row it binds, including recycled rows.
 */
package com.gallerix.imguider.uiv2.main.destination.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.ImageScaleUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityGuiderPageBean;

public class DestinationAllRecordAdapter extends BaseQuickAdapter<RpCityGuiderPageBean.ContentBean,BaseViewHolder> {
    /**
     * Indexed by the item's transport code: codes 0 and 1 both give the foot icon, 2 the bus icon,
     * 3 the ship icon and 4 the diver icon, so getTransport must return a value from 0 to 4.
     */
    private int[] line_img = new int[]{R.drawable.urbanline_foot_white, R.drawable.urbanline_foot_white, R.drawable.urbanline_bus_white, R.drawable.urbanline_ship_white, R.drawable.urbanline_diver_white};

    public DestinationAllRecordAdapter() {
        super(R.layout.item_main_recode);
    }

    @Override
    protected void convert(BaseViewHolder helper, RpCityGuiderPageBean.ContentBean item) {
        SimpleDraweeView special_main_spl_header=helper.getView(R.id.special_main_spl_header);
        SimpleDraweeView img_header=helper.getView(R.id.img_header);
        // The cover is sized before its picture loads. 16 goes in the same argument that
        // DestinationRecedeAdapter fills from its marginWidth field.
        ImageScaleUtils.rectangleScale(special_main_spl_header,16);
        img_header.setImageURI(item.getGuide().getHeadimg());
        ImageScaleUtils.load(item.getPictures(),special_main_spl_header);
        // Appending an empty string turns the count into text, so setText takes the CharSequence
        // overload rather than treating a number as a string resource id.
        helper.setText(R.id.tv_recede_cun,item.getRecordcount()+"");
        helper.getView(R.id.ll_city_parent).setVisibility(View.GONE);
        helper.setText(R.id.tv_title,item.getLinename());
        helper.setImageDrawable(R.id.img_trans, ContextCompat.getDrawable(mContext, line_img[item.getTransport()]));
        // Both branches set the badge's visibility, so a recycled row never keeps the state left
        // by an earlier item.
        if (item.getGuide().getVip() == 0) {
            helper.getView(R.id.img_vip).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.img_vip).setVisibility(View.VISIBLE);
        }
    }
}
