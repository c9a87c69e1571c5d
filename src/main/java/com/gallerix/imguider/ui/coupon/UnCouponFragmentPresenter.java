/*
 * Keeps the view it was given and builds a CouponFragmentModel with itself as the ResultData
 * receiver. SuccessData and ErrorData have empty bodies, so no reply is forwarded to the view's
 * updateUI.
 */
package com.gallerix.imguider.ui.coupon;

import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;

import okhttp3.Call;

public class UnCouponFragmentPresenter implements UnCouponFragmentContrat.Presenter, ResultData {

    private UnCouponFragmentContrat.View mView;
    private CouponFragmentModel fragmentModel = new CouponFragmentModel(this);
    public UnCouponFragmentPresenter(UnCouponFragmentContrat.View mView) {
        this.mView = mView;
    }

    @Override
    public void setView() {

    }

    @Override
    public void start() {

    }

    @Override
    public void detach() {

    }

    @Override
    public void SuccessData(Object successData, int resultId) {

    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {

    }
}
