/*
 * Builds server URLs by joining the base address, a fixed service path and a path fragment from
 * the BizUrlPart enum, sometimes followed by an ID or a query string. Every helper reads URL_BASE
 * each time it is called, so changing that field redirects every URL built afterwards. The city,
 * guider, line and QA helpers share one shape: a resource segment plus an ID, then an optional
 * enum suffix. getV2IDRelatedUrl instead combines up to three raw strings under the v2 path. The
 * int codes are separate from the URL helpers, and no method in this class reads them.
 */
package com.gallerix.imguider.utils.networkutil.basehttp;

import android.text.TextUtils;

import java.util.Map;

/**
 * @Description: 封装请求参数
 * <p>
 *     1，服务器接口地址集合
 * </p>
 * <p>
 *     2，获取服务器地址方法
 * </p>
 * <p>
 *     3，返回数据的解析错误码封装
 * </p>
 */
public class UrlUtil {
    /**
     * Codes run from -2 to 60 and every value is distinct; the only negative ones are DATA_ERROR
     * (-1) and PAY_DATA_ERROR (-2).
     */
    public static final int ALL_CITY_LIST = 7;
    public static final int ASK_GUIDER = 31;
    public static final int AUTHENTICATION_PHONE_BEAN = 42;
    public static final int BOUGHT_INFO = 30;
    public static final int CHANGE_USER_PWD = 44;
    public static final int CHECK_CODE = 9;
    public static final int CHECK_ORDER = 20;
    public static final int CITY_GUIDER_DATA = 18;
    public static final int CITY_GUIDER_EXPLAIN = 15;
    public static final int CITY_GUIDER_EXPLAIN_LOAD_MORE = 25;
    public static final int CITY_LINE_DETAIL = 21;
    public static final int CITY_LIST = 4;
    public static final int COIN_PAY = 47;
    public static final int DATA_ERROR = -1;
    public static final int DATA_LOAD_MORE = 46;
    public static final int DESTINATION_HOME_PAGE_DATA = 38;
    public static final int EXCHANGE_COUPON = 26;
    public static final int EXCHANGE_COUPON_ERROR = 27;
    public static final int FANYI_KEY = 60;
    public static final int FOREX_LIST = 59;
    public static final int GET_RECHARGE_LIST = 45;
    public static final int GET_STRATEGY = 29;
    public static final int GUIDER_LIST_REFRESH = 5;
    public static final int HOME_HOT_RECORD = 40;
    public static final int HOME_MORE_ALBUM = 51;
    public static final int HOME_PAGE_V2 = 37;
    public static final int HOME_SEARCH = 50;
    public static final int HOT_DESTINATION = 41;
    public static final int LINE_REWARD = 53;
    public static final int LINE_REWARD_INFO = 52;
    public static final int MAIN_APP_VERSION = 6;
    public static final int MAIN_CHANGE_CITY = 13;
    public static final int MAIN_CITY_INFO = 1;
    public static final int MAP_CITY_SCENIC = 0;
    public static final int MY_FANYI = 58;
    public static final int MY_TICKET_LIST = 57;
    public static final int PAGE_CONSUM = 48;
    public static final int PAGE_MESSAGE = 49;
    public static final int PAY_ALIPLAY = 19;
    public static final int PAY_DATA_ERROR = -2;
    public static final int PAY_PRO_ORDER = 43;
    public static final int POINT_GUIDER_LIST = 14;
    public static final int QINIU_TOKEN = 36;
    public static final int RATING_LINE = 28;
    public static final int REWARD_LIST = 54;
    public static final int SCENIC_LIST_INFO_LOAD = 3;
    public static final int SCENIC_LIST_INFO_REFRESH = 2;
    public static final int SIGN_GUIDER = 32;
    public static final int TICKET_LIST = 56;
    public static final int USER_COLLECTION = 16;
    public static final int USER_COUPON = 22;
    public static final int USER_DETAIL_INFO = 33;
    public static final int USER_FAST_USE = 34;
    public static final int USER_FEED_BACK = 24;
    public static final int USER_FORGOT_PASSWORD = 12;
    public static final int USER_HEADER_IMAGE = 17;
    public static final int USER_INFO_V2 = 39;
    public static final int USER_LINE_INFO = 35;
    public static final int USER_LINK_CUSTOM = 23;
    public static final int USER_LOGIN = 10;
    public static final int USER_OUT_LOGIN = 11;
    public static final int USER_REGISTER = 8;
    public static final int V2_MY_FAVOUR = 55;

