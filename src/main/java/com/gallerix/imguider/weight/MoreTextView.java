/*
 * A vertical layout around one TextView that collapses to a fixed number of lines and expands
 * again, with an animated height change, each time the layout is clicked. The constructor creates
 * the TextView, applies the MoreTextStyle attributes to it and then installs the click listener,
 * in that order, because binding needs contentView to exist. Each click passes the current
 * isExpand to changeText. changeText flips the flag, animates the text height toward the full or
 * collapsed size and rotates the optional expandView arrow to match.
 */
package com.gallerix.imguider.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerix.imguider.R;
import com.umeng.analytics.MobclickAgent;

public class MoreTextView extends LinearLayout {

    // TextView的颜色
    public int defaultTextColor = Color.BLACK;

    // TextView显示的大小
    public int defaultTextSize = 12;

    // 默认的行数
    public int defaultLine = 3;

    // 默认显示的文字
    protected String text;

    // 颜色
    protected int textColor;

    // 显示文字大小
    protected float textSize;

    // 最大行数
    protected int maxLine;

    // 这个就是TextView的显示文字
    protected TextView contentView;
    // 这个就是扩展按钮
    protected ImageView expandView;
    // 从文本框中判断文本是展开还是隐藏
    private boolean isExpand = false;

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initalize();
        initWithAttrs(context, attrs);
        bindListener();
    }

    protected void initWithAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by raw index into MoreTextStyle (0 line count, 1 text, 2 color, 3
        // size), so they depend on the attribute order declared in that styleable.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.MoreTextStyle);

        int textColor = ta
                .getColor(2, defaultTextColor);

        // The default of 12 is taken as pixels, matching the COMPLEX_UNIT_PX unit that
        // bindTextView applies.
        textSize = ta.getDimensionPixelSize(
                3, defaultTextSize);

        maxLine = ta.getInt(0, defaultLine);

        text = ta.getString(1);

        bindTextView(textColor, textSize, maxLine, text);

        ta.recycle();
    }

    /**
     * 初始化View
     */
    protected void initalize() {
        // 设置布局的排版方式
        setOrientation(VERTICAL);
        // 设置布局的位置
        setGravity(Gravity.RIGHT);
        // 实例化TextView
        contentView = new TextView(getContext());
        // 将TextView添加到view
        addView(contentView, LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置右上角扩展按钮
     *
     * @param expandView 右上角按钮
     */
    public void setExpandView(ImageView expandView) {
        this.expandView = expandView;
    }

    /**
     * 将属性绑定到TextView上
     *
     * @param textColor 文本颜色
     * @param textSize  文本大小
     * @param textLine  显示文本行数
     * @param text      显示文本内容
     */
    protected void bindTextView(int textColor, float textSize, int textLine,
                                String text) {
        contentView.setTextColor(textColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        contentView.setText(text);
        // Fixes the collapsed height to whole lines: with a 40px line height and 3 lines the view
        // is 120px tall, and text beyond that is hidden until expanded.
        contentView.setHeight(contentView.getLineHeight() * textLine);

    }

    /**
     * 绑定监听器
     */
    public void bindListener() {
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeText(isExpand);
            }
        });
    }

    public void changeText(boolean isEx) {
        // The new state is the inverse of the argument, so a click that passes the current
        // isExpand toggles it.
        this.isExpand = !isEx;
        // Stops any running height animation before the current height is read as the start point.
        contentView.clearAnimation();
        final int startValue = contentView.getHeight();
        int endValue;
        int delta;
        int duration = 350;
        // 如果是展开状态
        if (isExpand) {
            // 友盟的自定义事件
            MobclickAgent.onEvent(getContext(), "6.0.2");
            // The expanded height covers every line of the text: line height times getLineCount().
            endValue = contentView.getLineHeight() * contentView.getLineCount();
            delta = endValue - startValue;
            RotateAnimation animation = new RotateAnimation(0, 180,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(duration);
            // fillAfter keeps the arrow at its rotated angle once the animation ends, instead of
            // snapping back.
            animation.setFillAfter(true);
            if (expandView != null)
                expandView.startAnimation(animation);

        } else {
            // 友盟的自定义事件
            MobclickAgent.onEvent(getContext(), "6.0.1");
            // Collapsing returns to maxLine lines, the same height bindTextView set at start.
            endValue = contentView.getLineHeight() * maxLine;
            delta = endValue - startValue;
            RotateAnimation animation = new RotateAnimation(180, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(duration);
            animation.setFillAfter(true);
            if (expandView != null)
                expandView.startAnimation(animation);
        }

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                // Height is linear in interpolatedTime: from 120 to 400px the delta is 280, so at
                // interpolatedTime 0.5 the view is 120 + 140 = 260px. The arrow and the height use
                // the same 350 ms duration, so they finish together.
                int height = (int) (startValue + delta * interpolatedTime);
                contentView.setHeight(height);
            }

        };

        animation.setDuration(duration);
        contentView.startAnimation(animation);
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Changes only the flag, with no animation; the next click toggles from this value.
     */
    public void setExpand(boolean expand) {
        this.isExpand = expand;
    }

    public TextView getTextView() {
        return contentView;
    }

    public void setText(CharSequence text) {
        contentView.setText(text);
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5px.
        return (int) (dipValue * scale + 0.5f);
    }
}
