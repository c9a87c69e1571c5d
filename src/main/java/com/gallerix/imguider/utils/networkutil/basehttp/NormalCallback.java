/*
 * Extends OkHttp's Callback with typed success and failure hooks, so an implementer also receives
 * OkHttp's raw onResponse and onFailure(Call, IOException).
 */
package com.gallerix.imguider.utils.networkutil.basehttp;

import okhttp3.Callback;

public interface NormalCallback<R,E> extends Callback {
    void onSuccess(R data);
    void onFailure(E e);
}
