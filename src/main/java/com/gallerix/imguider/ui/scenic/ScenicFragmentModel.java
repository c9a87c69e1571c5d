/*
 * Loads one page of a city's scenic list from the network, caches each reply that parses in
 * preferences, and falls back to that cache when the reply can't be used. Results go to the
 * ResultData given in the constructor: SuccessData with the caller's result id, or ErrorData.
 * Cache reads and writes share one key built from the page number and city id, so a page is only
 * available from cache after it has been fetched once.
 */
package com.gallerix.imguider.ui.scenic;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.PreferenceCacheUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.requestbean.PageRequest;
import com.gallerix.imguider.utils.networkutil.responsebean.RpMapCityScenic;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ScenicFragmentModel implements SourceCenter {

    /**
     * Receives every result; in this package it is the presenter that created this model.
     */
    ResultData resultData;


    public ScenicFragmentModel(ResultData resultData) {

        this.resultData = resultData;

    }

    @Override
    public void setDataModel(Object model) {

    }

    /**
     * Returns nine placeholder strings, "item0" to "item8".
     */
    @Override
    public List getDataFormTest() {
        List mList = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            mList.add("item" + i);
        }
        return mList;
    }

    /**
     * Returns null; pages are fetched through getMapCityScenic instead.
     */
    @Override
    public List getDataFormNet() {

        return null;
    }

    /**
     * Reads the cached raw JSON for one page. An empty or unparsable entry is reported through
     * ErrorData with UrlUtil.DATA_ERROR, not the caller's result id.
     */
    public void getMapCityScenicFromLocal(final String cityId, final int resultId, final int pageNum) {

        // Cache key is "scenic" + page + "_" + city id. For example, page 1 of city 131 gives
        // "scenic1_131".
        String data = PreferenceCacheUtils.INSTANCE.getOpenPageData("scenic" + pageNum + "_" + cityId);


        if (!TextUtils.isEmpty(data)) {
            try {
                RpMapCityScenic scenics = JSON.parseObject(data, RpMapCityScenic.class);
                resultData.SuccessData(scenics, resultId);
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

    /**
     * The reply is parsed before it is saved, so only replies that parse are cached under the page
     * key. Anything thrown inside the try, including from SuccessData, sends control to the cache
     * path, which may deliver an older copy of the same page.
     */
    public void getMapCityScenic(final String cityId, String token, PageRequest scenic,
                                 final int resultId, final int pageNum) {
        RealHttpInstance.getMapCityScenic(cityId, token, scenic, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {

                try {
                    RpMapCityScenic s = JSON.parseObject(result.getData(), RpMapCityScenic.class);
                    PreferenceCacheUtils.INSTANCE.saveOpenPageData("scenic" + pageNum + "_" + cityId, result.getData());

                    resultData.SuccessData(s, resultId);
                } catch (Exception e) {
                    getMapCityScenicFromLocal(cityId,resultId,pageNum);
                }


            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // A network failure also falls back to the last cached copy of this page. An
                // authentication failure is reported as it is, so the need to log in again shows.
                if (error.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED
                        || TextUtils.isEmpty(PreferenceCacheUtils.INSTANCE.getOpenPageData("scenic" + pageNum + "_" + cityId))) {
                    // The original error goes out with the caller's result id.
                    resultData.ErrorData(error, resultId);
                    return;
                }
                getMapCityScenicFromLocal(cityId,resultId,pageNum);
            }
        });
    }

}
