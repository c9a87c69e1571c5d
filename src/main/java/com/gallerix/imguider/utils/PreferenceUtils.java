/*
 * Stores app settings and cached server objects in the "spf_default" SharedPreferences file behind
 * a single enum instance. Every public method reaches getPreference before touching the file; it
 * opens the file once through the application context and reuses it afterwards. Objects and lists
 * are written as fastjson text under fixed keys, and most object savers write null as an empty
 * string. Getters parse that text back, and most of them catch parse errors and return null.
 * Writes use commit, so each save blocks until the file is written and returns whether it
 * succeeded.
 */
package com.gallerix.imguider.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.pay.inappbilling.WaitForSendOrders;
import com.gallerix.imguider.uiv2.forex.ForexBean;
import com.gallerix.imguider.uiv2.main.home.bean.HomeBean;
import com.gallerix.imguider.uiv2.searchv2.HomeSearchBean;
import com.gallerix.imguider.uiv2.translate.net.FanyiBean;
import com.gallerix.imguider.utils.networkutil.responsebean.BDLocationInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.RpAllCityList;
import com.gallerix.imguider.utils.networkutil.responsebean.RpAppVersion;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityList;
import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.RpMainCityInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.UserDetailInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.UserInfoV2;

import java.util.List;

public enum PreferenceUtils {
    INSTANCE;

    private static final String DEFAULT_SPF_NAME = "spf_default";

    public static final String MAINDATA_KEY = "maindata_key";
    public static final String ORDERID_KEY = "maindata_key";

    public static final String USERINFO_KEY = "userinfo_key";
    public static final String USERINFO_KEY_V2 = "userinfo_key_v2";
    public static final String USER_DETAIL_INFO = "user_detail_info";
    public static final String CITYINFO_KEY = "cityinfo_key";
    public static final String APPVERSION_KEY = "appversion_key";
    public static final String REGISTER_CITYINFO_KEY = "register_cityinfo_key";
    public static final String USER_SELECTED_CITY = "user_selected_city";
    public static final String USER_LOCATION_CITY_INFO = "user_location_city_info";
    public static final String FIRST_OPEN_APP = "first_open_app";
    public static final String LOGIN_SOFT_INPUT = "login_soft_input";
    public static final String IS_OUT_LOGIN = "is_out_login";
    public static final String USER_IAB_ORDERS = "user_iab_orders";
    public static final String USER_SELECT_LANGUAGE = "user_select_language";

    public static final String UNITARY = "unitary";

    public static final String HAVE_LISTEBED = "have_listened";
    public static final String MW_DETAIL_LINEID = "detail";//新列表页id
    public static final String MW_CHANNEL = "channel";//渠道id

    //用户翻译语言
    public static final String USER_LANGUAGE = "user_language";
    //用户选择的国家
    public static final String USER_COUNTRY = "user_country";
    //用户选择的汇率
    public static final String APP_SELECT_FOREX = "app_select_forex";
    //用户选择的翻译语言
    public static final String APP_SELECT_FANYI = "app_select_fanyi";
    //价格类型
    public static final String APP_PRICE_TYPE = "app_price_type";
    //价格种类人民币
    public static final String CURRENCY_CNY = "CNY";
    //价格种类美金
    public static final String CURRENCY_USD = "USD";

    //翻译语言
    public static final String TRANSLATE_DATA = "translate_data";
    public static final String APP_BAIDU_FANYI_KEY = "app_baidu_fanyi_key";
    public static final String APP_BAIDU_FANYI_KEY_MIYAO = "app_baidu_fanyi_key_miyao";
    public static final String AUTO_GUIDE_KEY = "auto_guide_key";
    public static final String MOBILE_NET_DOWNLOAD = "mobile_net_download_key";
    public static final String MOBILE_NET_PLAY_KEY = "mobile_net_play_key";
    public static final String CONTINUOUS_PLAY_KEY = "continuous_play_key";
    public static final String MAP_ENGINE_KEY = "map_engine_key";
    public static final String BAIDU_MAP_ENGINE = "百度地图引擎";
    public static final String GOOGLE_MAP_ENGINE = "谷歌地图引擎";
    public static final String EARPIECE_MODE = "earpiece_mode_key"; //听筒模式
    public static final String HOME_HOT_DESTINATION = "home_hot_destination";//热门城市数据,第一次启动时为空

    public static final String HOME_SEARCH_HISTORY = "home_search_history";

    /**
     * Stays null while BaseApplication.getBaseApplication() returns null; getString then falls
     * back to the caller's default.
     */
    private SharedPreferences mPreference;

