/*
 * Sends avatar uploads and real-name changes through RealHttpInstance and reports each outcome to
 * the ResultData given at construction. On success it first updates the cached login info in
 * PreferenceUtils, then calls SuccessData with the raw result and the caller's id. Network
 * failures, and any exception while updating the cache, are reported through ErrorData under
 * UrlUtil.DATA_ERROR rather than the caller's id.
 */
package com.gallerix.imguider.ui.change_info;

import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ChangeInfoFragmentModel implements SourceCenter {
    private ResultData resultData;

    public ChangeInfoFragmentModel(ResultData resultData) {
        this.resultData = resultData;
    }

    /**
     * Stubs required by SourceCenter; the two list getters return null.
     */
    @Override
    public void setDataModel(Object mBaseObject) {

    }

    @Override
    public List getDataFormTest() {
        return null;
    }

    @Override
    public List getDataFormNet() {
        return null;
    }

    public void userHeaderImage(String filePath, String token, final int resultID) {
        RealHttpInstance.userHeaderImage(filePath, token, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> mResult) {
                try {
                    // The upload's returned data becomes the cached avatar; if no login info is
                    // cached, the exception path reports an empty failure instead.
                    RpLoginInfo mInfo = PreferenceUtils.INSTANCE.getLoginUserInfo();
                    mInfo.setHeadimg(mResult.getData());
                    PreferenceUtils.INSTANCE.saveUserInfo(mInfo);
                    resultData.SuccessData(mResult, resultID);
                } catch (Exception e) {
                    NormalFailed<Call> failed = new NormalFailed<>();
                    resultData.ErrorData(failed, UrlUtil.DATA_ERROR);
                }
            }

            @Override
            public void onFailure(NormalFailed<Call> mFailed) {
                resultData.ErrorData(mFailed, UrlUtil.DATA_ERROR);
            }
        });
    }

    /**
     * Unlike the avatar upload, the cached name comes from the argument, not from the server
     * response.
     */
    public void changeUserInfo(final int resultID, String token, final String realname) {
        RealHttpInstance.changeUserInfo(token, realname, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> mResult) {
                try {
                    RpLoginInfo mInfo = PreferenceUtils.INSTANCE.getLoginUserInfo();
                    mInfo.setRealname(realname);
                    PreferenceUtils.INSTANCE.saveUserInfo(mInfo);
                    resultData.SuccessData(mResult, resultID);
                } catch (Exception e) {
                    NormalFailed<Call> failed = new NormalFailed<>();
                    resultData.ErrorData(failed, UrlUtil.DATA_ERROR);
                }
            }

            @Override
            public void onFailure(NormalFailed<Call> mFailed) {
                resultData.ErrorData(mFailed, UrlUtil.DATA_ERROR);
            }
        });
    }
}
