/*
 * Fetches scenic-line details, purchase status and a pay pre-order through RealHttpInstance, and
 * hands every outcome to the shared ResultData receiver, tagged with the caller's resultId. On
 * success, line info and bought info are saved to PreferenceCacheUtils under keys built from token
 * and lineId. When a later request fails, those saved responses are read back, so the page can
 * still show the last stored data. The pre-order is not cached, so its failures are reported
 * directly.
 */
package com.gallerix.imguider.ui.detail_scenic;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.PreferenceCacheUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.responsebean.BoughtInfoBean;
import com.gallerix.imguider.utils.networkutil.responsebean.RPDetailScenicBean;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DetailScenicModel implements SourceCenter {
    /**
     * Receives every success and error from this model; the resultId passed back lets one receiver
     * tell which request answered.
     */
    ResultData resultData;

    public DetailScenicModel(ResultData resultData) {
        this.resultData = resultData;
    }

    @Override
    public void setDataModel(Object o) {

    }

    /**
     * The SourceCenter list methods are empty and return null; data reaches callers asynchronously
     * through resultData instead.
     */
    @Override
    public List getDataFormTest() {
        return null;
    }

    @Override
    public List getDataFormNet() {
        return null;
    }
    /**
     * Parses the response into DetailScenicOrderBean without caching it, so a failed request goes
     * straight to ErrorData with the original failure.
     */
    public void getPayPreOrder(String token,String lineId, final int resultId){
        RealHttpInstance.payPreOrder(token,lineId, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                DetailScenicOrderBean orderBean = JSON.parseObject(success.getData(), DetailScenicOrderBean.class);
                resultData.SuccessData(orderBean,resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> failure) {
                resultData.ErrorData(failure,resultId);
            }
        });
    }
    public void getBoughtInfo(String token,String lineId, final int resultId){
        RealHttpInstance.getBoughtInfo(token,lineId, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                BoughtInfoBean boughtInfoBean = JSON.parseObject(success.getData(), BoughtInfoBean.class);
                // The key is "boughtInfo" followed by token and lineId; for example, token "t1"
                // and line "42" give "boughtInfot142". getLocalBoughtInfo must build the same key
                // to find it.
                PreferenceCacheUtils.INSTANCE.saveOpenPageData("boughtInfo"+token+lineId,success.getData());
                resultData.SuccessData(boughtInfoBean,resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> failure) {
                // The network failure object is dropped here, so the caller gets either cached
                // data or a new failure built in getLocalBoughtInfo.
                getLocalBoughtInfo(token,lineId,resultId);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void getLineInfo(final String token, final String lineId, final int resultId){
        RealHttpInstance.getLineInfo(token,lineId, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> success) {
                RPDetailScenicBean detailScenicBean=JSONObject.parseObject(success.getData(),RPDetailScenicBean.class);
                // This key puts its suffix last, unlike the bought-info key, which keeps the two
                // caches for one line apart. The failure branch below rebuilds the same key.
                PreferenceCacheUtils.INSTANCE.saveOpenPageData(token+lineId+"_lineinfo",success.getData());
                resultData.SuccessData(detailScenicBean,resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> failure) {
                String localLineInfo=PreferenceCacheUtils.INSTANCE.getOpenPageData(token+lineId+"_lineinfo");
                // An empty or missing entry means nothing was stored for this token and line, so
                // the original network failure is passed on.
                if(!TextUtils.isEmpty(localLineInfo)){
                    RPDetailScenicBean detailScenicBean=JSONObject.parseObject(localLineInfo,RPDetailScenicBean.class);
                    resultData.SuccessData(detailScenicBean,resultId);
                }else{
                    resultData.ErrorData(failure,resultId);
                }

            }
        });
    }

    /**
     * A missing entry and a parse exception both end in ErrorData with a newly built NormalFailed
     * carrying a fixed message, because no network failure object reaches this method.
     */
    public void getLocalBoughtInfo(String token, String lineId, int resultId) {
        String boughtInfo = PreferenceCacheUtils.INSTANCE.getOpenPageData("boughtInfo" + token + lineId);
        if (!TextUtils.isEmpty(boughtInfo)) {
            try {
                BoughtInfoBean boughtInfoBean = JSON.parseObject(boughtInfo, BoughtInfoBean.class);
                resultData.SuccessData(boughtInfoBean, resultId);
            } catch (Exception e) {
                NormalFailed<Call> normalFailed = new NormalFailed<>();
                normalFailed.setErrorMsg("获取数据失败");
                resultData.ErrorData(normalFailed, resultId);
            }
        } else {
            NormalFailed<Call> normalFailed = new NormalFailed<>();
            normalFailed.setErrorMsg("获取数据失败");
            resultData.ErrorData(normalFailed, resultId);
        }
    }

}