    /**
     * Synchronized so that two threads racing on first access open the file only once; later calls
     * just see the cached reference.
     */
    private synchronized void getPreference() {
        if (mPreference == null) {
            if (BaseApplication.getBaseApplication() != null) {
                mPreference = BaseApplication.getBaseApplication().getSharedPreferences(DEFAULT_SPF_NAME, Context.MODE_PRIVATE);
            }
        }
    }

    /**
     * A null key returns false without writing; otherwise the result is the success flag from
     * commit.
     */
    public boolean saveBoolean(String key, boolean info) {
        getPreference();
        return key == null ? false : mPreference.edit().putBoolean(key, info).commit();
    }

    /**
     * Same null-key rule as saveBoolean. Per the Android editor contract, a null info value
     * removes the key instead of storing null.
     */
    public boolean saveString(String key, String info) {
        getPreference();
        return key == null ? false : mPreference.edit().putString(key, info).commit();
    }

    /**
     * Returns the supplied default both for a null key and for a key that was never written.
     */
    public boolean getBoolean(String key, boolean info) {
        getPreference();
        return key == null ? info : mPreference.getBoolean(key, info);
    }

    /**
     * Returns info when the key is null, when the preference file could not be opened, or when the
     * key is absent.
     */
    public String getString(String key, String info) {
        getPreference();
        return key == null || mPreference == null ? info : mPreference.getString(key, info);
    }

    /**
     * Synchronized wrappers over the generic boolean accessors using the IS_OUT_LOGIN key;
     * getOutLogin reads an unset flag as false.
     */
    public synchronized boolean saveOutLogin(boolean isOut) {
        return saveBoolean(IS_OUT_LOGIN, isOut);
    }

    public synchronized boolean getOutLogin() {
        return getBoolean(IS_OUT_LOGIN, false);
    }

    /**
     * Writes FIRST_OPEN_APP directly. getFirstOpen reads it with false as the default, so on a
     * fresh install it reads false until something saves true.
     */
    public synchronized boolean saveFirstOpen(boolean isFirst) {
        getPreference();
        boolean succeed = mPreference.edit().putBoolean(FIRST_OPEN_APP, isFirst).commit();
        return succeed;
    }


    /**
     * Null overwrites the stored user with empty text; otherwise the bean is serialised with
     * fastjson. getUserInfoDetailV2 reads it back. The object savers below repeat this pattern,
     * each under its own key.
     */
    public synchronized boolean saveUserInfoV2(@Nullable UserInfoV2 info) {
        String json = "";
        if (info == null) {
            json = "";
        } else {
            json = JSON.toJSONString(info);
        }
        getPreference();
        boolean succeed = mPreference.edit().putString(USERINFO_KEY_V2, json).commit();
        return succeed;
    }

    /**
     * The whole list is replaced on each call, so callers must pass the full history and not just
     * the newest entry; null stores empty text.
     */
    public synchronized boolean saveSearchHistory(List<HomeSearchBean> searchBeans) {
        String json = "";
        if (searchBeans == null) {
            json = "";
        } else {
            json = JSON.toJSONString(searchBeans);
        }
        getPreference();
        boolean succeed = mPreference.edit().putString(HOME_SEARCH_HISTORY, json).commit();
        return succeed;
    }

    /**
     * Empty or missing text yields null, not an empty list. Unlike the single-object getters, this
     * one does not catch errors, so a malformed stored array throws out to the caller.
     */
    public synchronized List<HomeSearchBean> getSearchHistory() {
        getPreference();
        String data = mPreference.getString(HOME_SEARCH_HISTORY, "");
        return TextUtils.isEmpty(data) ? null : JSONArray.parseArray(data, HomeSearchBean.class);
    }

    /**
     * The stored RpLoginInfo drives isLogin and supplies the token that RatingUtils sends; null
     * overwrites it with empty text.
     */
    public synchronized boolean saveUserInfo(@Nullable RpLoginInfo info) {
        String json = "";
        if (info == null) {
            json = "";
        } else {
            json = JSON.toJSONString(info);
        }
        getPreference();
        boolean succeed = mPreference.edit().putString(USERINFO_KEY, json).commit();
        return succeed;
    }


    public synchronized boolean saveUserDetailInfo(@Nullable UserDetailInfo info) {
        String json = "";
        if (info == null) {
            json = "";
        } else {
            json = JSON.toJSONString(info);
        }
        getPreference();
        boolean succeed = mPreference.edit().putString(USER_DETAIL_INFO, json).commit();
        return succeed;
    }

    public synchronized boolean saveCityInfo(@Nullable RpCityList info) {
        String json = "";
        if (info == null) {
            json = "";
        } else {
            json = JSON.toJSONString(info);
        }
        getPreference();
        boolean succeed = mPreference.edit().putString(CITYINFO_KEY, json).commit();
        return succeed;
    }

