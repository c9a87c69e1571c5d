/*
 * Loads the full country list for the selection screen, either from the network or from the copy
 * saved in PreferenceUtils, and reports the outcome through the ResultData it is given. A
 * successful download is saved before it is delivered. Both network outcomes fall back to the
 * saved copy when one exists.
 */
package com.gallerix.imguider.ui.select_city;

import com.alibaba.fastjson.JSONObject;
import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.requestbean.RqAllCityList;
import com.gallerix.imguider.utils.networkutil.responsebean.RpAllCityList;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SelectFragmentModel implements SourceCenter {

    ResultData resultData;

    public SelectFragmentModel(ResultData resultData) {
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
     * Delivers the saved list, or reports a DATA_ERROR when nothing is saved; that NormalFailed is
     * given only a message.
     */
    public void getAllCityListFromLocal(int resultID) {
        RpAllCityList rpAllCityList = PreferenceUtils.INSTANCE.getRegisterCityInfo();
        if (rpAllCityList != null) {
            try {
                resultData.SuccessData(rpAllCityList, resultID);
            }catch (Exception e){
                NormalFailed<Call> error = new NormalFailed<>();
                error.setErrorMsg("获取数据失败");
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        } else {
            NormalFailed<Call> error = new NormalFailed<>();
            error.setErrorMsg("获取数据失败");
            resultData.ErrorData(error, UrlUtil.DATA_ERROR);
        }
    }

    public void getAllCityList(final int resultID, RqAllCityList cityList) {
        RealHttpInstance.getAllCityList(cityList, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                try {
                    // If parsing, saving or the view update throws, control falls back to the
                    // local path; if the save had already succeeded, that path delivers the
                    // just-saved list again.
                    RpAllCityList rpAllCityList = JSONObject.parseObject(result.getData(), RpAllCityList.class);
                    PreferenceUtils.INSTANCE.saveRegisterCityInfo(rpAllCityList);
                    resultData.SuccessData(rpAllCityList, resultID);
                }catch (Exception e){
                    getAllCityListFromLocal(resultID);
                }
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // With no saved copy, the network error is passed on under the request's own id;
                // otherwise the saved list is served instead of the error.
                if (PreferenceUtils.INSTANCE.getRegisterCityInfo() == null) {
                    resultData.ErrorData(error, resultID);
                    return;
                }
                getAllCityListFromLocal(resultID);
            }
        });
    }
}
