/*
 * Binds currency rows for a list through BaseQuickAdapter, showing a flag image, the code and a
 * localized name with its symbol. In the default state each row shows a converted amount as its
 * hint. Row 0 shows defaultCount, and the other rows derive their hints from a shared base value
 * that is set while row 0 binds. When the user types a whole number in any row, the adapter stores
 * it in enterCount and rebinds the whole list.
 */
package com.gallerix.imguider.uiv2.forex;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.LanguageUtil;

import java.text.DecimalFormat;

public class ForexAdapter extends BaseQuickAdapter<ForexBean,BaseViewHolder> {
    /**
     * Shared by all rows. Once a number parses, this never returns to -1, so every later bind
     * skips the default hints.
     */
    private long  enterCount = -1;
    /**
     * Keeps at least one integer digit and exactly two decimals, e.g. 3.14159 becomes "3.14" and
     * 0.5 becomes "0.50".
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Written only when position 0 binds, so other rows read whatever row 0 last left here, or 0.0
     * before that.
     */
    private double mRate;
    private int defaultCount;


    public ForexAdapter(int defaultCount) {
        super(R.layout.module_recycle_forex);
        this.defaultCount = defaultCount;
    }
    @Override
    protected void convert(BaseViewHolder helper, final ForexBean item) {
        SimpleDraweeView sd_country = helper.getView(R.id.sd_country);
        EditText et_price = helper.getView(R.id.et_price);

        // convert runs on every bind, so the watcher from an earlier bind is removed first.
        TextWatcher oldWatcher = (TextWatcher) et_price.getTag(R.id.et_price);
        if (oldWatcher != null) {
            et_price.removeTextChangedListener(oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                Log.i("dsdsds","item.getRate():"+item.getRate());
                // Only whole numbers within long range parse. Text such as "1.5" is
                // ignored.
                try {
                    enterCount = Long.parseLong(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // Rebinding re-runs convert on every visible row, and each run swaps in a fresh
                // watcher through the view tag.
                notifyDataSetChanged();
            }
        }
    };
        et_price.addTextChangedListener(watcher);
        et_price.setTag(R.id.et_price, watcher);
        //输入为-1 表示默认状态
        if(enterCount == -1){
            if(helper.getAdapterPosition() == 0){
                et_price.setHint(defaultCount+"");
                // Example: defaultCount 100 and rate 5 give mRate 20.0, the base amount that the
                // other rows scale.
                mRate = defaultCount / item.getRate();
            }else{
                // Continuing the example, a row with rate 2 gets 20.0 * 2 and shows the hint
                // "40.00".
                double price = mRate*item.getRate();
                et_price.setHint(df.format(price)+"");
            }
        }else{
            if(et_price.getText().toString().equals(enterCount+"")){
            }
        }
        sd_country.setImageURI(item.getPictures());

        helper.setText(R.id.tv_price_type,item.getCode());
        //显示国家名称
        switch (LanguageUtil.getInstant().getLanguageType()) {
            // Every language type other than the two Chinese variants falls back to the English
            // name.
            case CHINESE:
                helper.setText(R.id.tv_price,item.getCname()+" "+item.getSign());
                break;
            case ENGLISH:
                helper.setText(R.id.tv_price,item.getEname()+" "+item.getSign());
                break;
            case F_CHINESE:
                helper.setText(R.id.tv_price,item.getFname()+" "+item.getSign());
                break;
            default:
                helper.setText(R.id.tv_price,item.getEname()+" "+item.getSign());
                break;
        }
    }

}
