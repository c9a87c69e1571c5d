/*
 * Holds the shared connection timeout for HTTP clients. No unit is attached here, so the client
 * that reads it decides how it is applied.
 */
package com.gallerix.imguider.utils.networkutil.basehttp;

public interface NormalHttpUtil {



    long CONNECT_TIMEOUT = 15;//设置请求超时时间

}
