/*
 * Colors the text of a TextView in three ranges. Characters from start to end get the highlight
 * color, and the text before and after gets the normal color. The shorter overload takes the
 * highlight color from the theme_color resource via BaseApplication.
 */
package com.gallerix.imguider.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseApplication;

public class TextUtilsIG {
    public static void colorfulTextView(int start, int end, String text, TextView tv, int highlight, int normal){
        if(!TextUtils.isEmpty(text)){
            SpannableStringBuilder style=new SpannableStringBuilder(text);
            // A negative start is clamped to 0. Text that is empty, or indices outside the text or
            // reversed, leave the TextView unchanged.
            if(0>start){
                start = 0;
            }
            if(start>text.length()||end>text.length()||start>end){
                //超出显示范围
                return;
            }
            // For "Hello World" with start 6 and end 11, indices 0 to 6 are normal, 6 to 11 are
            // highlighted, and the span from 11 to 11 is empty.
            style.setSpan(new ForegroundColorSpan(normal),0,start,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(highlight),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(normal),end,text.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(style);
        }
    }

    public static void colorfulTextView(int start,int end , String text,TextView tv,int normal){
        colorfulTextView(start, end, text, tv, BaseApplication.getBaseApplication().getResources().getColor(R.color.theme_color) ,normal);
    }
}
