/*
 * Implements the request interface on top of the OkHttpUtils client. Each call turns the
 * ParamDescription into an OkHttp Request through OkHttpUtils.getRequest, then either runs it on
 * the calling thread or queues it with the callback.
 */
package com.gallerix.imguider.utils.networkutil.okhttputil;

import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalCallback;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalRequest;
import com.gallerix.imguider.utils.networkutil.basehttp.ParamDescription;

import java.io.IOException;

import okhttp3.Response;

/**
 * @Description: okhttp实现
 */
public class OkHttpNormalRequest<C extends NormalCallback> implements NormalRequest<C, Response> {
    public static final String TAG = LogUtils.makeLogTag(OkHttpNormalRequest.class);
    private OkHttpUtils mHttpUtils;

    public OkHttpNormalRequest(OkHttpUtils okHttpUtils) {
        mHttpUtils = okHttpUtils;
    }


    @Override
    public Response doSyncGet(ParamDescription param) {
        // Returns null when the call throws IOException, so callers must check for null. The HTTP
        // method comes from param rather than from this method's name, so this behaves exactly
        // like doSyncPost.
        Response response = null;
        try {
            response = mHttpUtils.getmOkHttpClient().newCall(OkHttpUtils.getRequest(param)).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return response;
    }

    @Override
    public void doAsyncGet(ParamDescription param, C callback) {
        // Queues the call on OkHttp's dispatcher, and the callback, which enqueue requires to be
        // an OkHttp Callback, runs on a background thread. Get and post differ only in the method
        // set in param.
        mHttpUtils.getmOkHttpClient().newCall(OkHttpUtils.getRequest(param)).enqueue(callback);
    }

    @Override
    public Response doSyncPost(ParamDescription param) {
        Response response = null;
        try {
            response = mHttpUtils.getmOkHttpClient().newCall(OkHttpUtils.getRequest(param)).execute();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.loggerDebug(TAG, "doSyncPost + 载请求之前出现异常");
        }

        return response;
    }

    @Override
    public void doAsyncPost(ParamDescription param, C callback) {
        mHttpUtils.getmOkHttpClient().newCall(OkHttpUtils.getRequest(param)).enqueue(callback);
    }
}
