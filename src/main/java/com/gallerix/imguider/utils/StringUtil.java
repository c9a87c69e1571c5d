/*
 * Static, stateless text helpers for views. They split a comma-separated tag string into up to two
 * TextViews, format milliseconds as minutes and seconds, and build colored HTML spans. They also
 * format prices with a currency sign chosen from the stored price type. The tag helper writes into
 * the given views directly, while the HTML helpers return a Spanned for the caller to set.
 */
package com.gallerix.imguider.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class StringUtil {

    /**
     * Only the first two comma-separated labels are shown, and any later ones are ignored.
     * String.split drops trailing empty strings, so "a," yields one label. ",b" yields two labels
     * with an empty first one, which hides tv_tag and shows tv_tag1. Input such as "," or ",,"
     * yields zero labels.
     */
    public static void dealTag(String tags, TextView tv_tag, TextView tv_tag1){
        if(!TextUtils.isEmpty(tags)){
            String[] labels =tags.split(",");
            if(labels.length>1){
                tv_tag1.setVisibility(View.VISIBLE);
                String first = labels[0];
                String secend = labels[1];
                if(TextUtils.isEmpty(first)){
                    tv_tag.setVisibility(View.GONE);
                }else {
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag.setText(first);
                }
                if(TextUtils.isEmpty(secend)){
                    tv_tag1.setVisibility(View.GONE);
                }else {
                    tv_tag1.setText(secend);
                    tv_tag1.setVisibility(View.VISIBLE);
                }
            } else if(labels.length==0){
                tv_tag.setVisibility(View.GONE);
                tv_tag1.setVisibility(View.GONE);
            } else{

                // A single label, for example "a", goes into tv_tag, and tv_tag1 is hidden.
                tv_tag.setText(labels[0]);
                tv_tag.setVisibility(View.VISIBLE);
                tv_tag1.setVisibility(View.GONE);
            }
        }
        else{
            tv_tag.setVisibility(View.GONE);
            tv_tag1.setVisibility(View.GONE);
        }
    }
    /**
     * Follows the same split rules as the view overload but only prints the labels to standard
     * output.
     */
    public static void dealTag(String tags){
        if(!TextUtils.isEmpty(tags)){
            String[] labels =tags.split(",");
            if(labels.length>1){
                String first = labels[0];
                String secend = labels[1];
                System.out.println("lab="+first+"   "+secend);
            } else if(labels.length>0){
                System.out.println("lab="+labels[0]);
            }
        }
        else{
            System.out.println("空");
        }
    }

    /**
     * 毫秒转 分秒
     * @param mill 毫秒数
     * @return mm:ss 格式的字符串
     */
    public static String timeMSFormat(long mill){
        // The UTC zone makes the Date format as elapsed time rather than local clock time. Hours
        // are dropped, so 3,725,000 ms (1 h 2 min 5 s) gives "02:05".
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return  sdf.format(new Date(mill));
    }

    public static Spanned htmlString(String changeLeftString, String changeString, String changeRightString, String changeColor) {
        Spanned fromHtml;
        // The three parts are joined as-is, so any markup inside them is also parsed by
        // Html.fromHtml.
        String centerString ="<font color='"+changeColor+"'>"+changeString+"</font>";
        String data =changeLeftString + centerString +changeRightString ;
        // The overload with flags exists from API 24. Older versions use the one-argument form.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            fromHtml = Html.fromHtml(data,Html.FROM_HTML_MODE_LEGACY);
        }else{
            fromHtml =Html.fromHtml(data);
        }
        return fromHtml;
    }
    public static Spanned htmlString(String changeLeftString, String changeString, String changeRightString, String changeColor,int fontsize) {
        Spanned fromHtml;
        String centerString ="<font color='"+changeColor+"' size=\""+fontsize+"\">"+changeString+"</font>";
        String data =changeLeftString + centerString +changeRightString ;
        Log.i("StringUtil",data);
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            fromHtml = Html.fromHtml(data,Html.FROM_HTML_MODE_LEGACY);
        }else{
            fromHtml =Html.fromHtml(data);
        }
        return fromHtml;
    }

    public static String getLocalPriceStr(double cost) {
        // "##0.00" always gives two decimals and at least one integer digit, with no grouping:
        // 1234.5 gives "1234.50" and 0.456 gives "0.46".
        DecimalFormat mDecimalFormat = new DecimalFormat("##0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足
        String mid;
        // Only the exact value "CNY" selects ￥. Any other value, including null, gives $.
        if("CNY".equals(PreferenceUtils.INSTANCE.getPriceType())){
            mid = "￥";
        }else{
            mid = "$";
        }
        String str =    mDecimalFormat.format(cost);
        return mid+str;
    }
}
