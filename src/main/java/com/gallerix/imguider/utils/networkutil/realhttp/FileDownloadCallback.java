/*
 * Adapts OkHttp's Callback to the project's NormalCallback for file downloads. A 200 response goes
 * to onSuccess with the call and the still-open Response. A network error or any other status
 * becomes a DOWNLOAD_FAILED failure. Nothing here switches threads, so subclass code runs on the
 * thread OkHttp calls back on.
 */
package com.gallerix.imguider.utils.networkutil.realhttp;

import com.gallerix.imguider.utils.networkutil.basehttp.NormalCallback;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class FileDownloadCallback implements NormalCallback<NormalResult<Call, Response>, NormalFailed<Call>>,
        Callback{
    @Override
    public void onFailure(Call call, IOException e) {
        // This resolves to the NormalCallback overload because its argument is a NormalFailed
        // rather than an IOException.
        this.onFailure(new NormalFailed<Call>(NormalFailed.ErrorType.DOWNLOAD_FAILED,call));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if(response.code()==200 ){
            NormalResult<Call,Response> result = new NormalResult<Call, Response>(call,response);
            this.onSuccess(result);
        }else{
            this.onFailure(new NormalFailed<Call>(NormalFailed.ErrorType.DOWNLOAD_FAILED,call));
            // The body is closed here only on this branch; on 200 the subclass's onSuccess owns
            // the Response and must read or close its body.
            response.close();
        }

    }
}
