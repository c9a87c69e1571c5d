/* Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.modelbase.BaseReq): a request sent to WeChat.
 * Not the maker's code. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
