/*
 * Lets the user pick CNY or USD as the price currency kept in PreferenceUtils. findView reads the
 * saved code to preset the two radio buttons. The finish text's click handler writes the choice
 * back and closes the host activity. Nothing is stored until that click, so leaving the screen any
 * other way keeps the old value.
 */
package com.gallerix.imguider.uiv2.price_type;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.utils.PreferenceUtils;

public class PriceTypeFragment extends BaseFragment {

    private Context mContext;
    private RadioButton rad_rmb, rad_us;
    private TextView tv_finish;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_price_type, container, false);
    }

    @Override
    public void findView(View view) {
        getMenuBtn().setVisibility(View.INVISIBLE);
        rad_rmb = (RadioButton) view.findViewById(R.id.rad_rmb);
        rad_us = (RadioButton) view.findViewById(R.id.rad_us);
        tv_finish = (TextView) view.findViewById(R.id.tv_finish);

        getTitleTV().setText(R.string.v2_currency_settings);

        // Any stored value other than CNY or USD falls to the default branch, which checks the CNY
        // button, so CNY acts as the fallback currency.
        switch (PreferenceUtils.INSTANCE.getPriceType()){
            case "CNY":
                rad_rmb.setChecked(true);
                rad_us.setChecked(false);
                break;
            case "USD":
                rad_us.setChecked(true);
                rad_rmb.setChecked(false);
                break;
            default:
                rad_us.setChecked(false);
                rad_rmb.setChecked(true);
                break;
        }
    }

    @Override
    public void setListener() {
        // mContext is cast to PriceTypeActivity, so this fragment must be hosted by that activity
        // for the click to finish the screen.
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the CNY button is tested: if it is unchecked, USD is saved, even when
                // neither button is checked.
                if (rad_rmb.isChecked())
                    PreferenceUtils.INSTANCE.savePriceType("CNY");
                else
                    PreferenceUtils.INSTANCE.savePriceType("USD");
                ((PriceTypeActivity)mContext).finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }
}