    /**
     *  服务器地址
     */
    public static String H5_URL_BASE = "http://h5.tourapp.example";
    /**
     * Not final, so assigning a new host here changes every URL built after that, but not strings
     * already built. It has no trailing slash because BASE_PART and BASE_PART_V2 each start with
     * one.
     */
    public static String URL_BASE = "https://www.tourapp.example";
    /**
     * 翻译接口地址
     */
    public static String FANYI_URL = "http://api.fanyi.baidu.com/api/trans/vip/translate";

    /**
     * Ends with a slash, so a fragment meant to follow it directly is written without a leading
     * one: CITY_LIST gives URL_BASE + "/tourist/services/allcities".
     */
    public static final String BASE_PART = "/tourist/services/";
    /**
     * In this class only getV2IDRelatedUrl uses it. A fragment such as "v2/myconsumes" sent
     * through getBizUrl reaches the same path, /tourist/services/v2/myconsumes, by way of
     * BASE_PART.
     */
    public static final String BASE_PART_V2 = "/tourist/services/v2/";

    public static final String BASE_URL_IMG = "http://abc.com";


    /**
     * Each constant holds one path fragment, and the helpers append it exactly as written with no
     * separator added. Fragments without a leading slash sit straight after BASE_PART in
     * getBizUrl. Fragments with one, such as "/guiders", sit after an ID in the city, guider and
     * line helpers. Fragments with a trailing slash, such as "recordset/", expect an ID to be
     * appended after them.
     */
    public static enum BizUrlPart {
        /**
         * 地图附近景点
         */
        CITY_VIEWS("homepage/geo"),
        /**
         * 城市(地图)景点列表信息
         */
        CITY_MAP_SCENIC("/views/v13"),
        GUIDER_PAGE_DATA("v2/guider/"),
        CITY_MAP_SCENIC_V2("/views/v2"),
        /**
         * 城市(地图)景点列表的小导游
         */
        GUIDER_LIST("/guiders"),
        MY_CONSUMS("v2/myconsumes"),
        MY_MESSAGE("v2/mymessages"),
        HOME_SEARCH("v2/homepage/search"),
        USER_FEEDBACK("/advice"),
        PAY_PRO_ORDER("v2/preorder"),
        /**
         * 获得全部的城市
         */
        CITY_LIST("allcities"),
        /**
         * 城市向导的所有导游
         */
        CITY_GUIDER_LIST("/lines"),
        /**
         * 获得APP信息
         */
        APP_VERSION("/version"),
        /**
         * 有向导目的地city列表
         */
        ALL_CITY_LIST("country/alllist"),
        /**
         * 获取大咖列表
         */
        VIP_GUIDERS("vipguiders"),
        /**
         * 用户注册
         */
        REGISTER_URL("tourist"),
        /**
         * 获取验证码
         */
        CHECK_CODE("v2/sendcode"),
        CHECK_CODE_PASSWORD("v2/sendcode2"),
        /**
         * 修改个人信息
         */
        UPDATE_USER_INFO("v2/tourist/userinfo"),
        /**
         * 获得手机验证信息
         */
        AUTHENTICATION_PHONE_BEAN("v2/tourist/mobile"),
        /**
         * 用户登录
         */
        USER_LOGIN("tourist/login"),
        /**
         * 用户登出
         */
        USER_OUT("logout"),
        /**
         * 用户忘记密码
         */
        USER_FORGOT_PASSWORD("userpass"),
        /**
         * 记录用户播放过程中的订单信息
         */
        RECORDSET_AP("recordset/"),
        /**
         * 统计播放点击次数
         */
        PLAY_POINT("clickcount/add"),
        /**
         * 修改用户信息使用
         */
        CHANGE_USER_INFO("v2/tourist/userinfo"),
        FANYI_KEY("/bingkey"),
        /**
         * 充值列表
         */
        GET_RECHARGE_LIST("v2/paylist"),
        /**
         * 修改密码
         */
        CHANGE_USER_PWD("v2/tourist/password"),
        /**
         * 城市向导的导游详情
         */
        POINT_GUIDER_LIST("viewandguides/"),
        /**
         * 获得此导游下的景点列表
         */
        GUIDER_EXPLAIN("/views"),
        /**
         * 第三方注册和登录
         */
        USER_OTHER_REGISTER("/tourist3rd"),
        /**
         * 用户收藏列表
         */
        USER_COLLECTION("/favour"),
        /**
         * 我的优惠券列表
         */
        USER_COUPON("v2/mycoupons"),
        /**
         * 优惠券虚拟使用
         */
        USER_FAST_USE("usecoupon"),
        /**
         * 优惠券兑换
         */
        EXCHANGE_COUPON("/redeem/v2"),
        /**
         * 修改用户头像
         */
        USER_HEADIMG("/headimg"),

