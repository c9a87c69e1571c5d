/*
 * Sends a feedback request through RealHttpInstance.commitFeedBack and reports the outcome to the
 * ResultData it was built with, which is FeedbackFragmentPresenter. On success it passes the
 * response's getData() with the caller's result id through SuccessData. On failure it passes the
 * NormalFailed through ErrorData under UrlUtil.DATA_ERROR. The SourceCenter methods do nothing or
 * return null.
 */
package com.gallerix.imguider.ui.feedback;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.requestbean.RqFeekBack;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FeedbackFragmentModel implements SourceCenter {
    ResultData resultData;

    public FeedbackFragmentModel(ResultData resultData) {
        this.resultData = resultData;
    }

    @Override
    public void setDataModel(Object dataModel) {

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
     * The callback captures resultId and returns it unchanged with the success data. The token is
     * passed on as given, including the empty token used for anonymous or retried submits.
     */
    public void commitFeedBack(final int resultId, String token, RqFeekBack paramBean) {
        RealHttpInstance.commitFeedBack(token, paramBean, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> data) {
                resultData.SuccessData(data.getData(), resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> failed) {
                // failures are reported with -1 so the view can tell them apart from success
                resultData.ErrorData(failed, UrlUtil.DATA_ERROR);
            }
        });
    }
}
