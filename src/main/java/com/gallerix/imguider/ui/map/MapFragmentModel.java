/*
 * Loads a city's scenic spots and tour lines from the server, caches each raw JSON reply in
 * PreferenceCacheUtils, and falls back to that cache when the request fails or the reply cannot be
 * parsed. Outcomes go to the ResultData given at construction: SuccessData with the caller's
 * result id, or ErrorData with UrlUtil.DATA_ERROR. Both caches are kept per city, under keys
 * starting with "scenic" and "line_guider".
 */
package com.gallerix.imguider.ui.map;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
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
import com.gallerix.imguider.utils.networkutil.responsebean.RpMapCityScenic;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MapFragmentModel implements SourceCenter {
    /**
     * Receives every result and error this model produces.
     */
    ResultData resultData;

    public MapFragmentModel(ResultData resultData) {
        this.resultData = resultData;
    }

    @Override
    public List getDataFormTest() {
        return null;
    }

    @Override
    public List getDataFormNet() {
        return null;
    }

    @Override
    public void setDataModel(Object object) {

    }

    /**
     * For city 12 this reads the key "scenic12". A missing or empty entry, or one that fails to
     * parse, is reported as DATA_ERROR with a load-failed message instead of the caller's result
     * id.
     */
    public void getMapCityScenicFromLocal(String cityID, int resultId) {
        String json = PreferenceCacheUtils.INSTANCE.getOpenPageData("scenic"+cityID);
        if (!TextUtils.isEmpty(json)) {
            try {
                RpMapCityScenic scenic = JSON.parseObject(json, RpMapCityScenic.class);
                resultData.SuccessData(scenic, resultId);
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

    public void getMapCityScenic(final String cityID, String token, PageRequest request, final int resultId) {
        RealHttpInstance.getMapCityScenic(cityID, token, request, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> data) {
                try {
                    // Parsed before it is cached, so a reply that fails to parse is never stored
                    // and the older cached copy is served instead.
                    RpMapCityScenic scenic = JSON.parseObject(data.getData(), RpMapCityScenic.class);
                    PreferenceCacheUtils.INSTANCE.saveOpenPageData("scenic"+cityID,data.getData());
                    resultData.SuccessData(scenic, resultId);
                } catch (Exception e) {
                    getMapCityScenicFromLocal(cityID, resultId);
                }
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // Network failures also fall back to the cache, so the last saved spots still show
                // when offline.
                getMapCityScenicFromLocal(cityID, resultId);
            }
        });
    }

    public void getCityGuiderData(final int resultId, String token, final String cityId, PageRequest mRequestBean) {
        RealHttpInstance.getCityGuiderData(cityId, token, mRequestBean, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> data) {
                try {
                    RpCityGuiderPageBean dataBean = JSONObject.parseObject(data.getData(), RpCityGuiderPageBean.class);
                    // Same order as for spots: only a reply that parses replaces the cached copy.
                    PreferenceCacheUtils.INSTANCE.saveOpenPageData("line_guider"+cityId,data.getData());
                    resultData.SuccessData(dataBean, resultId);
                } catch (Exception e){
                    getLocalCityGuiderData(resultId, cityId);
                }

            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                getLocalCityGuiderData(resultId, cityId);
            }
        });

    }

    /**
     * Reads the "line_guider" entry for the city; an empty entry is reported as DATA_ERROR rather
     * than under the caller's result id.
     */
    public void getLocalCityGuiderData(int resultId, String cityId) {
        String json = PreferenceCacheUtils.INSTANCE.getOpenPageData("line_guider"+cityId);
        if (!json.isEmpty()) {
            RpCityGuiderPageBean dataBean = JSONObject.parseObject(json, RpCityGuiderPageBean.class);
            resultData.SuccessData(dataBean, resultId);
        } else {
            NormalFailed<Call> error = new NormalFailed<>();
            error.setErrorMsg("获取数据失败");
            resultData.ErrorData(error, UrlUtil.DATA_ERROR);
        }
    }
}
