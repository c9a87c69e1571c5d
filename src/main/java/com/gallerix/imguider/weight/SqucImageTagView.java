/*
 * A square image with a tag layer drawn over it. Each constructor inflates layout_squc_image_tag
 * into this FrameLayout and binds the image, the content frame and the tag RelativeLayout.
 * setBgImageWidthHeight then sizes all three to one square, addLeftTopTag places tag views inside
 * the tag layer, and getImg_squc hands out the image for loading.
 */
package com.gallerix.imguider.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;

/**
 * 带tag的正方形展示
 */

public class SqucImageTagView extends FrameLayout {
    private SimpleDraweeView img_squc;
    private RelativeLayout rl_tag;
    public Context context;
    private FrameLayout fl_content;

    public SqucImageTagView(Context context) {
        super(context);
        initContent(context);
    }

    public SqucImageTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContent(context);
    }

    public SqucImageTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContent(context);
    }

    private void initContent(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_squc_image_tag, this);
        img_squc = (SimpleDraweeView) view.findViewById(R.id.img_squc);
        rl_tag = (RelativeLayout) view.findViewById(R.id.rl_tag);
        fl_content = (FrameLayout) view.findViewById(R.id.fl_content);
    }

    /**
     * 设置背景图片为正方形
     *
     * @param WH 宽高
     */
    public void setBgImageWidthHeight(int WH){
        // One LayoutParams object is shared by all three views, so WH = 300 makes each of them 300
        // x 300 px, and a later change to that object would affect all three.
        FrameLayout.LayoutParams layoutParams = new LayoutParams(WH, WH);
        img_squc.setLayoutParams(layoutParams);
        fl_content.setLayoutParams(layoutParams);
        rl_tag.setLayoutParams(layoutParams);
    }

    /**
     * 添加左上角标签
     *
     * @param res    标签视图
     * @param WH     宽高
     * @param Margin marginleft | top
     */
    public void addLeftTopTag(View res, int WH, int Gravity, int Margin) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WH, WH);
        // Gravity picks the placement: 1 and any unlisted value use top and left margins; 2 aligns
        // right with top and right margins; 3 centres vertically with bottom and right margins; 4
        // aligns to the bottom with bottom and left margins. Margin goes through
        // DensityUtils.dp2px, while WH is used as given.
        switch (Gravity) {
            case 1:
                layoutParams.topMargin = DensityUtils.dp2px(Margin);
                layoutParams.leftMargin = DensityUtils.dp2px(Margin);
                break;
            case 2:
                layoutParams.topMargin = DensityUtils.dp2px(Margin);
                layoutParams.rightMargin = DensityUtils.dp2px(Margin);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case 3:
                layoutParams.bottomMargin = DensityUtils.dp2px(Margin);
                layoutParams.rightMargin = DensityUtils.dp2px(Margin);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case 4:
                layoutParams.bottomMargin = DensityUtils.dp2px(Margin);
                layoutParams.leftMargin = DensityUtils.dp2px(Margin);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            default:
                layoutParams.topMargin = DensityUtils.dp2px(Margin);
                layoutParams.leftMargin = DensityUtils.dp2px(Margin);
                break;
        }
        res.setLayoutParams(layoutParams);
        // Tags accumulate: each call adds one more child, and nothing here removes earlier ones.
        rl_tag.addView(res);
    }

    public SimpleDraweeView getImg_squc() {
        return img_squc;
    }
}