        /**
         * Payment fragments come in pairs: an order path, and the same path plus "/check"
         * (bitcoin, alipay, wechat, paypal and google).
         */
        BITCOIN_INFO("v2/pay/bitcoin"),
        ALIPLAY_INFO("v2/pay/alipay"),
        WEIXIN_PAY("v2/pay/wechat"),
        PAYPAL_PAY("v2/pay/paypal"),
        /**
         * 查询bitcoin支付是否成功
         */
        COIN_CHECK("v2/pay/bitcoin/check"),

        TICKET_LIST("v2/ticketlist/"),
        MY_TICKET_LIST("v2/mytickets"),
        /**
         * 查询paypal支付是否成功
         */
        PAYPAL_CHECK("v2/pay/paypal/check"),
        WEIXIN_CHECK("v2/pay/wechat/check"),
        ALIPLAY_CHECK("v2/pay/alipay/check"),
        /**
         * 套餐详情
         */
        LINE_DETAIL("lineinfo/"),
        BOUGHT_INFO("hasbought/"),
        /**
         * 查询我的所有订单
         */
        MY_ORDERS("myorders"),
        /**
         * 外汇接口
         */
        FOREX_LIST("v2/homepage/forex"),
        LINE_GRADE("grade"),
        /**
         * 获得我的收藏列表（导游）
         */
        MY_COLLECTION("v2/myfavour/guider"),
        GET_MOBILE_INFO("/behavior/da"),


        GOOGLE_IAB_ORDER("v2/pay/google"),
        GOOGLE_IAB_CHECK("v2/pay/google/check"),

        /**
         * 获得攻略游记API
         */
        GET_STRATEGY("strategy/page?"),
        /**
         * 问向导
         */
        ASK_GUIDER("qa/add"),
        /**
         * 写评价
         */
        WRITE_REVIEWS("/grade"),
        /**
         * 我的问答
         */
        MY_QUESTIONS("qa/page/myqa"),
        /**
         * 套餐的问答列表
         */
        VIEW_QUESTIONS("qa/page/lineqa"),
        /**
         * 更改问答已读状态
         */
        QA_IS_READ("isread"),
        /**
         * 获得套餐的评论
         */
        COMMENTS("/comments"),
        /**
         * 追加信息列表
         */
        REWARD_LIST("v2/rewardlist/"),
        /**
         * 右上角我的收藏
         */
        V2_MY_FAVOUR("v2/myfavour/"),
        /**
         * Same fragment as LINE_DETAIL, so both constants build identical URLs; UPDATE_USER_INFO
         * and CHANGE_USER_INFO likewise share one fragment.
         */
        LINEINFO("lineinfo/"),

        /**
         * 更多热门专辑
         */
        MORE_HOT_ALBUM("v2/homepage/albums"),
        /**
         * 获得追加信息
         */
        SPECIAL_REWARD_INFO("v2/reward/"),
        /**
         * 单独的支付追加信息
         */
        SPECIAL_REWARD("v2/reward"),
        /**
         * 阅游首页数据
         */
        HOME_PAGE_V2("v2/homepage"),

