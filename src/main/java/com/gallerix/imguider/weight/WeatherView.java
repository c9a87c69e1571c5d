/*
 * A weather tile inflated from main_wether, made of a day label tv_day, a Celsius value text tv_c,
 * a weather icon and a background container ll_content. Callers set text, colours, background and
 * icon through the setters, and each setter writes straight to one of those child views.
 */
package com.gallerix.imguider.weight;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerix.imguider.R;

public class WeatherView extends LinearLayout {
    private TextView tv_day;
    private TextView tv_c;
    private ImageView img_wether;
    public Context mContext;
    private LinearLayout ll_content;

    /**
     * Every constructor inflates main_wether and binds the child views, which every setter
     * below dereferences.
     */
    public WeatherView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.main_wether, this);
        initContent(view);
        // Stored after inflation; setWeatherBGColor reads it to load the drawable.
        mContext = context;
    }

    public WeatherView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContent(LayoutInflater.from(context).inflate(R.layout.main_wether, this));
        mContext = context;
    }

    public WeatherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContent(LayoutInflater.from(context).inflate(R.layout.main_wether, this));
        mContext = context;
    }

    private void initContent(View view) {
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        tv_day = (TextView) view.findViewById(R.id.tv_day);
        tv_c = (TextView) view.findViewById(R.id.tv_c);
        img_wether = (ImageView) view.findViewById(R.id.img_wether);
    }

    /**
     * 设置tv_day的文字颜色
     *
     * @param color color值
     */
    public void setTv_dayColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for a string it cannot parse.
        tv_day.setTextColor(Color.parseColor(color));
    }

    /**
     * 设置摄氏度值的文字颜色
     *
     * @param color color值
     */
    public void setTv_cColor(String color) {
        tv_c.setTextColor(Color.parseColor(color));
    }

    /**
     * 设置文本颜色
     *
     * @param color color值
     */
    public void setWeatherTextColor(String color) {
        // An unparseable string throws on this first parse, so neither text colour changes.
        tv_day.setTextColor(Color.parseColor(color));
        tv_c.setTextColor(Color.parseColor(color));
    }
    /**
     * 设置背景
     *
     * @param bg_id 背景图片ID
     */
    public void setWeatherBGColor(@DrawableRes int bg_id) {
        // Takes a drawable resource id, not a colour value, and sets that whole drawable as
        // ll_content's background.
        ll_content.setBackground(ContextCompat.getDrawable(mContext,bg_id));
    }

    /**
     * @param data 天气图片的drawable资源名
     */
    public void setWeatherImg(String data) {
        // Resolved by name in the fixed package com.gallerix.imguider; getIdentifier returns 0 when
        // no drawable has that name.
        img_wether.setImageResource(getResources().getIdentifier(data, "drawable", "com.gallerix.imguider"));
    }

    /**
     * @param title tv_day 值
     */
    public void setWeatherTitle(String title) {
        tv_day.setText(title);
    }

    public void setWeatherContent(String content) {
        // tv_c is the Celsius value text whose colour setTv_cColor sets.
        tv_c.setText(content);
    }
}
