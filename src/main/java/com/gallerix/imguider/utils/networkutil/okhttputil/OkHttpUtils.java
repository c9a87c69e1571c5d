/*
 * Holds one process-wide OkHttpClient and turns a ParamDescription into an OkHttp Request.
 * getRequest picks the GET or POST builder from the param's method. POST then chooses a JSON body,
 * a raw string body or a multipart form, depending on the param's flags. The request builders are
 * static and keep no state, while the client is reached through getInstance().
 */
package com.gallerix.imguider.utils.networkutil.okhttputil;

import com.alibaba.fastjson.JSON;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalHttpUtil;
import com.gallerix.imguider.utils.networkutil.basehttp.ParamDescription;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * @Description: okhttp 工具类
 */

public class OkHttpUtils implements NormalHttpUtil {
    private static OkHttpUtils mOkHttpUtils;
    public static final MediaType MIXED = MediaType.parse("multipart/mixed");
    public static final MediaType ALTERNATIVE = MediaType.parse("multipart/alternative");
    public static final MediaType DIGEST = MediaType.parse("multipart/digest");
    public static final MediaType PARALLEL = MediaType.parse("multipart/parallel");
    public static final MediaType FORM = MediaType.parse("multipart/form-data");

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * 获得实例对象
     *
     * @return 返回实例
     */
    public static OkHttpUtils getInstance() {
        // Double-checked lazy creation: the inner check stops two threads that both saw null from
        // each building a client.
        if (mOkHttpUtils == null) {
            synchronized (OkHttpUtils.class) {
                if (mOkHttpUtils == null)
                    mOkHttpUtils = new OkHttpUtils();
            }
        }

        return mOkHttpUtils;
    }

    /**
     * okHttp对象
     */
    private OkHttpClient mOkHttpClient;


    private OkHttpUtils() {
        // The 30-second connect, read and write timeouts apply to every call made with this
        // client, both sync and queued.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool())
                .build();
    }

    public OkHttpClient getmOkHttpClient() {
        return mOkHttpClient;
    }

    public static Request getRequest(ParamDescription param) {
        Request request = null;
        // Methods other than GET and POST match no case and return null. A null method throws
        // NullPointerException, as switching on a null enum always does.
        switch (param.getMethod()) {
            case GET:
                request = getGETRequest(param);
                break;
            case POST:
                request = getPostRequest(param);
        }

        return request;
    }

    private static Request getPostRequest(ParamDescription param) {
        String url = param.getmUrl();
        Request.Builder builder = new Request.Builder().url(url);
        Map<String, String> mapHeader = param.getmHeaderMap();
        if (mapHeader != null && mapHeader.size() > 0) {
            for (String key : mapHeader.keySet()) {
                // Unlike the GET path, header values are passed on without a null check; header()
                // replaces any earlier value set for the same name.
                builder.header(key, mapHeader.get(key));
            }
        }

        Request request;
        // isNormal wins over the content type. The body is then JSON serialized by fastjson from
        // the request bean, or the raw JSON string when no bean is set.
        if (param.isNormal()) {
            LogUtils.loggerDebug("http_img","normal");
            String params;
            if (param.getmRequestBean() == null) {
                params = param.getmJsonString();
            } else {
                params = JSON.toJSONString(param.getmRequestBean());
            }

            request = builder.post(getJSONRequestBody(params)).build();
        } else if (param.getContentType() != null && param.getContentType() == ParamDescription.ContentTypeEnum.BINARY) {
            LogUtils.loggerDebug("http_img","string");
            // The string body is sent as bytes under the JSON media type; a null string throws
            // NullPointerException at getBytes.
            String body = param.getStringBody();
            request = builder.post(RequestBody.create(JSON_TYPE, body.getBytes())).build();
            LogUtils.loggerDebug("http_img","request :" + request.body().toString());
        } else {
            LogUtils.loggerDebug("http_img","multiple");
            // Any other case becomes multipart form data built from the body map, which is keyed
            // by content type.
            Map<ParamDescription.ContentTypeEnum, Map<String, Object>> body = param.getmBodyMap();
            request = builder.post(getMultipartFormBody(body)).build();
        }

        return request;
    }

    /**
     * 文件项按路径作为png上传，其余项作为表单字段
     */
    private static RequestBody getMultipartFormBody(Map<ParamDescription.ContentTypeEnum, Map<String, Object>> body) {
        if (body == null) {
            return null;
        }
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder();
        multiBuilder.setType(FORM);
        Set<ParamDescription.ContentTypeEnum> set = body.keySet();
        for (ParamDescription.ContentTypeEnum type : set) {
            Map<String, Object> temp = body.get(type);
            switch (type) {
                // Each FILE entry uses its key as both the field name and the file name, and its
                // value as a file path sent as PNG; a null value maps to new File("").
                case FILE:
                    if (temp.keySet() != null) {
                        for (String key : temp.keySet()) {
                            if (temp.get(key) == null) {
                                multiBuilder.addFormDataPart(key, key, RequestBody.create(MEDIA_TYPE_PNG, new File("")));
                            } else {
                                multiBuilder.addFormDataPart(key, key, RequestBody.create(MEDIA_TYPE_PNG, new File((String) temp.get(key))));
                            }
                        }
                    }
                    break;
                default:
                    // Other content types add plain form fields. Each value is cast to String, so
                    // a non-String value throws ClassCastException.
                    for (String key : temp.keySet()) {
                        multiBuilder.addFormDataPart(key, (String) temp.get(key));
                    }
                    break;
            }
        }

        return multiBuilder.build();
    }

    private static Request getGETRequest(ParamDescription param) {
        String url = param.getmUrl();
        // A null URL returns null, and getRequest passes that on to the caller.
        if (url == null) {
            return null;
        }
        Request.Builder builder = new Request.Builder().url(url);
        Map<String, String> mapHeader = param.getmHeaderMap();
        if (mapHeader != null && mapHeader.size() > 0) {
            for (String key : mapHeader.keySet()) {
                // A null header value is sent as an empty string instead of being passed to
                // header().
                String value = "";
                if (mapHeader.get(key) != null) {
                    value = mapHeader.get(key);
                }
                builder.header(key, value);
            }
        }

        Request request = builder.get().build();

        return request;
    }

    /**
     * 获取Json的请求体
     *
     * @param json
     * @return
     */
    private static RequestBody getJSONRequestBody(String json) {
        // Null JSON becomes an empty body with the JSON media type rather than failing.
        RequestBody body = RequestBody.create(JSON_TYPE, json == null ? "" : json);
        return body;
    }


}
