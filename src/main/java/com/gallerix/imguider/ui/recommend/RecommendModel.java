/*
 * Fetches travel strategies over HTTP for the ResultData listener given at construction. Both
 * request methods pass page numbers as strings to RealHttpInstance.getStrategy, parse the reply
 * JSON into an RPStrategyBean with fastjson, and hand it to SuccessData with the caller's request
 * ID. Failures go to ErrorData tagged with UrlUtil.DATA_ERROR instead of that ID. The SourceCenter
 * methods do nothing here and return null.
 */
package com.gallerix.imguider.ui.recommend;

import com.alibaba.fastjson.JSONObject;
import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.responsebean.RPStrategyBean;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RecommendModel implements SourceCenter {

    private ResultData resultData;

    public RecommendModel(ResultData resultData) {
        this.resultData = resultData;
    }

    @Override
    public void setDataModel(Object obj) {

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
     * sessionid carries the user token, empty when logged out; pageno 0 and pageSize 20 are sent
     * as "0" and "20".
     */
    public void getStrategy(String sessionid, String cityid, int pageno, int pageSize, final int requestID) {
        RealHttpInstance.getStrategy(sessionid, cityid, pageno + "", pageSize + "", new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> normalResult) {
                String result = normalResult.getData();
                // The whole response body is parsed; a body fastjson cannot parse as JSON fails
                // here before SuccessData is reached.
                RPStrategyBean strategyBean = JSONObject.parseObject(result, RPStrategyBean.class);
                resultData.SuccessData(strategyBean, requestID);
            }

            @Override
            public void onFailure(NormalFailed<Call> normalFailed) {
                // Callers see UrlUtil.DATA_ERROR here instead of requestID, so ErrorData cannot
                // tell by ID which request failed.
                resultData.ErrorData(normalFailed, UrlUtil.DATA_ERROR);
            }
        });
    }

    /**
     * Same endpoint and handling as getStrategy, with the city name sent where getStrategy sends
     * the city ID.
     */
    public void getLocalStrategy(String sessionid, String cityname, int pageno, int pageSize, final int requestID) {
        RealHttpInstance.getStrategy(sessionid, cityname, pageno + "", pageSize + "", new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> normalResult) {
                String result = normalResult.getData();
                RPStrategyBean strategyBean = JSONObject.parseObject(result,RPStrategyBean.class);
                resultData.SuccessData(strategyBean, requestID);
            }

            @Override
            public void onFailure(NormalFailed<Call> normalFailed) {
                resultData.ErrorData(normalFailed, UrlUtil.DATA_ERROR);
            }
        });
    }

}
