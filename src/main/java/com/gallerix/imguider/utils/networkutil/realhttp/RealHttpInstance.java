/*
 * Builds and starts the app's HTTP calls, one static method per endpoint, to its backend and to a
 * few outside URLs. Every method follows the same path. It creates a Sender around an
 * OkHttpNormalRequest over OkHttpUtils.getInstance(), then fills a fresh ParamDescription with a
 * URL from UrlUtil, an optional header map and a body. It sets a CallMethod and hands the
 * description and the caller's RealCallback to doAsyncPost or doAsyncGet. The body comes in one of
 * four forms: a request bean, a hand-built JSON string, a fastjson-serialized string body marked
 * BINARY with setNormal(false), or a FILE body map for uploads. The class keeps no state beyond
 * one constant, so calls need no order, and the two methods returning Response call doSyncPost or
 * doSyncGet instead of taking a callback.
 */
package com.gallerix.imguider.utils.networkutil.realhttp;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.gallerix.imguider.uiv2.album_edit_comment.CommentRequestBean;
import com.gallerix.imguider.uiv2.ticket.add_contact.ContactBean;
import com.gallerix.imguider.uiv2.translate.utils.MD5;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.CallMethod;
import com.gallerix.imguider.utils.networkutil.basehttp.ParamDescription;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.okhttputil.OkHttpNormalRequest;
import com.gallerix.imguider.utils.networkutil.okhttputil.OkHttpUtils;
import com.gallerix.imguider.utils.networkutil.requestbean.AskGuiderBean;
import com.gallerix.imguider.utils.networkutil.requestbean.AuthenticationPhoneBean;
import com.gallerix.imguider.utils.networkutil.requestbean.GradeBean;
import com.gallerix.imguider.utils.networkutil.requestbean.MyOrdersRequestBean;
import com.gallerix.imguider.utils.networkutil.requestbean.PageRequest;
import com.gallerix.imguider.utils.networkutil.requestbean.QAReadStatusRequestBean;
import com.gallerix.imguider.utils.networkutil.requestbean.RequestBean;
import com.gallerix.imguider.utils.networkutil.requestbean.RqAllCityList;
import com.gallerix.imguider.utils.networkutil.requestbean.RqCheckCode;
import com.gallerix.imguider.utils.networkutil.requestbean.RqFeekBack;
import com.gallerix.imguider.utils.networkutil.requestbean.RqGoogleIABCheckBean;
import com.gallerix.imguider.utils.networkutil.requestbean.RqGooglePurchaseBean;
import com.gallerix.imguider.utils.networkutil.requestbean.RqGuiderList;
import com.gallerix.imguider.utils.networkutil.requestbean.RqMainCityInfo;
import com.gallerix.imguider.utils.networkutil.requestbean.RqOtherRegist;
import com.gallerix.imguider.utils.networkutil.requestbean.RqRegisterAndForgotPW;
import com.gallerix.imguider.utils.networkutil.requestbean.RqUserCollection;
import com.gallerix.imguider.utils.networkutil.requestbean.RqUserLogin;
import com.gallerix.imguider.utils.networkutil.requestbean.RqZFBean;
import com.gallerix.imguider.utils.networkutil.requestbean.UpdateUserInfoBean;
import com.gallerix.imguider.utils.networkutil.requestbean.ViewQuestionsRequestBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class RealHttpInstance {
    /**
     * Header name used by every token-carrying method in this class; changing it renames the login
     * header for all of these calls at once.
     */
    public static final String TOKEN_KEY_FOR_REQUEST = "token";

    /**
     * Posts the given RqMainCityInfo bean as the body to the CITY_VIEWS part, with no header map
     * at all, so the request carries no token and depends only on the bean's fields.
     */
    public static void getCityViwes(RqMainCityInfo paramBean, RealCallback callback) {
        // Each call builds its own Sender and OkHttpNormalRequest, so no request object is shared
        // between concurrent calls made through this class.
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.CITY_VIEWS));
        paramDescription.setmRequestBean(paramBean);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Wraps type, id and couponid in an RqGooglePurchaseBean and posts it with the token header to
     * the GOOGLE_IAB_ORDER part; the server reply reaches the caller only through the callback.
     */
    public static void getGoogleIABOrder(String token,String type,String id,String couponid,RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        // A new HashMap per call; HashMap accepts a null value, so a null token is put into the
        // header map as is rather than being dropped here.
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        paramDescription.setmHeaderMap(headerMap);
        RqGooglePurchaseBean rqbean = new RqGooglePurchaseBean(type,id,couponid);
        paramDescription.setmRequestBean(rqbean);
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.GOOGLE_IAB_ORDER));
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Posts an RqGoogleIABCheckBean built from orderid and notorderid to GOOGLE_IAB_CHECK, and
     * returns the okhttp3 Response from doSyncPost instead of using a callback. The caller gets
     * the Response on its own thread and owns it: OkHttp requires the response body to be closed
     * once it has been read.
     */
    public static Response sendGoogleIABReportSync(String token,String orderid,String notorderid) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        paramDescription.setmHeaderMap(headerMap);
        RqGoogleIABCheckBean rqbean = new RqGoogleIABCheckBean(orderid,notorderid);
        paramDescription.setmRequestBean(rqbean);
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.GOOGLE_IAB_CHECK));
        paramDescription.setMethod(CallMethod.POST);
        return sender.doSyncPost(paramDescription);
    }

    /**
     * Posts to the GET_STRATEGY part with the token header, putting paging in the URL and
     * filtering in a JSON body built by hand from city plus two fixed fields.
     */
    public static void getStrategy(String token,String city,String pageno,String pagesize,RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        paramDescription.setmHeaderMap(headerMap);
        // The page values are appended directly, with no separator added here, so any '?' or '&'
        // before them has to come from the GET_STRATEGY part. For example, pageno "1" and pagesize
        // "20" add "pageno=1&pagesize=20" to the end of that part.
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.GET_STRATEGY)+ "pageno="+pageno+"&pagesize="+pagesize);
        // City is concatenated between quotes without escaping, unlike the fastjson-quoted strings
        // used elsewhere in this class; city "X" gives {"city":"X","type":"1","status":"2"}.
        paramDescription.setmJsonString("{\"city\":\""+city+"\",\"type\":\"1\",\"status\":\"2\"}");
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Builds the same request as sendGoogleIABReportSync (token header, RqGoogleIABCheckBean,
     * GOOGLE_IAB_CHECK, POST) but sends it through doAsyncPost with a callback; keep the two in
     * step when either changes.
     */
    public static void sendGoogleIABReportAsync(String token,String orderid,String notorderid,RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        paramDescription.setmHeaderMap(headerMap);
        RqGoogleIABCheckBean rqbean = new RqGoogleIABCheckBean(orderid,notorderid);
        paramDescription.setmRequestBean(rqbean);
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.GOOGLE_IAB_CHECK));
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Posts the RqOtherRegist bean to USER_OTHER_REGISTER with no token header.
     */
    public static void userOtherRegist(RqOtherRegist paramBean, RealCallback callback) {
        Sender<Response, RealCallback, OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.USER_OTHER_REGISTER));
        paramDescription.setmRequestBean(paramBean);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Posts the RqUserCollection bean with the token header to USER_COLLECTION. The header map is
     * built before the ParamDescription, but only the values set before doAsyncPost matter, so the
     * order of the setters is free.
     */
    public static void userCollection(RqUserCollection paramBean,String token, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.USER_COLLECTION));
        paramDescription.setmRequestBean(paramBean);
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Calls the FANYI_URL endpoint directly with GET rather than going through UrlUtil.getBizUrl.
     * It authenticates with an app id and a per-call MD5 signature and uses no token header.
     */
    public static void getFanyiData(String text,String from,String to,RealCallback callback) {
        // Both credentials come from PreferenceUtils under fixed keys; when a key is unset, the
        // second argument given here is used, and the signature is computed from whichever values
        // are returned.
        String appid=PreferenceUtils.INSTANCE.getString("app_baidu_fanyi_key","YOUR_BAIDU_FANYI_APP_ID");
        String securitykey = PreferenceUtils.INSTANCE.getString("app_baidu_fanyi_key_miyao","YOUR_BAIDU_FANYI_SECRET_KEY");
        // The current time in milliseconds serves as the salt. It goes both into the signed string
        // and into the URL, so the receiver can recompute the same signature.
        String salt =String.valueOf(System.currentTimeMillis());

        // request signature: MD5 of appid + query + salt + secret key
        String sign2 = appid+text+salt+securitykey;

        // With appid "A", text "hi", salt "123" and key "K", the signed string is "Ahi123K" and
        // its MD5 hex becomes the sign parameter. The raw text is signed, not its encoded form.
        String md5miyao = MD5.md5(sign2);
        // Only q is passed through Uri.encode; from, to, appid, salt and sign are inserted as they
        // are. The secret key itself never appears in the URL, only its contribution to the MD5.
        String totalurl=UrlUtil.FANYI_URL+"?from="+from+"&to="+to+"&appid="+appid+"&q="+Uri.encode(text)+"&salt="+salt+"&sign="+md5miyao;

        Sender<Response, RealCallback, OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(totalurl);
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription,callback);
    }


    /**
     * Posts the AskGuiderBean with the token header to ASK_GUIDER.
     */
    public static void askGuider(AskGuiderBean paramBean,String token, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.ASK_GUIDER));
        paramDescription.setmRequestBean(paramBean);
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }
    /**
     * Posts to the QINIU_TOKEN part with the token header and no body setter called, so the token
     * in the header is the only caller-supplied input.
     */
    public static void qiNiuToken(String token, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.QINIU_TOKEN));
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }


    /**
     * Posts the PageRequest with the token header to a URL that UrlUtil.getCityRelatedUrl builds
     * from cityID and the CITY_MAP_SCENIC part.
     */
    public static void getMapCityScenic(String cityID, String token, PageRequest paramBean, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setmUrl(UrlUtil.getCityRelatedUrl(cityID,
                UrlUtil.BizUrlPart.CITY_MAP_SCENIC));
        paramDescription.setmRequestBean(paramBean);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Builds the same URL, header, body and method as getMapCityScenic; a change meant for one of
     * the two has to be made in both.
     */
    public static void getMapCityScenicV2(String cityID, String token, PageRequest paramBean, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setmUrl(UrlUtil.getCityRelatedUrl(cityID,
                UrlUtil.BizUrlPart.CITY_MAP_SCENIC));
        paramDescription.setmRequestBean(paramBean);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Posts the PageRequest with the token header to GUIDER_PAGE_DATA with guiderNum appended
     * directly; guiderNum "7" turns the part into part + "7", so any separator must already end
     * the part.
     */
    public static void getGuiderCityExplain(String token, String guiderNum, PageRequest paramBean, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.GUIDER_PAGE_DATA)+guiderNum);
        paramDescription.setmRequestBean(paramBean);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Reads one city line through UrlUtil.getLineRelatedUrl with a null sub-part; a null token
     * sends the request without any header map instead of an empty token.
     */
    public static void getCityLineExplain(String token, String lineId, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = null;
        // The header map is only created and set when a token exists. Anonymous callers therefore
        // leave ParamDescription's header map at whatever default it holds.
        if(token!=null){
            headerMap = new HashMap<>();
            headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
            paramDescription.setmHeaderMap(headerMap);
        }
        paramDescription.setmUrl(UrlUtil.getLineRelatedUrl(lineId,
                null));
        paramDescription.setMethod(CallMethod.GET);
        // The method is set to GET while the call is routed through doAsyncPost, so Sender
        // receives both and its own code decides which one takes effect.
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Fetches the FOREX_LIST part with no header and no body.
     */
    public static void getForexList(RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.FOREX_LIST));
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Loads the city URL built by getCityRelatedUrl with a null sub-part, without a token.
     */
    public static void changeCity(String cityNum, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getCityRelatedUrl(cityNum, null));
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Posts the RqGuiderList bean to the GUIDER_LIST sub-path of the city given by cityID; the
     * token header is added only when token is non-null.
     */
    public static void getGuiderList(String token, String cityID,RqGuiderList paramBean, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = null;
        if(token!=null){
            headerMap = new HashMap<>();
            headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
            paramDescription.setmHeaderMap(headerMap);
        }
        paramDescription.setmUrl(UrlUtil.getCityRelatedUrl(cityID,UrlUtil.BizUrlPart.GUIDER_LIST));
        paramDescription.setmRequestBean(paramBean);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * GETs BOUGHT_INFO with lineId appended directly, adding the token header only when one is
     * given.
     */
    public static void getBoughtInfo(String token, String lineId, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = null;
        if(token!=null){
            headerMap = new HashMap<>();
            headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
            paramDescription.setmHeaderMap(headerMap);
        }
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.BOUGHT_INFO)+lineId);
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription,callback);
    }

    /**
     * Posts the PageRequest to MY_CONSUMS; the token header is optional and is skipped when token
     * is null.
     */
    public static void getConsumptionDetails(String token, PageRequest paramBean, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = null;
        if(token!=null){
            headerMap = new HashMap<>();
            headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
            paramDescription.setmHeaderMap(headerMap);
        }
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.MY_CONSUMS));
        paramDescription.setmRequestBean(paramBean);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }
    /**
     * Posts the PageRequest to MY_MESSAGE, with the optional token header handled the same way as
     * in getConsumptionDetails.
     */
    public static void getMyMessage(String token, PageRequest paramBean, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = null;
        if(token!=null){
            headerMap = new HashMap<>();
            headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
            paramDescription.setmHeaderMap(headerMap);
        }
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.MY_MESSAGE));
        paramDescription.setmRequestBean(paramBean);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }
    /**
     * Posts a one-field JSON search body to HOME_SEARCH, attaching the token header only when it
     * is non-null.
     */
    public static void postSearch(String token,String key, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = null;
        if(token!=null){
            headerMap = new HashMap<>();
            headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
            paramDescription.setmHeaderMap(headerMap);
        }
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.HOME_SEARCH));
        // String.valueOf turns a null key into the text "null", and fastjson then quotes and
        // escapes it. A key of a"b is sent as {"key":"a\"b"}, and a null key as {"key":"null"}.
        paramDescription.setmJsonString("{\"key\":"+JSON.toJSONString(String.valueOf(key))+"}");
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * GETs V2_MY_FAVOUR with favourtype appended directly, so favourtype "1" yields the part
     * followed by "1".
     */
    public static void getV2MyCollection( String token,String favourtype, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = null;
        if(token!=null){
            headerMap = new HashMap<>();
            headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
            paramDescription.setmHeaderMap(headerMap);
        }
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.V2_MY_FAVOUR)+favourtype);
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription,callback);
    }

    /**
     * Posts an empty JSON object to REWARD_LIST with lineId appended. The "{}" body gives the POST
     * an explicit JSON body even though all the data sits in the URL.
     */
    public static void getRewardList(String token, String lineId, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = null;
        if(token!=null){
            headerMap = new HashMap<>();
            headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
            paramDescription.setmHeaderMap(headerMap);
        }
        paramDescription.setmJsonString("{}");
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.REWARD_LIST)+lineId);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * GETs LINEINFO with lineId appended, sending the token header only for a non-null token.
     */
    public static void getLineInfo(String token, String lineId, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = null;
        if(token!=null){
            headerMap = new HashMap<>();
            headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
            paramDescription.setmHeaderMap(headerMap);
        }
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.LINEINFO)+lineId);
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription,callback);
    }

    /**
     * Posts a reward for a line, taking the token from the stored login user instead of from a
     * parameter.
     */
    public static void postReward(String lineid, String gold, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = null;
        // getLoginUserInfo is called twice: once to test for a logged-in user and once to read the
        // token. A logged-out state sends the request with no header map.
        if(PreferenceUtils.INSTANCE.getLoginUserInfo()!=null){
            String token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken() ;
            headerMap = new HashMap<>();
            headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
            paramDescription.setmHeaderMap(headerMap);
        }
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.SPECIAL_REWARD));
        // lineid and gold are placed between quotes without escaping, so the reward goes as a JSON
        // string: lineid "5" and gold "10" give {"lineid":"5","reward":"10"}.
        paramDescription.setmJsonString("{\"lineid\":\""+lineid+"\",\"reward\":\""+gold+"\"}");
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * GETs SPECIAL_REWARD_INFO with lineid appended, with the token taken from the stored login
     * user when one exists.
     */
    public static void getRewardInfo(String lineid, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = null;
        if(PreferenceUtils.INSTANCE.getLoginUserInfo()!=null){
            String token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken() ;
            headerMap = new HashMap<>();
            headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
            paramDescription.setmHeaderMap(headerMap);
        }
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.SPECIAL_REWARD_INFO)+lineid);
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription,callback);
    }

    /**
     * GETs MORE_HOT_ALBUM, with the token header added only when token is non-null.
     */
    public static void getMoreAlbums(String token,RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = null;
        if(token!=null){
            headerMap = new HashMap<>();
            headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
            paramDescription.setmHeaderMap(headerMap);
        }
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.MORE_HOT_ALBUM));
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription,callback);
    }

    /**
     * Posts {"lineid":"<lineId>"} to PAY_PRO_ORDER; the token header is optional.
     */
    public static void payPreOrder(String token,String lineId,RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = null;
        if(token!=null){
            headerMap = new HashMap<>();
            headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
            paramDescription.setmHeaderMap(headerMap);
        }
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.PAY_PRO_ORDER));
        // lineId is concatenated without escaping, so it is expected to be a plain id: lineId "12"
        // produces {"lineid":"12"}.
        paramDescription.setmJsonString("{\"lineid\":\""+lineId+"\"}");
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Posts the RqFeekBack bean to USER_FEEDBACK, with the token header only for a non-null token.
     */
    public static void commitFeedBack(String token, RqFeekBack paramBean, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = null;
        if(token!=null){
            headerMap = new HashMap<>();
            headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
            paramDescription.setmHeaderMap(headerMap);
        }
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.USER_FEEDBACK));
        paramDescription.setmRequestBean(paramBean);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * GETs CITY_LIST with the token header set unconditionally, including when token is null.
     */
    public static void getCityList( String token,RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.CITY_LIST));
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription,callback);
    }

    /**
     * Builds the URL from cityNum and CITY_GUIDER_LIST and sets a PageRequest body with method
     * POST, then dispatches through doAsyncGet; Sender decides how the body and the declared
     * method are used on that path.
     */
    public static void getCityGuiderData(String cityNum,  String token, PageRequest mRequestBean, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setmUrl(UrlUtil.getCityRelatedUrl(cityNum,
                UrlUtil.BizUrlPart.CITY_GUIDER_LIST));
        paramDescription.setmRequestBean(mRequestBean);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncGet(paramDescription,callback);
    }

    /**
     * Requests payment order data from BITCOIN_INFO. The RqZFBean is serialized by fastjson into a
     * string body instead of being set as a request bean.
     */
    public static void getBitCoinOderInfo(String token, RqZFBean paramBean, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.BITCOIN_INFO));
        // setNormal(false) together with the BINARY content type selects the string-body path in
        // the request layer; the three payment methods below repeat the same three setters and
        // differ only in their URL part.
        paramDescription.setNormal(false);
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setContentType(ParamDescription.ContentTypeEnum.BINARY);
        // The whole bean becomes one JSON text via JSON.toJSONString, so which fields are sent
        // depends on fastjson's rules for RqZFBean's getters and fields.
        paramDescription.setStringBody(JSON.toJSONString(paramBean));
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Same string-body request as getBitCoinOderInfo, sent to the ALIPLAY_INFO part.
     */
    public static void getZFBOderInfo(String token, RqZFBean paramBean, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.ALIPLAY_INFO));
        paramDescription.setNormal(false);
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setContentType(ParamDescription.ContentTypeEnum.BINARY);
        paramDescription.setStringBody(JSON.toJSONString(paramBean));
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Same string-body request as getBitCoinOderInfo, sent to the WEIXIN_PAY part.
     */
    public static void getWeiXinOderInfo(String token, RqZFBean paramBean, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.WEIXIN_PAY));
        paramDescription.setNormal(false);
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setContentType(ParamDescription.ContentTypeEnum.BINARY);
        paramDescription.setStringBody(JSON.toJSONString(paramBean));
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Same string-body request as getBitCoinOderInfo, sent to the PAYPAL_PAY part.
     */
    public static void getPayPalOderInfo(String token, RqZFBean paramBean, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.PAYPAL_PAY));
        paramDescription.setNormal(false);
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setContentType(ParamDescription.ContentTypeEnum.BINARY);
        paramDescription.setStringBody(JSON.toJSONString(paramBean));
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Posts {"orderid":"<orderid>"} with the token header to a URL the caller passes in as
     * platform, so the caller chooses the endpoint.
     */
    public static void checkOrder(String token, String orderid, String platform, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        // platform is used as the complete URL with nothing from UrlUtil added to it, so it must
        // be an absolute URL.
        paramDescription.setmUrl(platform);
        paramDescription.setmJsonString("{\"orderid\":\""+orderid+"\"}");
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Posts caller-built JSON to GET_MOBILE_INFO with no token header.
     */
    public static void postMobileInfo(String mobile_info, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        // mobile_info is sent as the body exactly as given; the method neither checks nor builds
        // the JSON.
        paramDescription.setmJsonString(mobile_info);
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.GET_MOBILE_INFO));
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Posts a coupon code with the token header to EXCHANGE_COUPON.
     */
    public static void exchangeCoupon(String token, String code, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.EXCHANGE_COUPON));
        // fastjson quotes and escapes the code, so code ab"c becomes {"code":"ab\"c"}; a null code
        // is sent as the string "null".
        paramDescription.setmJsonString("{\"code\":"+JSON.toJSONString(String.valueOf(code))+"}");
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Posts to USER_FAST_USE with the coupon id as a path segment, with the token header and no
     * body setter.
     */
    public static void fastUse(String token, String couponId, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        // A "/" is inserted here, so couponId "42" produces the part followed by "/42"; the part
        // itself must not already end in a slash if a single one is wanted.
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.USER_FAST_USE)+"/"+couponId);
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Posts {"lineid":"<lineid>"} with the token header to USER_COUPON, with lineid left
     * unescaped.
     */
    public static void getUserCoupon(String token, String lineid, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.USER_COUPON));
        paramDescription.setmJsonString("{\"lineid\":\""+lineid+"\"}");
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * GETs APP_VERSION with no header or body.
     */
    public static void getVersion( RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.APP_VERSION));
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription, callback);
    }

    /**
     * GETs HOME_PAGE_V2 with no header or body.
     */
    public static void getHomePageData( RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.HOME_PAGE_V2));
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription, callback);
    }

    /**
     * GETs DESTINATION_HOME_PAGE_DATA with cityID appended directly and no token.
     */
    public static void getDestinationHomePageData(String cityID, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.DESTINATION_HOME_PAGE_DATA)+cityID);
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription, callback);
    }

    /**
     * GETs the guider list for a point, adding the token header unconditionally.
     */
    public static void getCityGuiderList(String viewid, String token, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        // The header map is first cleared and then replaced on the next line, so only headerMap
        // takes effect.
        paramDescription.setmHeaderMap(null);
        paramDescription.setmHeaderMap(headerMap);
        // viewid is followed by a fixed "/v2" suffix: viewid "17" yields the POINT_GUIDER_LIST
        // part + "17/v2".
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.POINT_GUIDER_LIST)+viewid+"/v2");
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription, callback);
    }

    /**
     * Posts the RqAllCityList bean to ALL_CITY_LIST without a token.
     */
    public static void getAllCityList( RqAllCityList paramBean,  RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.ALL_CITY_LIST));
        paramDescription.setmRequestBean(paramBean);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * GETs HOT_CITYS with no header or body.
     */
    public static void getHotDestination(RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.HOT_CITYS));
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription, callback);
    }

    /**
     * GETs HOME_HOT_RECODE with no header or body.
     */
    public static void getHomeHotRecord(RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.HOME_HOT_RECODE));
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription, callback);
    }

    /**
     * GETs CHANGE_USER_INFO with the token header, the same request that getUserInfo builds;
     * changeUserInfo posts to the same part.
     */
    public static void getV2UserInfo(String token, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap=new HashMap<>();
        ParamDescription paramDescription = new ParamDescription();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.CHANGE_USER_INFO));
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription, callback);
    }

    /**
     * Posts an empty JSON object to VIP_GUIDERS with the token header.
     */
    public static void getVipGuiders(String token, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap=new HashMap<>();
        ParamDescription paramDescription = new ParamDescription();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.VIP_GUIDERS));
        paramDescription.setmJsonString("{}");
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription, callback);
    }

    /**
     * Posts a play record with the token header to PLAY_POINT.
     */
    public static void playPoint(String token, String relationid, String type, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap=new HashMap<>();
        ParamDescription paramDescription = new ParamDescription();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.PLAY_POINT));
        // relationid and type are inserted between quotes without escaping: relationid "3" and
        // type "1" give {"relationid":"3","type":"1"}.
        paramDescription.setmJsonString("{\"relationid\":\""+relationid+"\",\"type\":\""+type+"\"}");
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription, callback);
    }

    /**
     * Posts the RqRegisterAndForgotPW bean to REGISTER_URL with no token; userForgotPassword posts
     * the same bean type to a different part.
     */
    public static void userRegister(RqRegisterAndForgotPW paramBean, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.REGISTER_URL));
        paramDescription.setmRequestBean(paramBean);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription, callback);
    }

    /**
     * Posts the UpdateUserInfoBean with the token header to UPDATE_USER_INFO.
     */
    public static void updateUserInfo(String token,UpdateUserInfoBean paramBean, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.UPDATE_USER_INFO));
        paramDescription.setmRequestBean(paramBean);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription, callback);
    }

    /**
     * Posts the AuthenticationPhoneBean with the token header to AUTHENTICATION_PHONE_BEAN.
     */
    public static void authenticationPhone(String token,AuthenticationPhoneBean paramBean, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.AUTHENTICATION_PHONE_BEAN));
        paramDescription.setmRequestBean(paramBean);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription, callback);
    }

    /**
     * Posts to CHECK_CODE_PASSWORD with only the token header and no body setter.
     */
    public static void getCheckCodePassword( String token, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.CHECK_CODE_PASSWORD));
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription, callback);
    }

    /**
     * Posts the RqCheckCode bean to CHECK_CODE without any token header.
     */
    public static void getCheckCode( RqCheckCode paramBean, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.CHECK_CODE));
        paramDescription.setmRequestBean(paramBean);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription, callback);
    }

    /**
     * Posts the RqUserLogin bean to USER_LOGIN with no header map, since no token is passed to
     * this method.
     */
    public static void userLogin(RqUserLogin paramBean,  RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.USER_LOGIN));
        paramDescription.setmRequestBean(paramBean);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription, callback);
    }

    /**
     * Posts to USER_OUT with the token header and no body setter, so the token is the only input
     * sent.
     */
    public static void outLogin(String token,  RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.USER_OUT));
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription, callback);
    }

    /**
     * Posts the RqRegisterAndForgotPW bean to USER_FORGOT_PASSWORD without a token.
     */
    public static void userForgotPassword(RqRegisterAndForgotPW paramBean, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.USER_FORGOT_PASSWORD));
        paramDescription.setmRequestBean(paramBean);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Uploads the file at path as a multipart-style body to USER_HEADIMG with the token header. It
     * uses setmBodyMap and setNormal(false) instead of a bean or JSON string.
     */
    public static void userHeaderImage(String path, String token,RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        // The outer map is keyed by content type and the inner map by form field name. Here the
        // only entry is FILE mapped to {"head": path}, so the request layer sees one file field
        // named "head" whose value is the path string.
        Map<ParamDescription.ContentTypeEnum, Map<String, Object>> bodyMap = new HashMap<>();
        Map<String,Object> bodyHead = new HashMap<>();
        bodyHead.put("head",path);
        bodyMap.put(ParamDescription.ContentTypeEnum.FILE,bodyHead);
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.USER_HEADIMG));
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setmBodyMap(bodyMap);
        paramDescription.setNormal(false);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * Posts a new real name with the token header to CHANGE_USER_INFO, the same part that
     * getUserInfo and getV2UserInfo read with GET.
     */
    public static void changeUserInfo(String token, String realname, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.CHANGE_USER_INFO));
        // fastjson quotes and escapes realname, so a name containing quotes stays valid JSON; a
        // null realname is sent as the string "null".
        paramDescription.setmJsonString("{\"realname\":"+JSON.toJSONString(String.valueOf(realname))+"}");
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }

    /**
     * GETs GET_RECHARGE_LIST with the token header.
     */
    public static void getRechargeList(String token,RealCallback callback) {
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.GET_RECHARGE_LIST));
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription,callback);
    }

    /**
     * Posts encode and the new password as one JSON object with the token header to
     * CHANGE_USER_PWD.
     */
    public static void changeUserPwd(String token,String encode,String pwd,RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.CHANGE_USER_PWD));
        // Both values are quoted by fastjson after String.valueOf, so encode "1" and pwd "p\"w"
        // give {"encode":"1","password":"p\"w"}; a null turns into the string "null".
        paramDescription.setmJsonString("{\"encode\":"+JSON.toJSONString(String.valueOf(encode))+",\"password\":"+JSON.toJSONString(String.valueOf(pwd))+"}");
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription,callback);
    }


    /**
     * GETs the record set URL built by UrlUtil.getApRecordSetPart from recordSetId, with the
     * request bean explicitly cleared and no token.
     */
    public static void getAPScenicRecordData(String recordSetId, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getApRecordSetPart(recordSetId));
        paramDescription.setmRequestBean(null);
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription, callback);
    }

    /**
     * GETs FANYI_KEY with an empty header map rather than none.
     */
    public static void getBindKey(RealCallback callback) {
        Map<String,String> headerMap = new HashMap<>();
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.FANYI_KEY));
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription,callback);
    }

    /**
     * GETs CHANGE_USER_INFO with the token header; the request matches getV2UserInfo's.
     */
    public static void getUserInfo(String token, RealCallback callback){
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.CHANGE_USER_INFO));
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription,callback);
    }

    /**
     * GETs the URL from UrlUtil.getLineDetailUrl, attaching the token header only for a non-null
     * token and clearing the request bean.
     */
    public static void getLineDetailData(String lineId, String token, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();

        Map<String,String> headerMap = null;
        if(token!=null){
            headerMap = new HashMap<>();
            headerMap.put(TOKEN_KEY_FOR_REQUEST,token);
            paramDescription.setmHeaderMap(headerMap);
        }
        paramDescription.setmUrl(UrlUtil.getLineDetailUrl(lineId));
        paramDescription.setmRequestBean(null);
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription, callback);
    }


    //tickets
    public static void getTicketList(String cityId, RealCallback callback){
        // GETs TICKET_LIST with cityId appended directly and no token header.
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.TICKET_LIST)+cityId);
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription, callback);
    }

    /**
     * Posts the PageRequest with the token header to MY_TICKET_LIST.
     */
    public static void getMyTicketList(String token,
                                       PageRequest pageRequest, RealCallback callback){
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> map = new HashMap<>();
        map.put(TOKEN_KEY_FOR_REQUEST,token);
        paramDescription.setmHeaderMap(map);
        paramDescription.setmRequestBean(pageRequest);
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.MY_TICKET_LIST));
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription, callback);
    }

    /**
     * Posts one page of the user's orders to MY_ORDERS with the token header.
     */
    public static void getMyOrders(int pageNo, int pageSize,String token, RealCallback callback){
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST, token);
        paramDescription.setmHeaderMap(headerMap);
        // The int page values are turned into strings by concatenation, so pageNo 2 and pageSize
        // 10 become "2" and "10" in the MyOrdersRequestBean.
        MyOrdersRequestBean requestBean = new MyOrdersRequestBean(""+pageNo,""+pageSize);
        paramDescription.setmRequestBean(requestBean);
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.MY_ORDERS));
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription, callback);
    }

    /**
     * Posts an order query of the given type to the MY_ORDERS part through
     * UrlUtil.getV2IDRelatedUrl with no id and no postfix, unlike getMyOrders, which uses
     * getBizUrl.
     */
    public static void getMyOrdersV2(String type, String token, RealCallback callback){
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();


        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST, token);
        paramDescription.setmHeaderMap(headerMap);
        // Paging is fixed to page "0" with size "999", so one call asks for up to 999 orders in a
        // single page instead of letting the caller page.
        Map<String,String> post = new HashMap<>();
        post.put("pageno", "0");
        post.put("pagesize","999");
        post.put("type",type);
        JSON.toJSONString(post);
        // The map is serialized by fastjson into the JSON body. With type "1" the object holds
        // pageno "0", pagesize "999" and type "1"; key order follows the HashMap.
        paramDescription.setmJsonString(JSON.toJSONString(post));
        paramDescription.setmUrl(UrlUtil.getV2IDRelatedUrl(null,
                UrlUtil.BizUrlPart.MY_ORDERS.part,
                null
        ));
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription, callback);
    }

    /**
     * Posts a rating and comment for a line with the token header to LINE_GRADE.
     */
    public static void ratingLine(String lineId, float score, String comment,
                                  String token, RealCallback callback){
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST, token);
        paramDescription.setmHeaderMap(headerMap);
        // The float score is cast to int, which truncates toward zero: 4.7 becomes 4 and 0.9
        // becomes 0, so half-star values are lost here.
        GradeBean gradeBean = new GradeBean(lineId, (int) score,comment);
        paramDescription.setmRequestBean(gradeBean);
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.LINE_GRADE));
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription, callback);
    }

    /**
     * Fetches MY_COLLECTION with the token header; the method is set to GET but the call goes
     * through doAsyncPost, and Sender handles that combination.
     */
    public static void getMyCollection(String token, RealCallback callback){
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST, token);
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.MY_COLLECTION));
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncPost(paramDescription, callback);
    }

    /**
     * Posts an empty JSON object with the token header to the COMMENTS sub-path that
     * getLineRelatedUrl builds for lineid.
     */
    public static void getLineAllComments(String lineid, String token,RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST, token);
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setmJsonString("{}");
        paramDescription.setmUrl(UrlUtil.getLineRelatedUrl(lineid,
                UrlUtil.BizUrlPart.COMMENTS));
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription, callback);
    }

    /**
     * Marks a question as read: qaId goes both into the QAReadStatusRequestBean body and into the
     * URL built by getQARelatedUrl with QA_IS_READ.
     */
    public static void sendQAReadStatus(int qaId,String token, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST, token);
        paramDescription.setmHeaderMap(headerMap);
        QAReadStatusRequestBean requestBean = new QAReadStatusRequestBean(qaId);
        paramDescription.setmRequestBean(requestBean);
        paramDescription.setmUrl(UrlUtil.getQARelatedUrl(qaId, UrlUtil.BizUrlPart.QA_IS_READ));
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription, callback);
    }

    /**
     * Posts a ViewQuestionsRequestBean for lineid with the token header to VIEW_QUESTIONS.
     */
    public static void getViewQuestions(String lineid, String token,RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST, token);
        paramDescription.setmHeaderMap(headerMap);
        ViewQuestionsRequestBean requestBean = new ViewQuestionsRequestBean(lineid);
        paramDescription.setmRequestBean(requestBean);
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.VIEW_QUESTIONS));
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription, callback);
    }

    /**
     * Posts an empty JSON object with the token header to MY_QUESTIONS.
     */
    public static void getMyQuestions(String token, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST, token);
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setmJsonString("{}");
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.MY_QUESTIONS));
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription, callback);
    }

    /**
     * Posts a CommentRequestBean of comment and unionid with the token header to ALBUM_COMMENT.
     */
    public static void sendAlbumComment(String comment, String unionid,String token,RealCallback callback){
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST, token);
        paramDescription.setmHeaderMap(headerMap);
        CommentRequestBean requestBean = new CommentRequestBean(comment,unionid);
        paramDescription.setmRequestBean(requestBean);
        paramDescription.setmUrl(UrlUtil.getBizUrl(UrlUtil.BizUrlPart.ALBUM_COMMENT));
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription, callback);

    }

    /**
     * Posts one page of an album's comments with the token header. It reuses MyOrdersRequestBean
     * only as a pageno/pagesize carrier, so pageno 1 and pagesize 20 send "1" and "20".
     */
    public static void getAllCommentsAlbum(String lineid, String token,int pageno,int pagesize, RealCallback callback){
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST, token);
        paramDescription.setmHeaderMap(headerMap);
        MyOrdersRequestBean requestBean = new MyOrdersRequestBean(""+pageno,""+pagesize);
        paramDescription.setmRequestBean(requestBean);
        // getV2IDRelatedUrl puts lineid between the ALL_COMMENT_ALBUM prefix and postfix parts, so
        // the id is a path piece rather than a body field.
        paramDescription.setmUrl(UrlUtil.getV2IDRelatedUrl(lineid,
                UrlUtil.BizUrlPart.ALL_COMMENT_ALBUM_PREFIX.part,
                UrlUtil.BizUrlPart.ALL_COMMENT_ALBUM_POSTFIX.part));
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription, callback);
    }

    /**
     * GETs ticket details with ticketid as the id segment after TICKET_DETAILS and no token.
     */
    public static void getTicketDetails(String ticketid, RealCallback callback){
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getV2IDRelatedUrl(ticketid,
                UrlUtil.BizUrlPart.TICKET_DETAILS.part,
                null
        ));
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription, callback);
    }

    /**
     * Posts the ContactBean with the token header to ADD_TOURISTS; the URL has neither an id nor a
     * postfix.
     */
    public static void addTourists(String token, ContactBean contactBean,RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST, token);
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setmRequestBean(contactBean);
        paramDescription.setmUrl(UrlUtil.getV2IDRelatedUrl(null,
                UrlUtil.BizUrlPart.ADD_TOURISTS.part,
                null
        ));
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription, callback);

    }

    /**
     * GETs GET_ALL_TOURISTS with the token header and no id in the URL.
     */
    public static void getTourists(String token,RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST, token);
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setmUrl(UrlUtil.getV2IDRelatedUrl(null,
                UrlUtil.BizUrlPart.GET_ALL_TOURISTS.part,
                null
        ));
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription, callback);
    }

    /**
     * Posts the given RequestBean with the token header to PAY_ORDER.
     */
    public static void getTicketPayOder(String token,String payType, RequestBean contactBean, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put(TOKEN_KEY_FOR_REQUEST, token);
        paramDescription.setmHeaderMap(headerMap);
        paramDescription.setmRequestBean(contactBean);
        // payType fills the id slot of getV2IDRelatedUrl, so the payment type selects the endpoint
        // path rather than being a body field.
        paramDescription.setmUrl(UrlUtil.getV2IDRelatedUrl(payType,
                UrlUtil.BizUrlPart.PAY_ORDER.part,
                null
        ));
        paramDescription.setMethod(CallMethod.POST);
        sender.doAsyncPost(paramDescription, callback);
    }

    /**
     * GETs the order detail with orderId in the URL and no token; a "{}" JSON string is also set,
     * and Sender decides whether a GET uses it.
     */
    public static void getTicketOderDetails(String orderId, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmJsonString("{}");
        paramDescription.setmUrl(UrlUtil.getV2IDRelatedUrl(orderId,
                UrlUtil.BizUrlPart.TICKET_ORDER_DETAIL.part,
                null
        ));
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription, callback);
    }

    /**
     * GETs LISTEN_TIME_COUNTER_ALBUM with nodeid as the id segment. The call is a hit counter with
     * no token or body, and its reply comes only through the callback.
     */
    public static void countAlbumListenTimes(String nodeid, RealCallback callback) {
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender = new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription paramDescription = new ParamDescription();
        paramDescription.setmUrl(UrlUtil.getV2IDRelatedUrl(nodeid,
                UrlUtil.BizUrlPart.LISTEN_TIME_COUNTER_ALBUM.part,
                null
        ));
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncGet(paramDescription, callback);
    }

    /**
     * Runs a GET on a complete URL supplied by the caller and returns the okhttp3 Response
     * synchronously. The caller owns the Response and must close it, as OkHttp requires.
     */
    public static Response getGoogleRoutePlanResult(String url){
        Sender<Response, RealCallback,OkHttpNormalRequest<RealCallback>> sender =
                getSender();
        ParamDescription param = new ParamDescription();
        param.setMethod(CallMethod.GET);
        param.setmUrl(url);
        return sender.doSyncGet(param);
    }

    /**
     * Builds a new Sender over a new OkHttpNormalRequest on each call. Within this class only
     * getGoogleRoutePlanResult uses it; the other methods repeat the same construction inline.
     */
    public static Sender<Response, RealCallback, OkHttpNormalRequest<RealCallback>> getSender() {
        return new Sender<>(new OkHttpNormalRequest(OkHttpUtils.getInstance()));
    }
}
