/*
 * Thin generic front for a NormalRequest. Each method logs an HTTP verb and the ParamDescription
 * serialized to JSON with fastjson, then delegates to the wrapped request. The sync calls return
 * the request's N result, and the async calls pass the callback through untouched. The logged verb
 * depends on which method is called, not on the description's own method setting.
 */
package com.gallerix.imguider.utils.networkutil.realhttp;

import com.alibaba.fastjson.JSON;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalCallback;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalRequest;
import com.gallerix.imguider.utils.networkutil.basehttp.ParamDescription;

public class Sender<N,C extends  NormalCallback,R extends NormalRequest<C,N>>{
    public static final String TAG = LogUtils.makeLogTag(Sender.class);
    /**
     * The only state a Sender holds; FileDownloader builds a fresh Sender around a new
     * OkHttpNormalRequest for each request.
     */
    private R mRequest;


    public Sender(R normalCall){
        mRequest=normalCall;
    }
    public N doSyncGet(ParamDescription description){
        LogUtils.requestLogger("GET",JSON.toJSONString(description));
        return mRequest.doSyncGet(description);
    }
    public void doAsyncGet(ParamDescription description,C callback){
        LogUtils.requestLogger("GET",JSON.toJSONString(description));
        mRequest.doAsyncGet(description,callback);
    }
    public N doSyncPost(ParamDescription description){
        LogUtils.requestLogger("POST",JSON.toJSONString(description));
        return mRequest.doSyncPost(description);
    }
    public void doAsyncPost(ParamDescription description,C callback){

        LogUtils.requestLogger("POST",JSON.toJSONString(description));
        mRequest.doAsyncPost(description,callback);
    }

}
