/*
 * Passes the fragment's coupon requests on to a CouponFragmentModel built with this presenter as
 * its ResultData receiver, and hands the answers back to the view. The resultId given to
 * SuccessData or ErrorData goes to updateUI unchanged, which is how the view tells the list,
 * redeem and fast-use replies apart.
 */
package com.gallerix.imguider.ui.coupon;

import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;

import okhttp3.Call;

public class EnCouponFragmentPresenter implements EnCouponFragmentContrat.Presenter, ResultData {

    private EnCouponFragmentContrat.View mView;
    private CouponFragmentModel fragmentModel = new CouponFragmentModel(this);
    public EnCouponFragmentPresenter(EnCouponFragmentContrat.View mView) {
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
        mView.updateUI(successData,resultId);
    }

    /**
     * Failures reach the view as the NormalFailed object itself, so updateUI has to check the type
     * before casting.
     */
    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        mView.updateUI(error,resultId);
    }

    public void getUserCoupon(int resultID, String token, String lineid){
        fragmentModel.getUserCoupon(resultID,token,lineid);
    }
    public void exchangeCoupon( int resultID, String token,String couponcode){
        fragmentModel.exchangeCoupon(resultID,token,couponcode);
    }

    public  void fastUse(String token, String couponid , int resultID){
        fragmentModel.fastUse(token,couponid,resultID);
    }
}
