package com.gallerix.imguider.utils.networkutil.basehttp;

/**
 * 回调以及返回对象
 * @param <C>       回调 callback
 * @param <R>       返回的调用  response
 */
public interface NormalRequest<C extends NormalCallback ,R> {
    /**
     * 异步Get调用
     */
    void doAsyncGet(ParamDescription param, C callback);
    /**
     * 异步POST调用
     */
    void doAsyncPost(ParamDescription param,  C callback);

    /**
     * 同步get调用
     */
    R doSyncGet(ParamDescription param);

    /**
     * 同步POST调用
     */
    R doSyncPost(ParamDescription param);

}