    public synchronized boolean saveRegisterCityInfo(@Nullable RpAllCityList info) {
        String json = "";
        if (info == null) {
            json = "";
        } else {
            json = JSON.toJSONString(info);
        }
        getPreference();
        boolean succeed = mPreference.edit().putString(REGISTER_CITYINFO_KEY, json).commit();
        return succeed;
    }

    public synchronized boolean saveAppVersion(@Nullable RpAppVersion info) {
        String json = "";
        if (info == null) {
            json = "";
        } else {
            json = JSON.toJSONString(info);
        }
        getPreference();
        boolean succeed = mPreference.edit().putString(APPVERSION_KEY, json).commit();
        return succeed;
    }

    /**
     * Stored as plain text without JSON; getSelectFanYi reads it back with an empty string as the
     * default. A null value removes the key under the editor contract.
     */
    public synchronized boolean saveSelectFanYi(@Nullable String info) {
        getPreference();
        boolean succeed = mPreference.edit().putString(APP_SELECT_FANYI, info).commit();
        return succeed;
    }

    /**
     * Stores the whole list as one JSON array string; getSelectForex parses it back into ForexBean
     * objects.
     */
    public synchronized boolean saveSelectForex(@Nullable List<ForexBean> info) {
        String json = "";
        if (info == null) {
            json = "";
        } else {
            json = JSON.toJSONString(info);
        }
        getPreference();
        boolean succeed = mPreference.edit().putString(APP_SELECT_FOREX, json).commit();
        return succeed;
    }


    public synchronized boolean savePriceType(@Nullable String priceType) {
        getPreference();
        boolean succeed = mPreference.edit().putString(APP_PRICE_TYPE, priceType).commit();
        return succeed;
    }

    /**
     * Defaults to CURRENCY_CNY when nothing has been saved, so a fresh install returns "CNY".
     */
    public synchronized String getPriceType() {
        getPreference();
        String strInfo = mPreference.getString(APP_PRICE_TYPE, CURRENCY_CNY);
        return strInfo;
    }


    /**
     * Same pattern as saveSelectForex for the translation list under TRANSLATE_DATA; getFanYiData
     * is the reader.
     */
    public synchronized boolean saveFanYiData(@Nullable List<FanyiBean> info) {
        String json = "";
        if (info == null) {
            json = "";
        } else {
            json = JSON.toJSONString(info);
        }
        getPreference();
        boolean succeed = mPreference.edit().putString(TRANSLATE_DATA, json).commit();
        return succeed;
    }

    public synchronized boolean saveMainList(@Nullable RpMainCityInfo info) {
        String json = "";
        if (info == null) {
            json = "";
        } else {
            json = JSON.toJSONString(info);
        }
        getPreference();
        boolean succeed = mPreference.edit().putString(MAINDATA_KEY, json).commit();
        return succeed;
    }

    /**
     * The selected city and the located city share the BDLocationInfo type but are kept under
     * separate keys, so saving one never overwrites the other.
     */
    public synchronized boolean saveSelectedCityInfo(@Nullable BDLocationInfo info) {
        String json = "";
        if (info == null) {
            json = "";
        } else {
            json = JSON.toJSONString(info);
        }
        getPreference();
        boolean succeed = mPreference.edit().putString(USER_SELECTED_CITY, json).commit();
        return succeed;
    }

    public synchronized boolean saveLocationCityInfo(@Nullable BDLocationInfo info) {
        String json = "";
        if (info == null) {
            json = "";
        } else {
            json = JSON.toJSONString(info);
        }
        getPreference();
        boolean succeed = mPreference.edit().putString(USER_LOCATION_CITY_INFO, json).commit();
        return succeed;
    }

    /**
     * Unlike the other object savers, a null orders object writes nothing and returns false, which
     * leaves any previously stored orders in place.
     */
    public boolean saveUserIabOrders(WaitForSendOrders orders) {
        if (orders != null) {
            getPreference();
            boolean succeed = mPreference.edit().putString(USER_IAB_ORDERS, JSON.toJSONString(orders)).commit();
            return succeed;
        }
        return false;
    }

    public String getSelectFanYi() {
        getPreference();
        String strInfo = mPreference.getString(APP_SELECT_FANYI, "");
        return strInfo;
    }

