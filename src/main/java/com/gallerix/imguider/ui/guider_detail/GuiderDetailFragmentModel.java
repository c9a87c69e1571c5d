/*
 * Loads a guide's detail data for its presenter, trying the network first and falling back to a
 * copy cached in preferences. It also sends collection requests. Every outcome goes through the
 * ResultData passed to the constructor: successes carry the caller's result id and failures carry
 * UrlUtil.DATA_ERROR. The network path writes the cache entry that getGuiderCityExplainFromLocal
 * reads, under a key built from the token and the guide number.
 */
package com.gallerix.imguider.ui.guider_detail;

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
import com.gallerix.imguider.utils.networkutil.requestbean.PageRequest;
import com.gallerix.imguider.utils.networkutil.requestbean.RqUserCollection;
import com.gallerix.imguider.utils.networkutil.responsebean.RpGuiderExplain;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GuiderDetailFragmentModel implements SourceCenter {


    /**
     * Receives every result and error produced here; it is never null-checked, so the constructor
     * argument must not be null.
     */
    ResultData resultData;

    public GuiderDetailFragmentModel(ResultData resultData) {
        this.resultData = resultData;
    }

    @Override
    public void setDataModel(Object model) {

    }

    @Override
    public List getDataFormTest() {
        // A fixed sample of nine strings, item0 through item8.
        List mList = new ArrayList();
        for (int i = 0; i < 9; i++) {
            mList.add("item" + i);
        }
        return mList;
    }

    @Override
    public List getDataFormNet() {
        return null;
    }


    public void getGuiderCityExplainFromLocal(String token, String guiderNum, int resultID) {
        // The network path writes this same key, so a different token for the same guide misses
        // the cache.
        String data = PreferenceCacheUtils.INSTANCE.getOpenPageData("guider_detail_" + token + guiderNum);
        // A missing or empty cache entry and an entry that fails to parse both end in the same
        // DATA_ERROR report.
        if (!TextUtils.isEmpty(data)) {
            RpGuiderExplain mRpCityNarration;
            try {
                mRpCityNarration = JSONObject.parseObject(data, RpGuiderExplain.class);
                resultData.SuccessData(mRpCityNarration, resultID);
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


    public void getGuiderCityExplain(final String token, final String guiderNum, PageRequest guiderExplain, final int resultID) {

        RealHttpInstance.getGuiderCityExplain(token, guiderNum, guiderExplain, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                RpGuiderExplain mRpCityNarration;
                try {
                    // Parsing happens before the save, so a response that cannot be parsed is
                    // never cached, and the call falls back to whatever older copy is stored.
                    mRpCityNarration = JSONObject.parseObject(result.getData(), RpGuiderExplain.class);
                    PreferenceCacheUtils.INSTANCE.saveOpenPageData("guider_detail_" + token + guiderNum, result.getData());
                    resultData.SuccessData(mRpCityNarration, resultID);
                } catch (Exception e) {
                    getGuiderCityExplainFromLocal(token, guiderNum, resultID);
                }
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // An authentication failure is reported at once instead of showing cached data, so
                // the view can react to it; every other failure tries the cache.
                if (error.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
                    resultData.ErrorData(error, UrlUtil.DATA_ERROR);
                } else {
                    getGuiderCityExplainFromLocal(token, guiderNum, resultID);
                }

            }
        });
    }

    public void userCollection(RqUserCollection paramBean, final String token, final int resultId) {
        RealHttpInstance.userCollection(paramBean, token, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                // The raw response data is passed on without parsing.
                resultData.SuccessData(result.getData(), resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, UrlUtil.DATA_ERROR);
            }
        });
    }
}
