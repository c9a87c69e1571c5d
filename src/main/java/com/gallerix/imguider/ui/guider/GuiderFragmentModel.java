/*
 * Loads guider lists for the guider screen over HTTP through RealHttpInstance, parses each JSON
 * reply with fastjson into RpGuiderList, and hands it to the ResultData callback given at
 * construction. After a successful parse, the raw reply is stored in PreferenceCacheUtils under a
 * key built from the token, plus the city for the plain list. A parse failure or network failure
 * falls back to reading that cached text instead. When the cache is empty or cannot be parsed, the
 * callback's ErrorData is called with UrlUtil.DATA_ERROR rather than the caller's result id, so
 * the receiver sees that id for every cache failure.
 */
package com.gallerix.imguider.ui.guider;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.PreferenceCacheUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.requestbean.RqGuiderList;
import com.gallerix.imguider.utils.networkutil.responsebean.RpGuiderList;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GuiderFragmentModel implements SourceCenter {

    /**
     * Receiver of every outcome. It is set once by the constructor and shared by the network
     * callbacks and the local fallbacks.
     */
    ResultData resultData;

    public GuiderFragmentModel(ResultData resultData) {
        this.resultData = resultData;
    }

    @Override
    public void setDataModel(Object model) {
    }

    @Override
    public List getDataFormTest() {
        // Returns five fixed strings, "item0" through "item4".
        List mList = new ArrayList();
        for (int i = 0; i < 5; i++) {
            mList.add("item" + i);
        }
        return mList;
    }

    @Override
    public List getDataFormNet() {
        return null;
    }


    /**
     * 获取VIP行者
     */
    public void getVipGuiders(final String token, final int resultId) {
        // Results arrive later through the callback, so this method returns before resultData is
        // notified.
        RealHttpInstance.getVipGuiders(token, new RealCallback() {

            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                try {
                    RpGuiderList rpGuiderList = JSONObject.parseObject(result.getData(), RpGuiderList.class);
                    //数据缓存
                    PreferenceCacheUtils.INSTANCE.saveOpenPageData("vipGuider" + token, result.getData());
                    resultData.SuccessData(rpGuiderList, resultId);
                } catch (Exception e) {
                    // Any exception from parsing, caching or the callback lands here, including
                    // one thrown by resultData.SuccessData. In that case the cached copy is read
                    // and reported as well.
                    getLocalAllGuider(token, resultId);
                }
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // Unlike getGuiderList, every failure kind falls back to the cache here,
                // authentication failures included.
                getLocalAllGuider(token, resultId);
            }
        });
    }


    public void getLocalAllGuider(String token, int resultId) {
        // Reads the copy saved by getVipGuiders under the same "vipGuider" plus token key, so a
        // different token finds a different, possibly empty, entry.
        String data = PreferenceCacheUtils.INSTANCE.getOpenPageData("vipGuider" + token);
        if (!TextUtils.isEmpty(data)) {
            try {
                RpGuiderList rpGuiderList = JSONObject.parseObject(data, RpGuiderList.class);
                resultData.SuccessData(rpGuiderList, resultId);
            } catch (Exception e) {
                // A parse failure and an empty cache both report the same message with
                // UrlUtil.DATA_ERROR as the id.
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
     * 从本地获取导游列表数据
     */
    public void getGuiderListFromLocal(final String token, final String cityID, int resultID) {
        // The key matches the one written by getGuiderList: token "abc" and city "12" give
        // "guiderabc12", so each token and city pair has its own cache entry.
        String data = PreferenceCacheUtils.INSTANCE.getOpenPageData("guider" + token + cityID);
        if (!TextUtils.isEmpty(data)) {
            try {
                RpGuiderList rpGuiderList = JSONObject.parseObject(data, RpGuiderList.class);
                resultData.SuccessData(rpGuiderList, resultID);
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
     * 获取导游列表
     */
    public void getGuiderList(final String token, final String cityID, RqGuiderList rqBean, final int resultID) {
        RealHttpInstance.getGuiderList(token, cityID, rqBean, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                Log.d(TAG, result.getData());
                try {
                    RpGuiderList rpGuiderList = JSONObject.parseObject(result.getData(), RpGuiderList.class);
                    //数据缓存
                    PreferenceCacheUtils.INSTANCE.saveOpenPageData("guider" + token + cityID, result.getData());
                    resultData.SuccessData(rpGuiderList, resultID);
                } catch (Exception e) {
                    //可能遇到异常进行本地获取
                    getGuiderListFromLocal(token, cityID, resultID);
                }
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // An authentication failure skips the cache and goes straight to ErrorData with
                // DATA_ERROR. The presenter checks for that type and forwards it to the view
                // through updateUI.
                if (error.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
                    resultData.ErrorData(error, UrlUtil.DATA_ERROR);
                } else {
                    getGuiderListFromLocal(token, cityID, resultID);
                }
            }
        });
    }
}
