/*
 * Receives the outcome of a request, together with its HTTP status code. The outcome is either a
 * NormalFailed wrapping the OkHttp Call or an untyped response object.
 */
package com.gallerix.imguider.utils.networkutil.basehttp;

import okhttp3.Call;

public interface ResultData {
    void ErrorData(NormalFailed<Call> baseError, int statusCode);

    void SuccessData(Object response, int statusCode);

}
