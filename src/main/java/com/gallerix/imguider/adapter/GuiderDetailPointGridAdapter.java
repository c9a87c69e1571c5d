/*
 * Binds route entries into a guide's detail grid. The view holder builds a square image tile one
 * third of the window wide, with a one-line white "country-city" caption over its top-left corner.
 * For each entry, bindDataToHolder fills in the name, visit count, star rating and picture. The
 * base adapter receives the layout id and calls buildViewHolder to make holders, then
 * bindDataToHolder to fill them.
 */
package com.gallerix.imguider.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.networkutil.responsebean.RpGuiderExplain;
import com.gallerix.imguider.weight.BasicRecyViewHolder;
import com.gallerix.imguider.weight.DensityUtils;
import com.gallerix.imguider.weight.RatingBar;
import com.gallerix.imguider.weight.SqucImageTagView;

public class GuiderDetailPointGridAdapter extends GuiderDetailBaseAdapter<RpGuiderExplain.LinesBean, GuiderDetailPointGridAdapter.RecyViewHolder> {
    private Context mContent;

    public GuiderDetailPointGridAdapter(int layoutId, Context context) {
        super(layoutId);
        mContent = context;
    }

    @Override
    public RecyViewHolder buildViewHolder(View view) {
        return new RecyViewHolder(view, mContent);
    }


    @Override
    public void bindDataToHolder(RecyViewHolder aHolder, RpGuiderExplain.LinesBean contentBean, int aPosition) {
        aHolder.tv_city_name.setText(contentBean.getLinename());
        // Stores the adapter position on the row view so that it can be read back later from the
        // view's tag.
        aHolder.itemView.setTag(aPosition);
        // Appending an empty string turns the visit count into text; without it, setText would
        // receive a number rather than a string.
        aHolder.tv_lis_num.setText(contentBean.getVisits() + "");
        if (!TextUtils.isEmpty(contentBean.getScore())) {
            // The score string is parsed as a number and turned into stars by dividing by ten and
            // rounding up. For example, "45" gives 4.5 and then 5 stars, "41" gives 4.1 and also
            // 5, and "40" gives exactly 4.
            float star = (float) Math.ceil(Double.valueOf(contentBean.getScore()) / 10.0);
            aHolder.rat_guider.setStar(star);
        } else {
            // A null or empty score shows a default of 4 stars.
            aHolder.rat_guider.setStar(4f);
        }
        aHolder.tv_label.setText(contentBean.getCountry() + "-" + contentBean.getCity());
        // Prepending an empty string turns the pictures value into a String for setImageURI.
        aHolder.img_bg.setImageURI("" + contentBean.getPictures());
    }


    public static class RecyViewHolder extends BasicRecyViewHolder {
        private RatingBar rat_guider;
        private TextView tv_city_name, tv_lis_num,tv_label;
        private RelativeLayout rl_img_top;
        private SimpleDraweeView img_bg;


        public RecyViewHolder(View itemView, Context mContent) {
            super(itemView);
            rat_guider = (RatingBar) itemView.findViewById(R.id.rat_guider);
            tv_city_name = (TextView) itemView.findViewById(R.id.tv_city_name);
            tv_lis_num = (TextView) itemView.findViewById(R.id.tv_lis_num);
            rl_img_top = (RelativeLayout) itemView.findViewById(R.id.rl_img_top);
            // Each tile side is one third of the window width after subtracting 8dp. For example,
            // a 1080px window at a density where 8dp is 24px gives (1080 - 24) / 3 = 352px.
            int length = (DensityUtils.windowWidth() - DensityUtils.dp2px(8)) / 3;
            SqucImageTagView img_border = new SqucImageTagView(mContent);
            img_border.setBgImageWidthHeight(length);
            rl_img_top.addView(img_border);
            tv_label = new TextView(mContent);
            tv_label.setTextColor(ContextCompat.getColor(mContent, R.color.white));
            tv_label.setTextSize(10);
            tv_label.setMaxLines(1);
            tv_label.setEllipsize(TextUtils.TruncateAt.END);
            img_border.addLeftTopTag(tv_label,-2,4,DensityUtils.dp2px(4));
            // img_bg points at the tile's inner image view, so bindDataToHolder loads the picture
            // into the tile created here rather than into a view from the layout file.
            img_bg = img_border.getImg_squc();
        }
    }
}