        /**
         * 地域主页数据
         */
        DESTINATION_HOME_PAGE_DATA("v2/city/"),

        /**
         * 获得热门游记列表
         */
        HOME_HOT_RECODE("v2/homepage/customlines"),
        /**
         * 获得全部热门城市
         */
        HOT_CITYS("v2/homepage/cities"),
        /**
         * 获得七牛云的token
         */
        QINIU_TOKEN("qiniu/token"),

        /**
         * 发表动态（评论）
         */
        ALBUM_COMMENT("v2/comment"),
        /**
         * 获得专辑动态列表url 分两个部分 alumb + 专辑ID + comments
         */
        ALL_COMMENT_ALBUM_PREFIX("alumb/"),
        /**
         * Used with the prefix around an album ID, so getBizUrl(ALL_COMMENT_ALBUM_PREFIX) + 9 +
         * this part gives .../tourist/services/alumb/9/comments.
         */
        ALL_COMMENT_ALBUM_POSTFIX("/comments"),

        /**
         * 单独活动详情
         */
        TICKET_DETAILS("ticket/"),

        ADD_TOURISTS("visitor"),

        GET_ALL_TOURISTS("visitors"),

        PAY_ORDER("pay/"),

        TICKET_ORDER_DETAIL("ticketorder/"),

        /**
         * 计算用户该专辑听的时间
         */
        LISTEN_TIME_COUNTER_ALBUM("alumbnode/");

        /**
         * Public and not final, so assigning it changes the URL that every later caller gets for
         * this constant, across the whole process.
         */
        public String part;

        BizUrlPart(String urlpart) {
            part = urlpart;
        }
    }

	/*
	 * 方法
	 */

    public static String getBizUrl(UrlUtil.BizUrlPart part) {
        // Has no null check, so a null part throws NullPointerException when part.part is read.
        // For example, MY_ORDERS gives URL_BASE + "/tourist/services/myorders".
        return URL_BASE + BASE_PART + part.part;
    }

    /**
     * 获取和城市有关的Url
     */
    public static String getCityRelatedUrl(String cityNum, BizUrlPart postFix) {
        // A null cityNum is concatenated as the text "null". A null suffix, a null fragment or an
        // empty fragment all return the bare city path. For example, "12" with GUIDER_LIST gives
        // .../tourist/services/city/12/guiders, and "12" with null gives .../city/12.
        String url = "city/" + cityNum;
        if (postFix == null || postFix.part == null || postFix.part.length() == 0) {
            return URL_BASE + BASE_PART + url;
        }
        return URL_BASE + BASE_PART + url + postFix.part;
    }

    public static String getGuiderRelatedUrl(String guiderNum, BizUrlPart postFix) {
        // Same shape as getCityRelatedUrl under "guider/": "3" with GUIDER_EXPLAIN gives
        // .../tourist/services/guider/3/views.
        String urlPart = "guider/" + guiderNum;
        if (postFix == null || postFix.part == null || postFix.part.length() == 0) {
            return URL_BASE + BASE_PART + urlPart;
        }
        return URL_BASE + BASE_PART + urlPart + postFix.part;
    }

    /**
     * 获取和套餐有关的URL地址
     */
    public static String getLineRelatedUrl(String lineId, BizUrlPart postFix) {
        // Same shape under "line/": "8" with COMMENTS gives .../tourist/services/line/8/comments.
        String urlPart = "line/" + lineId;
        if (postFix == null || postFix.part == null || postFix.part.length() == 0) {
            return URL_BASE + BASE_PART + urlPart;
        }
        return URL_BASE + BASE_PART + urlPart + postFix.part;
    }

