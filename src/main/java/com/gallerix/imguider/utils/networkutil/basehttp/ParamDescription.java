/*
 * Carries what is needed to issue one HTTP request: URL, method, headers, content type, and a body
 * given as typed maps, a JSON string, a plain string or a request bean. Headers collect in one
 * map. Each read through getmHeaderMap adds language, country, platform and currency entries to
 * it. toString summarizes the URL, headers and body for logging.
 */
package com.gallerix.imguider.utils.networkutil.basehttp;

import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.requestbean.RequestBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数设置类
 */


public class ParamDescription<T  extends RequestBean > {
    private String mUrl;                                            //访问URL路径
    private Map<String, String> mHeaderMap = new HashMap<>();//访问头部
    /**
     * Keyed by body type, so one request can hold parameter groups for several ContentTypeEnum
     * values. It stays null until set.
     */
    private Map<ContentTypeEnum, Map<String, Object>> mBodyMap;//访问参数
    T mRequestBean;                                                //  请求bean
    private  String mStringBody;
    private ContentTypeEnum mContentType;
    private CallMethod method;
    /**
     * Defaults to true and is only read back through isNormal here.
     */
    private boolean isNormal = true;
    private String mJsonString;

    public ContentTypeEnum getContentType() {
        return mContentType;
    }

    public void setContentType(ContentTypeEnum contentType) {
        mContentType = contentType;
    }

    public String getStringBody() {
        return mStringBody;
    }

    public void setStringBody(String stringBody) {
        mStringBody = stringBody;
    }





    public CallMethod getMethod() {
        return method;
    }

    public void setMethod(CallMethod method) {
        this.method = method;
    }

    public T getmRequestBean() {
        return mRequestBean;
    }

    public void setmRequestBean(T mRequestBean) {
        this.mRequestBean = mRequestBean;
    }

    public Map<ContentTypeEnum, Map<String, Object>> getmBodyMap() {
        return mBodyMap;
    }

    public void setmBodyMap(Map<ContentTypeEnum, Map<String, Object>> mBodyMap) {
        this.mBodyMap = mBodyMap;
    }

    public Map<String, String> getmHeaderMap() {
        // These values are taken at read time, so a change of language or currency between
        // requests is picked up. They overwrite same-named entries added through setmHeaderMap.
        mHeaderMap.put("lang", LanguageUtil.getInstant().getLanguage() + "-" + LanguageUtil.getInstant().getCountry());
        mHeaderMap.put("country", LanguageUtil.getInstant().getCountry());
        mHeaderMap.put("platform", "android");
        mHeaderMap.put("currency" ,PreferenceUtils.INSTANCE.getPriceType());
        return mHeaderMap;
    }

    public void setmHeaderMap(Map<String, String> mHeaderMap) {
        // Merges into the existing map instead of replacing it. A null map is ignored, and keys
        // already present are overwritten by the incoming values.
        if(mHeaderMap!= null) {
            this.mHeaderMap.putAll(mHeaderMap);
        }
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public boolean isNormal() {
        return isNormal;
    }

    public void setNormal(boolean normal) {
        isNormal = normal;
    }

    public String getmJsonString() {
        return mJsonString;
    }

    public void setmJsonString(String mJsonString) {
        this.mJsonString = mJsonString;
    }


    @Override
    public String toString() {
        String headerString = null;
        String bodyString = null;
        // The header map holds the four default entries only if getmHeaderMap has already been
        // called.
        if(mHeaderMap!= null){
            headerString = mHeaderMap.toString();
        }
        // If there is no body map, the JSON string is shown instead. The string body and the
        // request bean never appear in this summary.
        if(mBodyMap != null){
            bodyString = mBodyMap.toString();
        }else{
            bodyString =mJsonString;
        }

        return "ParamDescription = Url: "+mUrl+"; Header: "+headerString+";  Body: " +bodyString;
    }


    /**
     * BODY type
     */
    public enum ContentTypeEnum{
        STRING("string"),
        BINARY("binary"),
        FILE("file"),
        JSON("JSON")
        ;
        /**
         * JSON uses the label "JSON", while the other types use lowercase labels.
         */
        String mType;

        ContentTypeEnum(String type) {
            mType = type;
        }

    }
}
