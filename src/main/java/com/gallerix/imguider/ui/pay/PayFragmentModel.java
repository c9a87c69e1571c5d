/*
 * Issues the payment-screen network requests through RealHttpInstance and reports each outcome to
 * the ResultData given at construction. The order, order-check and coupon calls parse the response
 * body with fastjson into RpPayBean, RpOrderCheck or a list of RpUserCoupon. They pass it to
 * SuccessData with the caller's result id, and send failures to ErrorData with a fixed code: -2
 * for checkOrder and -1 for the rest. The Google IAB order call skips ResultData and answers
 * through its own GoogleIABOrderInfoCallback with the raw response string. Every call is
 * asynchronous, so results arrive later in the RealCallback methods.
 */
package com.gallerix.imguider.ui.pay;

import android.annotation.SuppressLint;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.requestbean.RqZFBean;
import com.gallerix.imguider.utils.networkutil.responsebean.RpOrderCheck;
import com.gallerix.imguider.utils.networkutil.responsebean.RpPayBean;
import com.gallerix.imguider.utils.networkutil.responsebean.RpUserCoupon;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PayFragmentModel implements SourceCenter {
    /**
     * Receives every result except the Google IAB one; set once in the constructor, and the
     * presenter passes itself here.
     */
    ResultData resultData;

    public PayFragmentModel(ResultData resultData) {
        this.resultData = resultData;
    }

    /**
     * SourceCenter requires this; it does nothing here.
     */
    @Override
    public void setDataModel(Object data) {

    }

    /**
     * Both SourceCenter list getters return null, so no list data comes from this model that way.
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
     * On success the caller's resultId is passed back unchanged so the receiver can pick a branch.
     * On failure the code is always -1, whatever resultId was.
     */
    public void getZFBOderInfo(String token, RqZFBean rqZFBBean, final int resultId) {
        RealHttpInstance.getZFBOderInfo(token, rqZFBBean, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> response) {
                RpPayBean rpPayBean = JSONObject.parseObject(response.getData(), RpPayBean.class);
                resultData.SuccessData(rpPayBean, resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> call) {
                resultData.ErrorData(call, -1);
            }
        });
    }

    /**
     * Same flow as getZFBOderInfo, sent to the BitCoin order endpoint.
     */
    @SuppressLint("HandlerLeak")
    public void getBitCoinOderInfo(String token, RqZFBean rqZFBBean, final int resultId) {
        RealHttpInstance.getBitCoinOderInfo(token, rqZFBBean, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> response) {
                RpPayBean rpPayBean = JSONObject.parseObject(response.getData(), RpPayBean.class);
                resultData.SuccessData(rpPayBean, resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> call) {
                resultData.ErrorData(call, -1);
            }
        });
    }

    /**
     * Same flow as getZFBOderInfo, sent to the PayPal order endpoint.
     */
    public void getPayPalOrderInfo(String token, RqZFBean rqZFBBean, final int resultId) {
        RealHttpInstance.getPayPalOderInfo(token, rqZFBBean, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> response) {
                RpPayBean rpPayBean = JSONObject.parseObject(response.getData(), RpPayBean.class);
                resultData.SuccessData(rpPayBean, resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> call) {
                resultData.ErrorData(call, -1);
            }
        });
    }

    /**
     * Same flow as getZFBOderInfo. It also logs the raw body or error message under the tag
     * "rqZFBBean".
     */
    public void getWeiXinOderInfo(String token, RqZFBean rqZFBBean, final int resultId) {

        RealHttpInstance.getWeiXinOderInfo(token, rqZFBBean, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> response) {
                // Logs the raw response before parsing, so the server text can be seen even if the
                // bean comes out unexpected.
                Log.d("rqZFBBean",""+response.getData());
                RpPayBean rpPayBean = JSONObject.parseObject(response.getData(), RpPayBean.class);
                resultData.SuccessData(rpPayBean, resultId);
            }

            @Override
            public void onFailure(NormalFailed<Call> call) {
                Log.d("rqZFBBean",""+call.getErrorMsg());
                resultData.ErrorData(call, -1);
            }
        });
    }

    /**
     * Sends nothing unless token, rqZFBean and callback are all non-null; otherwise it returns
     * silently and the callback never fires. Type, id and coupon id are passed as separate fields
     * instead of the bean.
     */
    public void getGoogleIABOrderInfo(String token, RqZFBean rqZFBean,final GoogleIABOrderInfoCallback callback) {
        if (token != null&&rqZFBean!=null&&callback!=null) {
            RealHttpInstance.getGoogleIABOrder(token, rqZFBean.getType(), rqZFBean.getId(), rqZFBean.getCouponid(), new RealCallback() {
                @Override
                public void onSuccess(NormalResult<Call, Response> response) {
                    LogUtils.loggerDebug("iab_tag","订单信息："+response.getData());
                    // A null body counts as failure, so onOrderComing only ever receives a
                    // non-null string.
                    if (response.getData()==null){
                        callback.onFailed();
                    }else {
                        callback.onOrderComing(response.getData());
                    }
                }

                @Override
                public void onFailure(NormalFailed<Call> call) {
                    callback.onFailed();
                    LogUtils.loggerDebug("iab_tag","获取订单信息出现异常");
                }
            });
        }
    }

    /**
     * Failures report -2 instead of -1, so the receiver can treat a failed order check differently
     * from a failed order request.
     */
    public void checkOrder(String token, String orderId, String platform, final int resultid) {
        RealHttpInstance.checkOrder(token, orderId, platform, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> response) {
                RpOrderCheck rpOrderCheck = JSON.parseObject(response.getData(), RpOrderCheck.class);
                resultData.SuccessData(rpOrderCheck, resultid);
            }

            @Override
            public void onFailure(NormalFailed<Call> call) {
                resultData.ErrorData(call, -2);
            }
        });
    }

    /**
     * The result id comes first here, unlike the other methods. The body is parsed as a JSON
     * array, and the whole list is passed on as the data.
     */
    public void getUserCoupon(final int resultID, String token, String lineId) {
        RealHttpInstance.getUserCoupon(token, lineId, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> response) {
                List<RpUserCoupon> userCoupon = JSONArray.parseArray(response.getData(), RpUserCoupon.class);
                resultData.SuccessData(userCoupon, resultID);
            }

            @Override
            public void onFailure(NormalFailed<Call> call) {
                resultData.ErrorData(call, -1);
            }
        });
    }

    /**
     * Result path for the Google IAB order request only: one of its two methods runs once for each
     * request that is actually sent.
     */
    public interface GoogleIABOrderInfoCallback{
        void onOrderComing(String platform_orderId);
        void onFailed();
    }
}
