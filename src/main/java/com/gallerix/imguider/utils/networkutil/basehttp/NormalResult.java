/*
 * Pairs a call object of type T with either a raw data string or a response of type R, depending
 * on which constructor is used. The field that constructor does not set stays null.
 */
package com.gallerix.imguider.utils.networkutil.basehttp;

/**
 * 后台返回结果类总类
 */
public class NormalResult<T,R> {
    /**
     * 数据返回
     */
    String data;

    /**
     * These fields are package-private, so other classes in basehttp can read them without the
     * getters.
     */
    T call;
    R response ;

    public NormalResult(String data, T call) {
        this.data = data;
        this.call = call;
    }

    public NormalResult(T call, R response) {
        this.call = call;
        this.response = response;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public T getCall() {
        return call;
    }

    public void setCall(T call) {
        this.call = call;
    }

    public R getResponse() {
        return response;
    }

    public void setResponse(R response) {
        this.response = response;
    }
}
