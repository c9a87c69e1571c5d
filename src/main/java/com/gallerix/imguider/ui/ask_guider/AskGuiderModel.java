/*
 * Sends the ask-guider and upload-token requests through RealHttpInstance and forwards each
 * outcome to the ResultData given at construction. A success carries the caller's resultId, while
 * every failure carries UrlUtil.DATA_ERROR, so callers cannot tell which request failed. The
 * SourceCenter methods do nothing, and the two getters return null.
 */
package com.gallerix.imguider.ui.ask_guider;

import android.annotation.SuppressLint;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.requestbean.AskGuiderBean;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AskGuiderModel implements SourceCenter {
    private ResultData resultData;

    public AskGuiderModel(ResultData resultData) {
        this.resultData = resultData;
    }

    @Override
    public void setDataModel(Object model) {

    }

    @Override
    public List getDataFormTest() {
        return null;
    }

    @Override
    public List getDataFormNet() {
        return null;
    }

    /**
     * Passes the whole NormalResult as the success payload; the fragment's ASK_GUIDER branch
     * ignores it.
     */
    @SuppressLint("HandlerLeak")
    public void askGuider(AskGuiderBean paramBean, String token, final int resultId) {
        RealHttpInstance.askGuider(paramBean, token, new RealCallback() {

            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                resultData.SuccessData(result, resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // Ignores resultId and reports UrlUtil.DATA_ERROR instead.
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }

        });
    }


    @SuppressLint("HandlerLeak")
    public void qiNiuToken(String token, final int resultId) {
        RealHttpInstance.qiNiuToken(token, new RealCallback() {

            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                // Unlike askGuider, only result.getData() is forwarded, and the fragment casts it
                // to the token String.
                resultData.SuccessData(result.getData(), resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }

        });
    }

}
