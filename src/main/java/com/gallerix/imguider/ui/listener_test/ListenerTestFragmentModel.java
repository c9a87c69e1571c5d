/*
 * Loads one city line's detail over HTTP and reports back through the ResultData given at
 * construction. On success the JSON is parsed into RpCityLineDetail, cached, and delivered with
 * the caller's result ID. Parse errors and network failures are both delivered as a NormalFailed
 * with result ID -1. The SourceCenter methods do nothing or return null.
 */
package com.gallerix.imguider.ui.listener_test;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.PreferenceCacheUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.requestbean.RpCityLineDetail;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ListenerTestFragmentModel implements SourceCenter {

    /**
     * Receives every outcome; its SuccessData and ErrorData calls are how the presenter learns of
     * results.
     */
    ResultData resultData;

    public ListenerTestFragmentModel(ResultData resultData) {
        this.resultData = resultData;
    }

    @Override
    public void setDataModel(Object object) {

    }

    @Override
    public List getDataFormTest() {
        return null;
    }

    @Override
    public List getDataFormNet() {
        return null;
    }

    public void getCityLineExplain(final int resultID, String token,String lineId) {
        RealHttpInstance.getCityLineExplain(token,lineId, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> response) {
                Log.d(TAG, response.getData());
                try {
                    RpCityLineDetail rpCityLineDetail = JSONObject.parseObject(response.getData(), RpCityLineDetail.class);
                    // The cache key joins the token and the line ID, so token "abc" and line "12"
                    // give "city_line_detail_abc12"; caching happens only after parsing succeeds.
                    PreferenceCacheUtils.INSTANCE.saveOpenPageData("city_line_detail_" + token+lineId,response.getData());
                    resultData.SuccessData(rpCityLineDetail, resultID);
                } catch (Exception e) {
                    // A reply that fails to parse is reported as a connection failure, so the view
                    // shows this message instead of logging the user out.
                    NormalFailed<Call> normalFailed = new NormalFailed<Call>();
                    normalFailed.setErrorMsg("获取数据失败");
                    normalFailed.setErrorType(NormalFailed.ErrorType.CONNECTION_FAILED);
                    resultData.ErrorData(normalFailed, -1);
                }
            }

            @Override
            public void onFailure(NormalFailed<Call> failResponse) {
                resultData.ErrorData(failResponse, -1);

            }
        });
    }

}
