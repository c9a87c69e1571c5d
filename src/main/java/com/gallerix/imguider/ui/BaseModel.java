/*
 * Model that sends a play-point report for a relation id and type, and hands the outcome to the
 * ResultData given to its constructor.
 */
package com.gallerix.imguider.ui;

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

public class BaseModel implements SourceCenter {
    private ResultData resultData;

    public BaseModel(ResultData resultData) {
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
     * The raw response string is passed back with the caller's resultId. Failures always carry
     * UrlUtil.DATA_ERROR instead, so the receiver tells errors apart by that id.
     */
    public void playPoint(String token,String relationid, String type,final int resultId) {
        RealHttpInstance.playPoint(token,relationid, type,new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                resultData.SuccessData(result.getData(), resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error,UrlUtil.DATA_ERROR);
            }
        });
    }
}
