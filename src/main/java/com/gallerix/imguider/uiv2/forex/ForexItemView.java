/*
 * One converter row with a flag image, a currency code, a localized name and an amount field. When
 * the focused field holds a whole number, the row divides it by its own rate and reports that base
 * amount through OnCountChangeListener. The owner then calls refreshData on the other rows, which
 * multiply the base by their rates and show the result as a hint. Clearing the field reports
 * onCountChangeZero instead, and the owner answers with onCountZero. Clicking the row reports its
 * stored position, and setForexBean swaps in a new currency while keeping the last base amount.
 */
package com.gallerix.imguider.uiv2.forex;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.LanguageUtil;

import java.text.DecimalFormat;

public class ForexItemView extends LinearLayout implements TextWatcher, View.OnClickListener {
    private   ForexBean forexBean;
    private   SimpleDraweeView sd_country;
    private  TextView tv_price_type,tv_price;
    private  EditText et_price;
    private DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Last base amount received through refreshData, or -1 when there is none. setForexBean uses
     * it to recompute the hint for a new rate.
     */
    private double mEnterCount = -1;
    public Context mContext;
    private OnCountChangeListener onCountChangeListener;
    private LinearLayout ll_parent;
    private OnForexItemClickListener itemClickListener;
    /**
     * Set by the owner and returned unchanged on click, so the owner can locate this row.
     */
    private int mPosition;

    public ForexItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ForexItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public ForexItemView(Context context, ForexBean forexBean) {
        super(context);

        this.forexBean = forexBean;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout.
        View view = inflater.inflate(R.layout.module_recycle_forex,this);
        initContent(view,forexBean);
    }

    public void setItemClickListener(OnForexItemClickListener itemClickListener ){
        this.itemClickListener = itemClickListener;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public void setOnCountChangeListener(OnCountChangeListener onCountChangeListener ){
        this.onCountChangeListener = onCountChangeListener;

    }

    public ForexBean getForexBean() {
        return forexBean;
    }

    private void initContent(View view,ForexBean data) {
        sd_country = (SimpleDraweeView) view.findViewById(R.id.sd_country);
        tv_price_type = (TextView) view.findViewById(R.id.tv_price_type);
        et_price = (EditText) view.findViewById(R.id.et_price);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        ll_parent = (LinearLayout)view.findViewById(R.id.ll_parent);
        // The view is its own watcher, so afterTextChanged runs both for typing and for the
        // setText calls made by refreshData and setForexBean.
        et_price.addTextChangedListener(this);

        tv_price_type.setText(data.getCode());
        sd_country.setImageURI(data.getPictures());

        switch (LanguageUtil.getInstant().getLanguageType()) {
            case CHINESE:
                tv_price.setText(data.getCname());
                break;
            case ENGLISH:
                tv_price.setText(data.getEname());
                break;
            case F_CHINESE:
                tv_price.setText(data.getFname());
                break;
            case JAPANESE:
                tv_price.setText(data.getEname());
                break;
            default:
                tv_price.setText(data.getEname());
                break;
        }
        // The click target is the inner row layout, and onClick identifies it by R.id.ll_parent.
        ll_parent.setOnClickListener(this);
    }

    public LinearLayout getLl_parent() {
        return ll_parent;
    }

    public void refreshData (double count){
        mEnterCount = count;
        // Example: base 20 and rate 2 give 40.0, shown as "40.00".
        double price = count*forexBean.getRate();
        // The text is cleared before the hint is set. The clear fires afterTextChanged, which
        // blanks the hint, and because this field lacks focus the handler stops there. Setting the
        // hint afterwards keeps it visible.
        et_price.setText("");
        et_price.setHint(df.format(price) + "");

    }
    public void onCountZero(){
        mEnterCount = -1;
        et_price.setHint("0");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs before the focus check, so programmatic clears also blank the hint.
        et_price.setHint("");
        // Only the field the user is typing in drives the conversion
        if(!et_price.hasFocus()) return;
        if (TextUtils.isEmpty(s.toString())) {
            Log.i("ForexItemView","11111");
            if(onCountChangeListener!=null){
                onCountChangeListener.onCountChangeZero(forexBean);
            }
        }else{
            String data  = s.toString();
            // Only whole numbers within long range parse. A decimal point or an overflowing value
            // throws NumberFormatException and changes no row.
            long enterCount;
            try {
                enterCount = Long.parseLong(data);
            } catch (NumberFormatException e) {
                return;
            }
            if(onCountChangeListener!=null){
                // Example: 100 typed in a row with rate 5 reports 20.0. Dividing a long by a
                // double yields a double, so nothing is truncated.
                onCountChangeListener.onCountChange(getForexBean(),enterCount/forexBean.getRate());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_parent:
                if(itemClickListener!=null){
                    itemClickListener.onForexItemClick(getLl_parent(),getmPosition());
                }
                break;
        }
    }

    public void setForexBean(ForexBean forexBean){
        this.forexBean = forexBean;
        // Dropping focus first makes the following setText("") stop at the focus check instead of
        // broadcasting a zero to every row.
        et_price.clearFocus();
        et_price.setText("");

        // Example: a stored base of 20 and a new rate of 2 give the hint "40.00". With no base
        // yet, the hint is "0".
        if(mEnterCount != -1){
            double price = mEnterCount*forexBean.getRate();
            et_price.setHint(df.format(price) + "");
        }else{
            et_price.setHint("0");
        }
        sd_country.setImageURI(forexBean.getPictures());
        tv_price_type.setText(forexBean.getCode());
        // This switch has no JAPANESE case, but JAPANESE still falls to the English name through
        // the default branch.
        switch (LanguageUtil.getInstant().getLanguageType()) {
            case CHINESE:
                tv_price.setText(forexBean.getCname());
                break;
            case ENGLISH:
                tv_price.setText(forexBean.getEname());
                break;
            case F_CHINESE:
                tv_price.setText(forexBean.getFname());
                break;
            default:
                tv_price.setText(forexBean.getEname());
                break;
        }
    }

    public interface OnCountChangeListener{
        void onCountChange(ForexBean forexBean, double count);
        void onCountChangeZero(ForexBean forexBean);
    }

    public interface OnForexItemClickListener{
        void onForexItemClick(View id,int position);

    }
}
