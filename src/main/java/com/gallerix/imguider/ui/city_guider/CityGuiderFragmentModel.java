/*
 * Loads a page of city guide lines from the network and parses the JSON into RpCityGuiderPageBean
 * with fastjson. Each parsed response is cached under "line_guider" plus the location id. When the
 * request fails, or parsing throws, the cached copy for that location is parsed and reported
 * instead. Results and failures go to the ResultData passed to the constructor.
 */
package com.gallerix.imguider.ui.city_guider;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSONObject;
import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.PreferenceCacheUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.requestbean.PageRequest;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityGuiderPageBean;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <pre>
 * {@link CityGuiderFragmentModel} 用于mvp中获取数据
 * </pre>
 */
public class CityGuiderFragmentModel implements SourceCenter {

    /**
     * Receives every success and failure from this model; in the shown code it is
     * CityGuiderFragmentPresenter.
     */
    ResultData resultData;

    public CityGuiderFragmentModel(ResultData resultData) {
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
     * The cache key is "line_guider" plus the id, so location "131" reads "line_guider131". An
     * empty cache is reported as an error under UrlUtil.DATA_ERROR rather than the caller's
     * resultID.
     */
    public void getLocalCityGuiderData(int resultID, String locationID) {
        String localCityGuiderData = PreferenceCacheUtils.INSTANCE.getOpenPageData("line_guider" + locationID);
        if (!localCityGuiderData.isEmpty()) {
            RpCityGuiderPageBean cityGuiderPageBean = JSONObject.parseObject(localCityGuiderData, RpCityGuiderPageBean.class);
            resultData.SuccessData(cityGuiderPageBean, resultID);
        } else {
            NormalFailed<Call> failedData = new NormalFailed<>();
            // The message is a fixed string, which the view shows in a toast when the presenter
            // routes this error to updateUI.
            failedData.setErrorMsg("获取数据失败");
            resultData.ErrorData(failedData, UrlUtil.DATA_ERROR);
        }
    }

    @SuppressLint("HandlerLeak")
    public void getCityGuiderData(int resultID, String userId, String locationID, PageRequest pageRequest) {
        RealHttpInstance.getCityGuiderData(locationID, userId, pageRequest, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> normalResult) {
                try {
                    // Parsing comes before saving, so a body that fails to parse never replaces
                    // the cached copy. Any exception in this block, including one from
                    // SuccessData, falls back to the cache.
                    RpCityGuiderPageBean cityGuiderPageBean = JSONObject.parseObject(normalResult.getData(), RpCityGuiderPageBean.class);
                    PreferenceCacheUtils.INSTANCE.saveOpenPageData("line_guider" + locationID, normalResult.getData());
                    resultData.SuccessData(cityGuiderPageBean, resultID);
                } catch (Exception e) {
                    getLocalCityGuiderData(resultID, locationID);
                }
            }

            @Override
            public void onFailure(NormalFailed<Call> normalFailed) {
                // A network failure is not reported directly; the caller sees either cached data
                // or the DATA_ERROR failure.
                getLocalCityGuiderData(resultID, locationID);
            }
        });
    }


}
