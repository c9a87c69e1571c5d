/*
 * Issues the main screen's network calls: user info, device info upload and app version check.
 * Each reply is decoded with fastjson into a response bean, stored through PreferenceUtils and
 * passed to the ResultData from the constructor. Only SuccessData is ever called, so failures
 * reach the receiver, if at all, through that method.
 */
package com.gallerix.imguider.ui.main;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.AndroidInfo;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.responsebean.RpAppVersion;
import com.gallerix.imguider.utils.networkutil.responsebean.UserDetailInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MainModel implements SourceCenter
{
    ResultData resultData;

    public MainModel(ResultData resultData)
    {
        this.resultData = resultData;
    }

    @Override
    public void setDataModel(Object obj)
    {

    }

    @Override
    public List getDataFormTest()
    {
        // Five test strings, item0 to item4.
        List mList = new ArrayList<>() ;
        for (int i = 0; i < 5; i++)
        {
            mList.add("item" + i) ;
        }
        return mList ;
    }

    @Override
    public List getDataFormNet()
    {

        return null;
    }



    @SuppressLint("HandlerLeak")
    public void getUserInfo(String token ,final int requestCode)
    {
        RealHttpInstance.getUserInfo(token , new RealCallback()
        {
            @Override
            public void onSuccess(NormalResult<Call, Response> resultValues)
            {

                // The bean is decoded, cached and then delivered under the caller's requestCode.
                UserDetailInfo info = JSONObject.parseObject
                        (resultValues.getData() , UserDetailInfo.class) ;
                PreferenceUtils.INSTANCE.saveUserDetailInfo(info);

                resultData.SuccessData(info, requestCode);

            }

            // Failures are dropped, so the receiver gets no callback for this request.
            @Override
            public void onFailure(NormalFailed<Call> resultValues)
            {

            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void postAppInfo()
    {
        // Sends the device data as a JSON string. Both outcomes are ignored, so nothing comes back
        // to the receiver.
        RealHttpInstance.postMobileInfo(JSON.toJSON(AndroidInfo.getInstance().androidData)+"", new RealCallback()
        {
            @Override
            public void onSuccess(NormalResult<Call, Response> resultValues)
            {

            }

            @Override
            public void onFailure(NormalFailed<Call> resultValues)
            {

            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void getAppVersion()
    {
        RealHttpInstance.getVersion(new RealCallback()
        {
            @Override
            public void onSuccess(NormalResult<Call, Response> resultValues)
            {
                RpAppVersion versionInfo = JSONObject.parseObject
                        (resultValues.getData() , RpAppVersion.class) ;

                // A newly fetched version clears the saved city and register city info before the
                // version itself is stored.
                PreferenceUtils.INSTANCE.saveCityInfo(null);
                PreferenceUtils.INSTANCE.saveRegisterCityInfo(null);

                PreferenceUtils.INSTANCE.saveAppVersion(versionInfo);

                // Always tagged MAIN_APP_VERSION, whichever caller started it.
                resultData.SuccessData(versionInfo , UrlUtil.MAIN_APP_VERSION);
            }

            @Override
            public void onFailure(NormalFailed<Call> resultValues)
            {
                // A failure also goes out through SuccessData, carrying the NormalFailed and
                // tagged DATA_ERROR, so the view must check the code before casting the object.
                resultData.SuccessData(resultValues , UrlUtil.DATA_ERROR);
            }
        });
    }
}
