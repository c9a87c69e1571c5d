/*
 * Sends a line rating through RealHttpInstance and passes the outcome to the ResultData given at
 * construction. On the comment screen that receiver is CommentFragment. The SourceCenter methods
 * either do nothing or return null.
 */
package com.gallerix.imguider.ui.comment;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CommentModel implements SourceCenter {
    ResultData resultData;
    public CommentModel(ResultData resultData) {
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
     * score is sent as given; CommentFragment has already rounded it and multiplied it by ten.
     */
    public void ratingLine(String lineId,float score,String comment,String token,int resultId) {
        RealHttpInstance.ratingLine(lineId, score, comment, token, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
               // The response data is passed on unparsed and tagged with the caller's resultId.
               resultData.SuccessData(result.getData(),resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // Failures are tagged with UrlUtil.DATA_ERROR instead of resultId, so the receiver
                // can't match a failure to a request by its id.
                resultData.ErrorData(error,UrlUtil.DATA_ERROR);
            }
        });
    }

}
