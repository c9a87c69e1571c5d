/*
 * Stores a JSON string and a target class; getNetBean hands both to fastjson's JSON.parseObject to
 * build a typed object.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

import com.alibaba.fastjson.JSON;

/**
 * Describe: fastjson 解析器
 */
public class NetBeanParser<N> {
    private Class<N> mClzzType;
    private String mRaw;

    public NetBeanParser(String jsonStr,Class<N> classType) {
        this.mRaw = jsonStr;
        this.mClzzType = classType;
    }

    /**
     * 获取返回的javabean对象
     */
    public N getNetBean(){
        // Parses anew on every call, so each call returns a freshly built object.
        return JSON.parseObject(mRaw,mClzzType);
    }

}
