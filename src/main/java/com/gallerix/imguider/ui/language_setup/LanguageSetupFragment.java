/*
 * Lets the user pick the app language from radio buttons and restores the saved choice when the
 * screen opens. Each pick writes a Locale into the Configuration read in findView. It also saves a
 * language code, a country code and a selection key under the "user_language", "user_country" and
 * "user_select_language" preferences. Nothing reaches the Resources until the finish button calls
 * updateConfiguration. That button then restarts MainActivity in a fresh task. initData maps the
 * saved selection key back to its radio button.
 */
package com.gallerix.imguider.ui.language_setup;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.IdRes;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.PreferenceUtils;

import java.util.Locale;

public class LanguageSetupFragment extends BaseFragment {

    private Context mContext;
    private DisplayMetrics dm;
    /**
     * Edited by setLanguage on every radio change, but applied only by the finish button.
     */
    private Configuration config;
    private Resources resources;

    private RadioGroup rad_language;
    private RadioButton rad_auto,rad_china,rad_en,rad_hk,rad_tw,rad_jp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_language_setup, container, false);
    }

    @Override
    public void findView(View view) {
        // getContext() must be non-null here. These three values are read before any listener can
        // run, because setLanguage and the finish handler rely on them.
        resources = getContext().getResources();// 获得res资源对象
        dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        config = resources.getConfiguration();// 获得设置对象

        rad_language = (RadioGroup)view.findViewById(R.id.rad_language);
        rad_auto = (RadioButton)view.findViewById(R.id.rad_auto);
        rad_china = (RadioButton)view.findViewById(R.id.rad_china);
        rad_en = (RadioButton)view.findViewById(R.id.rad_en);
        rad_hk = (RadioButton)view.findViewById(R.id.rad_hk);
        rad_tw = (RadioButton)view.findViewById(R.id.rad_tw);
        rad_jp = (RadioButton)view.findViewById(R.id.rad_jp);

        getTitleTV().setText(R.string.language_setup);
        getMenuBtn().setVisibility(View.INVISIBLE);

        view.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies the chosen locale before the restart, so MainActivity loads strings in
                // the new language. NEW_TASK together with CLEAR_TASK drops the current back
                // stack, so no screen keeps the old language.
                resources.updateConfiguration(config, dm);
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void setListener() {
        rad_language.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Reads the checked id from the group rather than the argument. After clearCheck
                // it is -1, so no case runs.
                switch (radioGroup.getCheckedRadioButtonId()){
                    case R.id.rad_auto://自动检测
                        // For automatic mode, the locale comes from getSysLanguage(), while the
                        // stored codes come from LanguageUtil.getInstant().
                        setLanguage(config, LanguageUtil.getSysLanguage());
                        PreferenceUtils.INSTANCE.saveString("user_language",LanguageUtil.getInstant().getLanguage());
                        PreferenceUtils.INSTANCE.saveString("user_country",LanguageUtil.getInstant().getCountry());
                        PreferenceUtils.INSTANCE.saveString("user_select_language","auto");
                        break;
                    case R.id.rad_china:
                        setLanguage(config, Locale.SIMPLIFIED_CHINESE);// 中文
                        PreferenceUtils.INSTANCE.saveString("user_language","zh");
                        PreferenceUtils.INSTANCE.saveString("user_country","CN");
                        // The selection keys saved here ("auto", "china", "english", "hk",
                        // "taiwan", "japanese") are the exact strings initData matches.
                        PreferenceUtils.INSTANCE.saveString("user_select_language","china");
                        break;
                    case R.id.rad_en:
                        // Locale.ENGLISH carries no country, yet "US" is stored; JAPANESE with
                        // "JP" works the same way.
                        setLanguage(config, Locale.ENGLISH);// 英文
                        PreferenceUtils.INSTANCE.saveString("user_language","en");
                        PreferenceUtils.INSTANCE.saveString("user_country","US");
                        PreferenceUtils.INSTANCE.saveString("user_select_language","english");
                        break;
                    case R.id.rad_hk:
                        // TRADITIONAL_CHINESE is zh_TW, so the Configuration gets a TW country
                        // while "HK" is what is stored.
                        setLanguage(config, Locale.TRADITIONAL_CHINESE);// 中文
                        PreferenceUtils.INSTANCE.saveString("user_language","zh");
                        PreferenceUtils.INSTANCE.saveString("user_country","HK");
                        PreferenceUtils.INSTANCE.saveString("user_select_language","hk");
                        break;
                    case R.id.rad_tw:
                        setLanguage(config, Locale.TAIWAN);// 中文
                        PreferenceUtils.INSTANCE.saveString("user_language","zh");
                        PreferenceUtils.INSTANCE.saveString("user_country","TW");
                        PreferenceUtils.INSTANCE.saveString("user_select_language","taiwan");
                        break;
                    case R.id.rad_jp:
                        setLanguage(config, Locale.JAPANESE);// 日文
                        PreferenceUtils.INSTANCE.saveString("user_language","ja");
                        PreferenceUtils.INSTANCE.saveString("user_country","JP");
                        PreferenceUtils.INSTANCE.saveString("user_select_language","japanese");
                        break;
                }
            }
        });
    }

    private void setLanguage(Configuration config,Locale loc){
        // Configuration.setLocale exists from API 17; older versions assign the public locale
        // field instead.
        if(Build.VERSION.SDK_INT >= 17) {
            config.setLocale(loc);
        } else {
            config.locale = loc;
        }
    }

    @Override
    public void initData() {
        // The default "auto" covers a first run, and any unrecognised stored value falls through
        // to auto as well. If the change listener is already attached, setChecked fires it and
        // saves the same choice again.
        if (PreferenceUtils.INSTANCE.getString("user_select_language","auto").equals("auto")) {
            rad_auto.setChecked(true);
        }else if (PreferenceUtils.INSTANCE.getString("user_select_language","auto").equals("china")) {
            rad_china.setChecked(true);
        }else if (PreferenceUtils.INSTANCE.getString("user_select_language","auto").equals("taiwan")) {
            rad_tw.setChecked(true);
        }else if (PreferenceUtils.INSTANCE.getString("user_select_language","auto").equals("hk")) {
            rad_hk.setChecked(true);
        }else if (PreferenceUtils.INSTANCE.getString("user_select_language","auto").equals("english")) {
            rad_en.setChecked(true);
        }else if (PreferenceUtils.INSTANCE.getString("user_select_language","auto").equals("japanese")) {
            rad_jp.setChecked(true);
        }else{
            rad_auto.setChecked(true);
        }
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }
}
