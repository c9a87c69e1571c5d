/*
 * Builds web page URLs by joining a base host from UrlUtil, a service path and an id or path
 * segment, often followed by a query suffix with platform, language and country. getInstance
 * creates a new object on every call, so URL_END reflects the language and country at that moment.
 */
package com.gallerix.imguider.utils;

import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;

public class ShareUrlUtil {
    /**
     * Computed as each instance is constructed. For example, language "en" and country "US" give
     * "?platform=android&lang=en-US&country=US", so anything appended after it must start with
     * "&".
     */
    public String URL_END = "?platform=" + "android" +
            "&lang=" + LanguageUtil.getInstant().getLanguage() + "-" + LanguageUtil.getInstant().getCountry() +
            "&country=" + LanguageUtil.getInstant().getCountry();

    public static ShareUrlUtil getInstance() {
        ShareUrlUtil shareUrlUtil = new ShareUrlUtil();
        return shareUrlUtil;
    }

    //  提问的
    public String getAskQues(String url) {
        String result;
        // Uses URL_BASE rather than H5_URL_BASE and adds the logged-in user's token after the
        // common suffix.
        result = UrlUtil.URL_BASE + "/tourist/services/" + url + URL_END + "&token=" + PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
        return result;
    }


    public String getLoadUrl(String centerUrl) {
        String result;
        result = UrlUtil.H5_URL_BASE + "/tourist/services/" + centerUrl+ URL_END;
        return result;
    }

    public String getDetailScenicLoadUrl(String lineId) {
        String result;
        result = UrlUtil.H5_URL_BASE + "/tourist/services/h5customline/" + lineId+ URL_END;
        return result;
    }

    public String getDetailScenicFXLoadUrl(String lineId) {
        String result;
        result = UrlUtil.H5_URL_BASE + "/tourist/services/fxh5customline/" + lineId+ URL_END;
        return result;
    }
    public   String getSpecialShareUrl(String lineid){
        String result;
        // The id sits after a "#" fragment, so the page's client-side routing reads it. No URL_END
        // suffix is added here.
        result = UrlUtil.URL_BASE + "/shareh5/#/specialList?id=" + lineid;
        return result;
    }

    public   String getCouponShareUrl(String couponid){
        String result;
        result = UrlUtil.URL_BASE + "/shareh5/#/freeticket?id=" + couponid;
        return result;
    }


}
