/*
 * Lists the HTTP verbs a request can use. ParamDescription stores one of them in its method field.
 */
package com.gallerix.imguider.utils.networkutil.basehttp;

/**
 * http调用方法的枚举类型
 */
public enum   CallMethod {
    GET,
    POST
}
