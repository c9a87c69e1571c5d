/*
 * Loads a scenic spot's guide data for the presenter, which it reaches through the ResultData
 * callback. getPointGuiderList asks the network, caches the raw JSON on success, and falls back to
 * getPointGuiderForLocal when the request or parsing fails. The cache key is "scenic_detail_" +
 * token + "_" + viewID, so an empty token and view 42 give "scenic_detail__42". Both paths finish
 * with SuccessData or with ErrorData and UrlUtil.DATA_ERROR.
 */
package com.gallerix.imguider.ui.scenic_detail;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.PreferenceCacheUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityGuider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ScenicDetailFragmentModel implements SourceCenter {

    /**
     * Receives every result; the presenter passes itself in.
     */
    ResultData resultData;

    public ScenicDetailFragmentModel(ResultData resultData) {
        this.resultData = resultData;
    }

    @Override
    public void setDataModel(Object model) {

    }

    /**
     * 获取本地测试数据
     */
    @Override
    public List getDataFormTest() {
        // Returns nine placeholder strings, item0 to item8.
        List<String> mList = new ArrayList<String>();
        for (int i = 0; i < 9; i++) {
            mList.add("item" + i);
        }
        return mList;
    }

    @Override
    public List getDataFormNet() {
        return null;
    }

    /**
     * Serves the last cached response for this view and token; an empty cache and unparseable
     * cached JSON both end in the same DATA_ERROR failure.
     */
    public void getPointGuiderForLocal(String viewID,String token, int resultId)
    {
        String data = PreferenceCacheUtils.INSTANCE.getOpenPageData("scenic_detail_" + token + "_" + viewID);
        if (!TextUtils.isEmpty(data)) {
            try {
                RpCityGuider cityGuider = JSONObject.parseObject(data, RpCityGuider.class);
                resultData.SuccessData(cityGuider, resultId);
            } catch (Exception e) {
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

    public void getPointGuiderList(final String viewID,final String token, final int resultId)
    {
        RealHttpInstance.getCityGuiderList(viewID, token, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                try {
                    // The JSON is parsed before it is cached, so a response that fails to parse is
                    // never stored and the previous cache stays usable.
                    final RpCityGuider cityGuider = JSONObject.parseObject(result.getData(), RpCityGuider.class);
                    PreferenceCacheUtils.INSTANCE.saveOpenPageData("scenic_detail_" + token + "_" + viewID, result.getData());
                    resultData.SuccessData(cityGuider, resultId);
                } catch (Exception e) {
                    e.printStackTrace();
                    getPointGuiderForLocal(viewID,token,resultId);
                }
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // A network failure is not reported directly; the cached copy is tried instead.
                getPointGuiderForLocal(viewID,token,resultId);
            }
        });
    }

}
