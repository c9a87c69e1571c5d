/*
 * Binds scenic spots to a grid through GuiderDetailBaseAdapter. Each cell shows the distance from
 * a given point, the visit count, the name, the opening info, the guide count and a picture. Each
 * RecyViewHolder builds its own image view in code, so the bind step only sets the picture URI on
 * the first child of ll_img. Distances are measured from the point last passed to setSelf_pt.
 */
package com.gallerix.imguider.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.networkutil.responsebean.RpMapCityScenic;
import com.gallerix.imguider.weight.BasicRecyViewHolder;
import com.gallerix.imguider.weight.DensityUtils;
import com.zhy.autolayout.utils.AutoUtils;

public class ScenicDetailPointGridAdapter extends
        GuiderDetailBaseAdapter<RpMapCityScenic.ContentBean, ScenicDetailPointGridAdapter.RecyViewHolder> {
    /**
     * The origin for every distance shown, replaced through setSelf_pt.
     */
    private LatLng self_pt;
    private Context context;

    /**
     * resId goes to the base adapter. The context is kept so each holder can build its image view
     * in code.
     */
    public ScenicDetailPointGridAdapter(int resId, Context context) {
        super(resId);
        this.context = context;
    }

    public void setSelf_pt(LatLng self_pt) {
        this.self_pt = self_pt;
    }

    @Override
    public RecyViewHolder buildViewHolder(View itemView) {
        RecyViewHolder recyViewHolder = new RecyViewHolder(itemView, context);
        return recyViewHolder;
    }

    /**
     * The picture is set through a cast of ll_img's first child. This relies on the holder
     * constructor having left the drawee as that container's only child.
     */
    @Override
    public void bindDataToHolder(RecyViewHolder holder, RpMapCityScenic.ContentBean contentBean, int position) {
        LatLng point = new LatLng(contentBean.getLat(), contentBean.getLng());
        // DistanceUtil returns metres. Anything over 10 km shows ">10km", and shorter distances
        // show unrounded kilometres, so 2500 m gives "2.5km".
        double m = DistanceUtil.getDistance(self_pt, point);
        holder.tv_km.setText((m / 1000) > 10 ? ">10km" : Math.abs(m / 1000) + "km");
        holder.tv_lis_num.setText(contentBean.getVisit() + "");
        // An empty name or opening info is shown as blank text.
        holder.tv_name.setText(TextUtils.isEmpty(contentBean.getViewname()) ? "" : contentBean.getViewname());

        holder.tv_open_time.setText(TextUtils.isEmpty(contentBean.getOpeninfo()) ? "" : contentBean.getOpeninfo());
        holder.tv_num.setText(contentBean.getGuides() + "");

        ((SimpleDraweeView)holder.ll_img.getChildAt(0)).setImageURI(contentBean.getPictures());
    }

    public static class RecyViewHolder extends BasicRecyViewHolder {
        LinearLayout ll_img;
        TextView tv_name;
        TextView tv_open_time;
        TextView tv_km;
        TextView tv_num;
        TextView tv_lis_num;

        public RecyViewHolder(View itemView, Context context) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            ll_img = (LinearLayout) itemView.findViewById(R.id.ll_img);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_open_time = (TextView) itemView.findViewById(R.id.tv_open_time);
            tv_km = (TextView) itemView.findViewById(R.id.tv_km);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_lis_num = (TextView) itemView.findViewById(R.id.tv_lis_num);
            // Any children the layout defines are removed, and one drawee is added in their place.
            // That drawee uses the same loading image as its placeholder, progress and failure
            // image, and it center-crops the actual picture.
            ll_img.removeAllViews();
            SimpleDraweeView draweeView = new SimpleDraweeView(context);
            GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
            hierarchy.setPlaceholderImage(R.mipmap.ic_loading_large, ScalingUtils.ScaleType.CENTER_CROP);
            hierarchy.setProgressBarImage(R.mipmap.ic_loading_large, ScalingUtils.ScaleType.CENTER_CROP);
            hierarchy.setFailureImage(R.mipmap.ic_loading_large, ScalingUtils.ScaleType.CENTER_CROP);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

            // The drawee's width matches the parent, and its height is half the window width minus
            // 10 dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (DensityUtils.windowWidth() / 2) - (DensityUtils.dp2px(10)));
            draweeView.setLayoutParams(layoutParams);
            ll_img.addView(draweeView);
        }
    }
}
