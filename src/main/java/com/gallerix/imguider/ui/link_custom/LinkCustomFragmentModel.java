/*
 * Fetches version data over the network and passes the parsed result to the presenter through the
 * ResultData callback supplied to the constructor. On success, the response body is parsed into
 * RpAppVersion and compared with the copy stored in PreferenceUtils before being forwarded. The
 * three SourceCenter methods do nothing or return null.
 */
package com.gallerix.imguider.ui.link_custom;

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

public class LinkCustomFragmentModel implements  SourceCenter {
    private ResultData resultData;


    public LinkCustomFragmentModel(ResultData resultData) {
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

    /**
     * resultId is passed back unchanged on success so the view can tell which request answered;
     * failures are reported under DATA_ERROR instead.
     */
    public void getAppVersion(final int resultId){
        RealHttpInstance.getVersion(new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                RpAppVersion rpAppVersion = JSONObject.parseObject(result.getData(), RpAppVersion.class);
                    // Storage is replaced when nothing is stored yet or when the stored cityver
                    // differs from the fetched one. In that case both saved city info entries are
                    // also cleared, so they are never kept alongside a different cityver. Equal
                    // cityver values leave storage untouched.
                    if (PreferenceUtils.INSTANCE.getAppVersion() == null
                            ||
                            !PreferenceUtils.INSTANCE.getAppVersion().getCityver().equals(rpAppVersion.getCityver())) {

                        PreferenceUtils.INSTANCE.saveAppVersion(rpAppVersion);
                        PreferenceUtils.INSTANCE.saveCityInfo(null);
                        PreferenceUtils.INSTANCE.saveRegisterCityInfo(null);

                    }
                // The parsed object is forwarded whether or not storage changed.
                resultData.SuccessData(rpAppVersion,resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }
}
