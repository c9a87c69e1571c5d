/*
 * Wraps three coupon requests: redeeming a code, listing the user's coupons for a line, and
 * quick-using a coupon. Each JSON reply is parsed with fastjson. Results and errors go to the
 * ResultData set at construction, and CouponFragmentPresenter passes itself. Successes carry the
 * caller's resultID, while failures use fixed ids.
 */
package com.gallerix.imguider.ui.coupon;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.gallerix.imguider.data.SourceCenter;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.responsebean.RpFastUseBean;
import com.gallerix.imguider.utils.networkutil.responsebean.RpUserCoupon;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CouponFragmentModel implements SourceCenter {
    public ResultData resultData;

    public CouponFragmentModel(ResultData resultData) {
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


    /**
     * Redeems a coupon code and returns the user's coupons as a list of RpUserCoupon.
     */
    public void exchangeCoupon(final int resultID, String token, String code) {
        RealHttpInstance.exchangeCoupon(token, code, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                // Parsing is guarded here: if the reply is not a matching JSON array, an empty
                // NormalFailed is reported with id 27. A network failure uses the same id, so the
                // receiver can't tell the two cases apart.
                try {
                    List<RpUserCoupon> userCoupon = JSON.parseArray(result.getData(), RpUserCoupon.class);
                    resultData.SuccessData(userCoupon, resultID);
                } catch (Exception e) {
                    NormalFailed<Call> error = new NormalFailed<>();
                    resultData.ErrorData(error, 27);
                }
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                resultData.ErrorData(error, 27);
            }
        });
    }


    @SuppressLint("HandlerLeak")
    public void getUserCoupon(final int resultID, String token, String lineid) {
        RealHttpInstance.getUserCoupon(token, lineid, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                List<RpUserCoupon> userCoupon = JSONArray.parseArray(result.getData(), RpUserCoupon.class);
                resultData.SuccessData(userCoupon, resultID);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // Failures are reported with -1, not resultID.
                resultData.ErrorData(error, -1);
            }
        });
    }


    @SuppressLint("HandlerLeak")
    public void fastUse(String token, String couponId, final int resultID) {
        RealHttpInstance.fastUse(token, couponId, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                RpFastUseBean useBean = JSON.parseObject(result.getData(), RpFastUseBean.class);
                resultData.SuccessData(useBean, resultID);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // As in getUserCoupon, failures use -1 regardless of resultID.
                resultData.ErrorData(error, -1);
            }
        });
    }

}