    /**
     * Any parse exception is printed and swallowed, so the caller gets null and must null-check
     * before iterating.
     */
    public List<ForexBean> getSelectForex() {
        getPreference();
        String strInfo = mPreference.getString(APP_SELECT_FOREX, "");
        List<ForexBean> data = null;
        try {
            data = JSON.parseArray(strInfo, ForexBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public List<FanyiBean> getFanYiData() {
        getPreference();
        String strInfo = mPreference.getString(TRANSLATE_DATA, "");
        List<FanyiBean> data = null;
        try {
            data = JSON.parseArray(strInfo, FanyiBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Reads back the JSON written by saveUserIabOrders; a parse failure is caught and yields null.
     */
    public WaitForSendOrders getUserIabOrders() {
        getPreference();
        String strInfo = mPreference.getString(USER_IAB_ORDERS, "");
        WaitForSendOrders orders = null;
        try {
            orders = JSON.parseObject(strInfo, WaitForSendOrders.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orders;
    }

    /**
     * The single-object getters from here down share one shape: read the text with an empty
     * default, parse it with fastjson, and return null if parsing throws.
     */
    public RpCityList getCityInfo() {
        getPreference();
        String strInfo = mPreference.getString(CITYINFO_KEY, "");
        RpCityList info = null;
        try {
            info = JSON.parseObject(strInfo, RpCityList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public RpAppVersion getAppVersion() {
        getPreference();
        String strInfo = mPreference.getString(APPVERSION_KEY, "");
        RpAppVersion info = null;
        try {
            info = JSON.parseObject(strInfo, RpAppVersion.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Uses false as the default, so a key that was never written reads the same as an explicit
     * false.
     */
    public boolean getFirstOpen() {
        getPreference();
        boolean strInfo = mPreference.getBoolean(FIRST_OPEN_APP, false);
        return strInfo;
    }

    /**
     * isLogin relies on this method, so corrupt stored text, which is caught here and gives null,
     * counts as logged out.
     */
    public RpLoginInfo getLoginUserInfo() {
        getPreference();
        String strInfo = mPreference.getString(USERINFO_KEY, "");
        RpLoginInfo info = null;
        try {
            info = JSON.parseObject(strInfo, RpLoginInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    //新的用户信息
    public UserInfoV2 getUserInfoDetailV2() {
        getPreference();
        String strInfo = mPreference.getString(USERINFO_KEY_V2, "");
        UserInfoV2 info = null;
        try {
            info = JSON.parseObject(strInfo, UserInfoV2.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public UserDetailInfo getUserDetailInfo() {
        getPreference();
        String strInfo = mPreference.getString(USER_DETAIL_INFO, "");
        UserDetailInfo info = null;
        try {
            info = JSON.parseObject(strInfo, UserDetailInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public RpAllCityList getRegisterCityInfo() {
        getPreference();
        String strInfo = mPreference.getString(REGISTER_CITYINFO_KEY, "");
        RpAllCityList info = null;
        try {
            info = JSON.parseObject(strInfo, RpAllCityList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public RpMainCityInfo getMainDataInfo() {
        getPreference();
        String strInfo = mPreference.getString(MAINDATA_KEY, "");
        RpMainCityInfo info = null;
        try {
            info = JSON.parseObject(strInfo, RpMainCityInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public BDLocationInfo getUserSelectedInfo() {
        getPreference();
        String strInfo = mPreference.getString(USER_SELECTED_CITY, "");
        BDLocationInfo info = null;
        try {
            info = JSON.parseObject(strInfo, BDLocationInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public BDLocationInfo getUserLocationInfo() {
        getPreference();
        String strInfo = mPreference.getString(USER_LOCATION_CITY_INFO, "");
        BDLocationInfo info = null;
        try {
            info = JSON.parseObject(strInfo, BDLocationInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * True exactly when getLoginUserInfo returns non-null. The V2 user info stored by
     * saveUserInfoV2 plays no part in this check.
     */
    public boolean isLogin() {
        return getLoginUserInfo() == null ? false : true;
    }


    /**
     * A null list is written as empty text, which getHotDestination turns back into null rather
     * than an empty list.
     */
    public boolean saveHotDestination(List<HomeBean.CitiesBean> cities) {
        String json = null;
        if (cities == null) {
            json = "";
        } else {
            json = JSON.toJSONString(cities);
        }
        getPreference();
        boolean succeed = mPreference.edit().putString(HOME_HOT_DESTINATION, json).commit();
        return succeed;
    }

    /**
     * As with getSearchHistory, a malformed stored array throws out of this method instead of
     * returning null.
     */
    public synchronized List<HomeBean.CitiesBean> getHotDestination() {
        getPreference();
        String data = mPreference.getString(HOME_HOT_DESTINATION, "");
        return TextUtils.isEmpty(data) ? null : JSONArray.parseArray(data, HomeBean.CitiesBean.class);
    }
}