    /**
     * V2接口的请求，请求接口不会大于三部分
     *
     * @param id      可传空
     * @param preFix  可传空
     * @param postFix 可传空
     * @return
     */
    public static String getV2IDRelatedUrl(String id, String preFix, String postFix) {
        // Branch order matters. The first three branches each fire when one argument is empty and
        // the other two are merely non-null, so an empty string in those two still passes and adds
        // nothing. Traces with (id, preFix, postFix): ("5", null, "/x") gives v2/5/x; ("12",
        // "city/", null) gives v2/city/12; (null, "myfavour/", "guider") gives v2/myfavour/guider.
        // With all three non-empty, only the fifth branch matches, giving preFix + id + postFix.
        if (TextUtils.isEmpty(preFix) && id != null && postFix != null) {
            return URL_BASE + BASE_PART_V2 + id + postFix;
        } else if (TextUtils.isEmpty(id) && preFix != null && postFix != null) {
            return URL_BASE + BASE_PART_V2 + preFix + postFix;
        } else if (TextUtils.isEmpty(postFix) && preFix != null && id != null) {
            return URL_BASE + BASE_PART_V2 + preFix + id;
        } else if (!TextUtils.isEmpty(preFix) && TextUtils.isEmpty(postFix) && TextUtils.isEmpty(id)) {
            return URL_BASE + BASE_PART_V2 + preFix;
        } else if (!TextUtils.isEmpty(preFix) && !TextUtils.isEmpty(postFix) && !TextUtils.isEmpty(id)) {
            return URL_BASE + BASE_PART_V2 + preFix + id + postFix;
        } else {
            // Reached when id alone or postFix alone is non-null with the other two null, and when
            // all three are null. In those cases the given value is dropped and the bare
            // /tourist/services/v2/ path is returned.
            return URL_BASE + BASE_PART_V2;
        }
    }

    /**
     * 获取和问答有关的URl地址
     */
    public static String getQARelatedUrl(int qaId, BizUrlPart postFix) {
        // The slash comes after the ID, so a suffix here needs no leading slash: 7 with QA_IS_READ
        // gives .../tourist/services/qa/7/isread. With no suffix, the URL keeps its trailing
        // slash, as in .../qa/7/.
        String urlPart = "qa/" + qaId + "/";
        if (postFix == null || postFix.part == null || postFix.part.length() == 0) {
            return URL_BASE + BASE_PART + urlPart;
        }
        return URL_BASE + BASE_PART + urlPart + postFix.part;
    }

    /**
     * 获取APRecord ID
     *
     * @param viewId   景点ID
     * @param guiderId 导游ID
     * @return
     */
    @Deprecated
    public static String getAPRecordSetPart(String viewId, String guiderId) {
        // Produces URL_BASE + "/tourist/services/recordset/" + viewId + "/" + guiderId, for
        // example .../recordset/4/9. A null ID is appended as "null".
        StringBuilder builder = new StringBuilder();
        builder.append(getBizUrl(BizUrlPart.RECORDSET_AP));
        builder.append(viewId);
        builder.append("/");
        builder.append(guiderId);
        return builder.toString();
    }

    public static String getApRecordSetPart(String recordSetId) {
        // Single-ID form: "21" gives .../tourist/services/recordset/21.
        return getBizUrl(BizUrlPart.RECORDSET_AP) + recordSetId;
    }

    /**
     * 获取套餐详情的连接
     *
     * @param lineId
     * @return
     */
    public static String getLineDetailUrl(String lineId) {
        // LINE_DETAIL ends with a slash, so "8" gives .../tourist/services/lineinfo/8.
        return getBizUrl(BizUrlPart.LINE_DETAIL) + lineId;
    }
    /**
     * 获取请求连接，有BASE_PART
     *
     * @param part
     * @return
     */
    public static String getBizUrlGET(UrlUtil.BizUrlPart part, Map<String, String> map) {

        String temp = getBizUrl(part);
        // A null or empty map returns the plain getBizUrl result with no "?".
        if (map == null || map.size() == 0) {
            return temp;
        }
        for (String s : map.keySet()) {

            // Pairs are appended without URL-encoding, in the map's iteration order. The first
            // pair gets "?" unless the URL already contains one, and later pairs get "&".
            // CITY_LIST with {a=1, b=2} gives .../allcities?a=1&b=2, while GET_STRATEGY, whose
            // fragment already ends in "?", gives .../strategy/page?&a=1. A null value becomes
            // "a=null".
            temp += (temp.indexOf('?') < 0 ? "?" : "&") + s + "=" + map.get(s);
        }

        return temp;
    }

}
