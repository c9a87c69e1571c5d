/*
 * Fetches main-city data from the network for the requested coordinates. The JSON reply is parsed
 * into an RpMainCityInfo, cached in preferences, and then handed to the ResultData callback with
 * the caller's result id. The SourceCenter methods are stubs that do nothing or return null.
 */
package com.gallerix.imguider.ui.splash_select;

import com.alibaba.fastjson.JSON;
import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.requestbean.RqMainCityInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.RpMainCityInfo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SplashSelectModel implements SourceCenter {
    private ResultData resultData;

    public SplashSelectModel(ResultData resultData) {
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

    /**
     * The caller's resultId is passed back only on success; every failure path reports
     * UrlUtil.DATA_ERROR instead.
     */
    public void getMainCityInfo(RqMainCityInfo pRqCityInfo, final int resultId){
        RealHttpInstance.getCityViwes(pRqCityInfo,new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> call) {
                try {
                    // The reply is cached before SuccessData is called. A parse or save exception
                    // becomes an empty NormalFailed reported as a data error, so a bad reply never
                    // reaches the caller as an exception.
                    RpMainCityInfo pRpCityInfo = JSON.parseObject(call.getData(), RpMainCityInfo.class);
                    PreferenceUtils.INSTANCE.saveMainList(pRpCityInfo);
                    resultData.SuccessData(pRpCityInfo, resultId);
                }catch (Exception e){
                    NormalFailed<Call> pCallNormalFailed = new NormalFailed<>();
                    resultData.ErrorData(pCallNormalFailed, UrlUtil.DATA_ERROR);
                }
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // Network failures pass on the original error object.
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }
}
