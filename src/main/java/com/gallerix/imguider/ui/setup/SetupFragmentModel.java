/*
 * Sends the logout request through RealHttpInstance and reports the outcome to the ResultData
 * given at construction. Success is reported with the caller's result id, but failure always uses
 * UrlUtil.DATA_ERROR, so the receiver can tell them apart only by that id. The SourceCenter
 * methods do nothing, and both list getters return null.
 */
package com.gallerix.imguider.ui.setup;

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

public class SetupFragmentModel implements SourceCenter {
    private ResultData resultData;
    public SetupFragmentModel(ResultData resultData){
        this.resultData = resultData;
    }

    @Override
    public void setDataModel(Object o) {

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
     * The callback runs when the HTTP call finishes. The raw result object is passed on without
     * parsing.
     */
    public void outLogin(String token,final int resultID){
        RealHttpInstance.outLogin(token,new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                resultData.SuccessData(result,resultID);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error,UrlUtil.DATA_ERROR);
            }
        });
    }
}
