/*
 * Presenter for the coupon view. It builds a CouponFragmentModel with itself as the result
 * receiver, so model replies arrive in SuccessData and ErrorData. Those methods and the lifecycle
 * methods have empty bodies, and nothing here calls the model or mView.
 */
package com.gallerix.imguider.ui.coupon;

import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;

import okhttp3.Call;

public class CouponFragmentPresenter implements CouponFragmentContrat.Presenter,ResultData   {
    private CouponFragmentContrat.View mView;
    private CouponFragmentModel fragmentModel;
    public CouponFragmentPresenter(CouponFragmentContrat.View mView) {
        fragmentModel = new CouponFragmentModel(this);
        this.mView = mView;
    }

    @Override
    public void setView() {

    }

    @Override
    public void start() {

    }

    @Override
    public void SuccessData(Object successData, int resultId) {

    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {

    }

    @Override
    public void detach() {

    }
}
