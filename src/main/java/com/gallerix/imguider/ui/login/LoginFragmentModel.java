/*
 * Sends the password login and third-party registration requests through RealHttpInstance and
 * reports each outcome to the ResultData given at construction. A successful reply's data is
 * parsed into RpLoginInfo and delivered to that receiver, and then the user id is bound as a push
 * alias through PushAgent. Both kinds of failure are passed on with the DATA_ERROR id, so the view
 * treats them as errors.
 */
package com.gallerix.imguider.ui.login;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.requestbean.RqOtherRegist;
import com.gallerix.imguider.utils.networkutil.requestbean.RqUserLogin;
import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LoginFragmentModel implements SourceCenter {
    /**
     * Push client taken from the application object, used to register the logged-in user's id as
     * an alias.
     */
    PushAgent mPushAgent;
    /**
     * Receives every result; the presenter passes itself here.
     */
    ResultData resultData;

    public LoginFragmentModel(ResultData view) {
        mPushAgent = PushAgent.getInstance(BaseApplication.getBaseApplication());
        resultData = view;
    }

    /**
     * These SourceCenter methods hold no data: the setter does nothing and the getters return
     * null.
     */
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

    public void userLogin(RqUserLogin rqUserLogin, final int resultID) {
        RealHttpInstance.userLogin(rqUserLogin, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                RpLoginInfo loginInfo = JSONObject.parseObject(result.getData(), RpLoginInfo.class);
                // The result is delivered before the alias call, so the view reacts to the login
                // whatever the alias outcome; the alias callback only logs it.
                resultData.SuccessData(loginInfo, resultID);
                Log.i("zzzz", "z=" + result);
                mPushAgent.addExclusiveAlias(loginInfo.getId(),
                        "ImGuider", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {
                                // isSuccess表示操作是否成功
                                Log.d("BaseApplication", isSuccess + "" + "   " + message);
                            }
                        });
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // Login failures go through SuccessData rather than ErrorData, with DATA_ERROR as
                // the id, which reaches the view's error toast directly.
                resultData.SuccessData(error, UrlUtil.DATA_ERROR);
            }
        });
    }

    public void userOtherRegist(RqOtherRegist otherRegist, final int resultID) {
        RealHttpInstance.userOtherRegist(otherRegist, new RealCallback() {

            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                RpLoginInfo userInfo = JSONObject.parseObject(result.getData(), RpLoginInfo.class);
                resultData.SuccessData(userInfo, resultID);
                Log.i("zzzz", "z=" + result);
                mPushAgent.addExclusiveAlias(userInfo.getId(),
                        "ImGuider", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {
                                // isSuccess表示操作是否成功
                                Log.d("BaseApplication", isSuccess + "" + "   " + message);
                            }
                        });
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                Log.d("MainActivity", "sssb:" + error.getErrorMsg());
                // Registration failures use ErrorData; the presenter forwards them with the same
                // DATA_ERROR id, so both failure paths end in the same view case.
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }

}
