/*
 * Reads the device's primary locale once, when the class loads, from BaseApplication's resources.
 * Stored "user_language" and "user_country" preferences override that locale before the result is
 * mapped to a Language value.
 */
package com.gallerix.imguider.utils;

import android.os.Build;

import com.gallerix.imguider.base.BaseApplication;

import java.util.Locale;

/**
 * 获取语言类型
 */
public class LanguageUtil {
    static Locale locale;

    static {
        // From API 24 the configuration holds a locale list, whose first entry is the primary
        // locale.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = BaseApplication.getBaseApplication().getResources().
                    getConfiguration().getLocales().get(0);
        } else {
            locale = BaseApplication.getBaseApplication().getResources().
                    getConfiguration().locale;
        }
    }

    public static LanguageUtil getInstant() {
        return new LanguageUtil();
    }


    public String getLanguage() {
        return PreferenceUtils.INSTANCE.getString("user_language", locale.getLanguage());
    }

    public String getCountry() {
        return PreferenceUtils.INSTANCE.getString("user_country", locale.getCountry());
    }


    /**
     * 获取系统默认的区域
     */
    public static Locale getSysLanguage() {
        return Locale.getDefault();
    }

    public Language getLanguageType() {
        // The checks run in order: zh with CN gives CHINESE, zh with any other country, such as
        // TW, gives F_CHINESE, ja gives JAPANESE, and every other language gives ENGLISH.
        return getLanguage().equals("zh") && getCountry().equals("CN") ? Language.CHINESE :
                getLanguage().equals("zh") ? Language.F_CHINESE :
                        getLanguage().equals("ja") ? Language.JAPANESE :
                                Language.ENGLISH;
    }

    public enum Language {
        CHINESE (1),    //中国
        F_CHINESE   (2),    //繁体
        ENGLISH (3),    //英语
        JAPANESE    (4); //日语

        private int Value;

        Language(int value) {
            this.Value = value;
        }
    }
}
