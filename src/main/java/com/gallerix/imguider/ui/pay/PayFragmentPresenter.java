/*
 * Presenter for the pay screen: it forwards view requests to a PayFragmentModel that reports back
 * to this object, then turns the results into view calls, toasts and dialogs. SuccessData
 * dispatches on the result code: 19 handles new order info, 20 handles an order-status check, and
 * 22 handles the coupon list. A free order is chained straight from 19 into a checkOrder request
 * whose result returns under 20. ErrorData always tells the view loading failed. For code -1 it
 * shows a toast, or clears the saved login on an authentication failure. For code -2 it opens a
 * dialog.
 */
package com.gallerix.imguider.ui.pay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.RqZFBean;
import com.gallerix.imguider.utils.networkutil.responsebean.RpOrderCheck;
import com.gallerix.imguider.utils.networkutil.responsebean.RpPayBean;
import com.gallerix.imguider.utils.networkutil.responsebean.RpUserCoupon;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.Call;

public class PayFragmentPresenter implements PayFragmentContrat.Presenter, ResultData {
    private PayFragmentContrat.View view;
    private Context mContext;
    /**
     * Built in the field initializer with this presenter as its ResultData, so every model
     * callback lands in SuccessData or ErrorData below.
     */
    PayFragmentModel fragmentModel = new PayFragmentModel(this);
    /**
     * Set from the most recent RpPayBean handled under code 19.
     */
    private String mOrderId;

    public PayFragmentPresenter(PayFragmentContrat.View view, Context context) {
        this.view = view;
        mContext = context;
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

    /**
     * The resultType passed to these forwarders must be 19, 20 or 22 to reach the view; any other
     * code is ignored by SuccessData.
     */
    public void getZFBOderInfo(String token, RqZFBean rqZFBBean, int resultType) {
        fragmentModel.getZFBOderInfo(token, rqZFBBean, resultType);
    }

    public void getPayPalOrderInfo(String token, RqZFBean rqPayPalBean, int resultType) {
        fragmentModel.getPayPalOrderInfo(token, rqPayPalBean, resultType);
    }

    public void getWeiXinOderInfo(String token, RqZFBean rqZFBBean, int resultType) {
        fragmentModel.getWeiXinOderInfo(token, rqZFBBean, resultType);
    }

    public void checkOrder(String token, String orderId, String platform, int resultType) {
        fragmentModel.checkOrder(token, orderId, platform, resultType);
    }

    /**
     * Turns the model's two-way callback into view.onJumpGoogleIAB: true with the order id on
     * success, false with null on failure.
     */
    public void getGoogleIABOrderInfo(String token, RqZFBean rqZFBBean) {
        fragmentModel.getGoogleIABOrderInfo(token, rqZFBBean, new PayFragmentModel.GoogleIABOrderInfoCallback() {
            @Override
            public void onOrderComing(String platform_orderId) {
                view.onJumpGoogleIAB(true,platform_orderId);
            }

            @Override
            public void onFailed() {
                view.onJumpGoogleIAB(false,null);
            }
        });
    }

    public void getUserCoupon(int requestCode, String token, String lineidStr) {
        fragmentModel.getUserCoupon(requestCode, token, lineidStr);
    }

    @Override
    public void SuccessData(Object data, int resultType) {
        switch (resultType) {
            //成功获取到订单信息
            case 19:
                // A result under 19 that is not an RpPayBean is ignored.
                if (data instanceof RpPayBean) {
                    RpPayBean orderInfo = (RpPayBean) data;
                    mOrderId = orderInfo.getOrderid();
                    // 如果返回的是“free”说明，这单是免费订单，直接查询订单状态
                    if (orderInfo.getNotorderid().equals("free")) {
                        // A free order skips payment. Its status check uses the token of the
                        // stored logged-in user and the returned order id, and asks for code 20,
                        // so the result comes back into the case below.
                        fragmentModel.checkOrder(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), orderInfo.getOrderid(), UrlUtil.getBizUrl(UrlUtil.BizUrlPart.ALIPLAY_CHECK), 20);
                    } else {
                        // A paid order goes back to the view with the full bean to start payment,
                        // and a "checking order" toast is shown.
                        view.checkOrder(orderInfo);
                        Toast.makeText(mContext, R.string.check_order_loading, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            //成功获取订单是否完成
            case 20:
                if (data instanceof RpOrderCheck) {
                    RpOrderCheck rpOrderCheck = (RpOrderCheck) data;
                    // Only status 1 counts as paid. Any other value records analytics event
                    // "10_1_2" and shows the pay_error toast.
                    if (rpOrderCheck.getOrderstatus() == 1)
                        //支付订单完成
                        view.obtainPayOrder();
                    else {
                        // 支付未完成
                        MobclickAgent.onEvent(mContext, "10_1_2");
                        Toast.makeText(mContext, R.string.pay_error, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 22:
                // Only the size of the coupon list is used. A null list fails the instanceof test,
                // so the count is left unchanged.
                if (data instanceof List) {
                    List<RpUserCoupon> userCoupons = (List<RpUserCoupon>) data;
                    view.changeCouponNum(userCoupons.size());
                }
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> call, int resultType) {
        // Runs before the switch, so every error, including unknown codes, ends the view's loading
        // state.
        view.loadFailed();
        switch (resultType) {
            case -1:
                // This test fails only when call is null, and then no toast is shown.
                if (call instanceof NormalFailed) {
                    NormalFailed normalFailed = ((NormalFailed) call);
                    // An expired or rejected login clears the saved user info, so the user has to
                    // sign in again. Other errors show the server message, or pay_error when that
                    // message is empty.
                    if (normalFailed.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
                        PreferenceUtils.INSTANCE.saveUserInfo(null);
                        Toast.makeText(mContext, R.string.login_outoff_time, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, TextUtils.isEmpty(normalFailed.getErrorMsg()) ? mContext.getString(R.string.pay_error) : normalFailed.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case -2:
                // A failed order check asks the user to contact support. Only the positive button
                // has a handler: it tells the view, then dismisses the dialog.
                new MaterialDialog.Builder(mContext)
                        .content(R.string.pay_error_plesae_link_custom)
                        .positiveText(R.string.ensure)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                view.onOrderCheckError();
                                dialog.dismiss();
                            }
                        })
                        .negativeText(R.string.cancle)
                        .show();
                break;
        }
    }
}
