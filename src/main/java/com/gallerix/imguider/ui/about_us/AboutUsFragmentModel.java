/*
 * Model that fetches the app-version info, refreshes the cached copy when its city version
 * changes, and hands the parsed RpAppVersion to the ResultData owner.
 */
package com.gallerix.imguider.ui.about_us;

import com.alibaba.fastjson.JSONObject;
import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.responsebean.RpAppVersion;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AboutUsFragmentModel implements SourceCenter {
    ResultData resultData;

    public AboutUsFragmentModel(ResultData resultData) {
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
    public void getAppVersion(final int resultId) {
        RealHttpInstance.getVersion(new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                // The response string is parsed with fastjson straight into RpAppVersion.
                RpAppVersion rpAppVersion = JSONObject.parseObject(result.getData(), RpAppVersion.class);
                // If nothing is cached, or the cached cityver differs, the new version is saved
                // and both cached city lists are cleared. This makes later code load the city
                // lists again instead of using stale ones.
                if (PreferenceUtils.INSTANCE.getAppVersion() == null
                        || !PreferenceUtils.INSTANCE.getAppVersion().getCityver().equals(rpAppVersion.getCityver())) {
                    PreferenceUtils.INSTANCE.saveAppVersion(rpAppVersion);
                    PreferenceUtils.INSTANCE.saveCityInfo(null);
                    PreferenceUtils.INSTANCE.saveRegisterCityInfo(null);
                }
                // The parsed object is passed on whether or not the cache changed, under the
                // caller's resultId.
                resultData.SuccessData(rpAppVersion, resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }
}
