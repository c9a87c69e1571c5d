/*
 * Sends the register and verification-code requests through RealHttpInstance and reports outcomes
 * to the ResultData given at construction. Both success and failure go through SuccessData.
 * Failures always carry UrlUtil.DATA_ERROR as the id, so the receiver tells them apart from
 * successes only by that id.
 */
package com.gallerix.imguider.ui.register;

import com.alibaba.fastjson.JSONObject;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.requestbean.RqCheckCode;
import com.gallerix.imguider.utils.networkutil.requestbean.RqRegisterAndForgotPW;
import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterFragmentModel implements SourceCenter{

    ResultData resultData;
    /**
     * Push agent taken from the application when the model is built, used to bind the registered
     * user's id as an alias.
     */
    PushAgent mPushAgent = PushAgent.getInstance(BaseApplication.getBaseApplication());

    public RegisterFragmentModel(ResultData resultData) {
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

    public void userRegister(RqRegisterAndForgotPW paramBean, final int resultID){
        RealHttpInstance.userRegister(paramBean, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> normalResult) {
                // Parses the response data to RpLoginInfo. The result is delivered before the push
                // alias is bound, and the alias callback's outcome is ignored.
                final RpLoginInfo info = JSONObject.parseObject(normalResult.getData(), RpLoginInfo.class);
                resultData.SuccessData(info,resultID);
                mPushAgent.addExclusiveAlias(info.getId(), "ImGuider", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {

                    }
                });
            }

            @Override
            public void onFailure(NormalFailed<Call> normalFailed) {
                resultData.SuccessData(normalFailed, UrlUtil.DATA_ERROR);
            }
        });
    }

    public void getCheckCode(RqCheckCode paramBean, final int resultID){
        RealHttpInstance.getCheckCode(paramBean, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> normalResult) {
                // A code success passes the raw NormalResult on, and the receiver reacts to the id
                // alone.
                resultData.SuccessData(normalResult,resultID);
            }

            @Override
            public void onFailure(NormalFailed<Call> normalFailed) {
                resultData.SuccessData(normalFailed, UrlUtil.DATA_ERROR);
            }
        });
    }
}
