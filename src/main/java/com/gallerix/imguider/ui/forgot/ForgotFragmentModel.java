/*
 * Sends password-reset and verification-code requests through RealHttpInstance and reports each
 * outcome to the ResultData it was built with, which is ForgotFragmentPresenter. Successes come
 * back under the caller's result id. Failures from either request go through SuccessData with the
 * NormalFailed and UrlUtil.DATA_ERROR, and the view tells them apart by that id. The SourceCenter
 * methods do nothing or return null.
 */
package com.gallerix.imguider.ui.forgot;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.requestbean.RqCheckCode;
import com.gallerix.imguider.utils.networkutil.requestbean.RqRegisterAndForgotPW;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ForgotFragmentModel implements SourceCenter {
    ResultData resultData;

    public ForgotFragmentModel(ResultData resultData) {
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

    public void userForgotPassword(RqRegisterAndForgotPW paramBean, final int resultID) {
        RealHttpInstance.userForgotPassword(paramBean, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                // A reset success passes only result.getData(), while getCheckCode below passes
                // the whole NormalResult.
                resultData.SuccessData(result.getData(), resultID);
            }

            @Override
            public void onFailure(NormalFailed<Call> failed) {
                resultData.SuccessData(failed, UrlUtil.DATA_ERROR);
            }
        });
    }

    public void getCheckCode(RqCheckCode rqCheckCode, final int resultId) {
        RealHttpInstance.getCheckCode(rqCheckCode, new RealCallback() {

            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                resultData.SuccessData(result, resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> failed) {
                // Passing DATA_ERROR instead of resultId means a failed code request reaches the
                // view the same way as a failed reset.
                resultData.SuccessData(failed, UrlUtil.DATA_ERROR);
            }
        });
    }
}
