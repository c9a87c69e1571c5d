/*
 * Shows one order's details and lets the user pay for it with coins, Alipay, WeChat, PayPal or
 * Google in-app billing, then confirms the order with the server and opens the audio player for
 * the bought line. initData reads the PayBean and asks for the coupon count (id 22) and the coin
 * balance (id 39). Pressing tv_commit sends an order request chosen by the checked radio button,
 * and each server reply comes back to SuccessData under the id that request passed. Replies 19 and
 * 47 go to checkOrder, which disables the commit button and hands off to PayHelper. PayHelper
 * callbacks and onActivityResult then ask for an order check under id 20, and status 1 leads to
 * obtainPayOrder, while failures call resetStatus to re-enable the button.
 */
package com.gallerix.imguider.ui.pay;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.coupon.CouponActivity;
import com.gallerix.imguider.ui.google_iab.GoogleIABActivity;
import com.gallerix.imguider.ui.link_custom.LinkCustomActivity;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.ui.playaudio.AudioPlayActivity;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.uiv2.wallet.WalletActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.StringUtil;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.RqZFBean;
import com.gallerix.imguider.utils.networkutil.responsebean.PayBean;
import com.gallerix.imguider.utils.networkutil.responsebean.RpOrderCheck;
import com.gallerix.imguider.utils.networkutil.responsebean.RpPayBean;
import com.gallerix.imguider.utils.networkutil.responsebean.RpUserCoupon;
import com.gallerix.imguider.utils.networkutil.responsebean.UserInfoV2;
import com.gallerix.imguider.weight.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.Call;

/**
 * Acts as the PayHelper callback target, the network ResultData receiver for both models, and the
 * callback for the Google order request, so one instance ties all payment routes together.
 */
public class PayFragment extends BaseFragment implements View.OnClickListener,
        PayHelper.onPayOk, ResultData, PayFragmentModel.GoogleIABOrderInfoCallback {

    /**
     * Request code for the PayPal PaymentActivity; its result is not handled here but is forwarded
     * to PayHelper.onDataResult by the else branch of onActivityResult.
     */
    private final static int REQUEST_CODE_PAYMENT = 1;
    /**
     * Used both as the request code and as the expected result code when GoogleIABActivity
     * returns.
     */
    private static final int GOOGLE_IAB_MODEL_REQUEST_CODE = 2017;
    private PayFragmentModel mModel;
    PayHelper mPayHelper;
    private Context mContext;
    private RadioButton radio_alipay;
    private RadioButton radio_weixin;
    private RadioButton radio_paypal;
    private RadioButton radio_google;
    private RadioButton radio_gold;
    private SimpleDraweeView spl_line_img;
    private TextView tv_order_id;
    private TextView tv_title;
    private TextView tv_price;
    private TextView tv_coupon;
    private TextView tv_self_gold;
    private TextView tv_recharge;
    private TextView tv_commit;
    private TextView tv_other_pay;
    private TextView tv_alipay;
    private TextView tv_google;
    private PayBean payBean;
    /**
     * Stays null until a coupon is picked in CouponActivity; it is sent as the coupon id of every
     * order request.
     */
    private String couponId;
    /**
     * Price text returned with the picked coupon, shown in tv_other_pay in place of the full
     * price.
     */
    private String coupon_price;
    /**
     * Coin amount of the picked coupon as a string; onActivityResult divides it by 100 for
     * display.
     */
    private String coupon_gold;
    /**
     * Set from the order reply (ids 19 and 47) and read later by onAliPaySuccess and
     * onWeiXinPayStats to check that same order.
     */
    private String mOrderId;
    /**
     * Taken in onAttach so that tv_copy can put the order id on the clipboard.
     */
    private ClipboardManager cm;
    private BaseModelV2 modelV2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // mContext and the clipboard are set here because loadView and later methods need them
        // before any view exists.
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }


    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // The helpers are built before the layout is inflated; onResume, onDestroy and every
        // payment branch use mPayHelper, so it must exist first.
        mPayHelper = new PayHelper(mContext, this);
        mModel = new PayFragmentModel(this);
        modelV2 = new BaseModelV2(this);
        return inflater.inflate(R.layout.fragment_pay, container, false);
    }

    /**
     * Puts an optional 50dp icon on the left and the 20dp selection marker on the right; a
     * drawableId of -1 leaves the left side empty, as used for the coin option.
     */
    public void setRadioStyle(RadioButton radioButton, int drawableId) {
        Drawable left_drawable = null;
        if (drawableId != -1) {
            left_drawable = ContextCompat.getDrawable(mContext,
                    drawableId);
            left_drawable.setBounds(0, 0, DensityUtils.dp2px(50), DensityUtils.dp2px(50));
        }
        Drawable right_drawable = ContextCompat.getDrawable(mContext,
                R.drawable.lang_changed_seclector);
        right_drawable.setBounds(0, 0, DensityUtils.dp2px(20), DensityUtils.dp2px(20));
        radioButton.setCompoundDrawables(left_drawable, null, right_drawable, null);
    }

    @Override
    public void findView(View view) {
        radio_alipay = (RadioButton) view.findViewById(R.id.radio_alipay);
        radio_weixin = (RadioButton) view.findViewById(R.id.radio_weixin);
        radio_paypal = (RadioButton) view.findViewById(R.id.radio_paypal);
        radio_google = (RadioButton) view.findViewById(R.id.radio_google);
        radio_gold = (RadioButton) view.findViewById(R.id.radio_gold);
        spl_line_img = (SimpleDraweeView) view.findViewById(R.id.spl_line_img);

        tv_order_id = (TextView) view.findViewById(R.id.tv_order_id);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
        tv_self_gold = (TextView) view.findViewById(R.id.tv_self_gold);
        tv_recharge = (TextView) view.findViewById(R.id.tv_recharge);
        tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        tv_other_pay = (TextView) view.findViewById(R.id.tv_other_pay);
        tv_alipay = (TextView) view.findViewById(R.id.tv_alipay);
        tv_google = (TextView) view.findViewById(R.id.tv_google);

        // For price type "CNY" only the Alipay and WeChat options are shown; for any other type
        // only PayPal and Google are shown, while the coin option is always styled.
        if (PreferenceUtils.INSTANCE.getPriceType().equals("CNY")) {
            radio_alipay.setVisibility(View.VISIBLE);
            tv_alipay.setVisibility(View.VISIBLE);
            radio_weixin.setVisibility(View.VISIBLE);
        } else {
            radio_paypal.setVisibility(View.VISIBLE);
            tv_google.setVisibility(View.VISIBLE);
            radio_google.setVisibility(View.VISIBLE);
        }
        setRadioStyle(radio_gold, -1);
        setRadioStyle(radio_weixin, R.drawable.icon_weixin);
        setRadioStyle(radio_alipay, R.drawable.alipay);
        setRadioStyle(radio_paypal, R.drawable.palpay);
        setRadioStyle(radio_google, R.drawable.google_wallet_3x);
        // tv_copy gets its listener here, while the other clickable views get theirs in
        // setListener.
        view.findViewById(R.id.tv_copy).setOnClickListener(this);
    }


    @Override
    public void setListener() {
        tv_coupon.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        tv_recharge.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The order arrives as a Serializable under the key "data"; if it is missing, no text is
        // filled in and neither server request is made.
        payBean = (PayBean) getArguments().getSerializable("data");
        if (payBean != null) {
            getTitleTV().setText(R.string.order_detail);
            tv_order_id.setText(mContext.getString(R.string.order_code) + payBean.getOrderId());
            tv_price.setText(payBean.getPrice());
            tv_title.setText(payBean.getLine_name());
            tv_other_pay.setText(StringUtil.htmlString(mContext.getString(R.string.other_pay_method),
                    "" + payBean.getPrice(), "", "#00b8e4"));
            radio_gold.setText(StringUtil.htmlString(mContext.getString(R.string.g_pay_method),
                    payBean.getGold() + mContext.getString(R.string.v2_g_token), "", "#00b8e4"));
            spl_line_img.setImageURI(payBean.getHeader_url());
            // Result id 22 makes the coupon list return to the case 22 branch of SuccessData,
            // which shows how many coupons there are.
            mModel.getUserCoupon(22, PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), payBean.getLineId());
            // Result id 39 routes the user info to the case 39 branch of SuccessData, which shows
            // the coin balance.
            modelV2.getUserInfoV2(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), 39);
            getMenuBtn().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // The request is built before the login check, so nothing is sent if the user has
                // to log in first.
                RqZFBean rqZFBean = new RqZFBean();
                rqZFBean.setCouponid(couponId);
                rqZFBean.setId(payBean.getLineId());
                rqZFBean.setType(payBean.getType());
                rqZFBean.setOrdernumber(payBean.getOrderId());
                if (PreferenceUtils.INSTANCE.getLoginUserInfo() == null) {
                    LoginActivity.startActivity(mContext, null);
                    return;
                }
                // Radios are tested in a fixed order and the first checked one wins; coins reply
                // under id 47 and Alipay, PayPal and WeChat under id 19. If none is checked,
                // nothing happens.
                if (radio_gold.isChecked()) {
                    mModel.getBitCoinOderInfo(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),
                            rqZFBean, 47);
                } else if (radio_alipay.isChecked()) {
                    mModel.getZFBOderInfo(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),
                            rqZFBean, 19);
                } else if (radio_paypal.isChecked()) {
                    mModel.getPayPalOrderInfo(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),
                            rqZFBean, 19);
                } else if (radio_weixin.isChecked()) {
                    mModel.getWeiXinOderInfo(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),
                            rqZFBean, 19);
                } else if (radio_google.isChecked()) {
                    // The Google route uses its own callback (onOrderComing or onFailed) instead
                    // of a SuccessData result id.
                    mModel.getGoogleIABOrderInfo(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),
                            rqZFBean, this);
                }
                break;
            case R.id.tv_coupon:
                // Coupons are tied to a line, so without a line id the coupon screen is not
                // opened.
                if (TextUtils.isEmpty(payBean.getLineId())) {
                    Toast.makeText(mContext, R.string.line_info_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (PreferenceUtils.INSTANCE.getLoginUserInfo() == null) {
                    LoginActivity.startActivity(mContext, null);
                } else {
                    MobclickAgent.onEvent(mContext, "10_1_3");

                    Intent bundle = new Intent(mContext, CouponActivity.class);
                    bundle.putExtra("lineId", payBean.getLineId());
                    // Request code 200 is matched, together with result code 200, in
                    // onActivityResult to apply the chosen coupon.
                    startActivityForResult(bundle, 200);
                }
                break;
            case R.id.tv_recharge:
                // Turned off while the wallet screen is open; onResume turns it back on when this
                // fragment shows again.
                mPayHelper.setNeedReceiver(false);
                WalletActivity.startActivity(mContext, null);
                break;
            case R.id.tv_copy:
                if (payBean != null) {
                    cm.setText(payBean.getOrderId());
                    Toast.makeText(mContext, R.string.copy_selected, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the PayHelper receiver each time the fragment returns, undoing the
        // tv_recharge switch.
        mPayHelper.setNeedReceiver(true);
    }

    @Override
    public void onPayPalPayFinish(String orderId) {
        // A missing login or an empty order id skips the server check and just restores the commit
        // button and hides the loading view.
        if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null
                && !TextUtils.isEmpty(orderId))
            mModel.checkOrder
                    (PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),
                            orderId, UrlUtil.getBizUrl(
                                    UrlUtil.BizUrlPart.PAYPAL_CHECK), 20);
        else {
            tv_commit.setClickable(true);
            tv_commit.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_color));
            hideLoadingNoBack();
        }
    }

    @Override
    public void onAliPaySuccess() {
        // Checks the order id saved from the earlier order reply, so an order request must have
        // completed before this callback fires.
        mModel.checkOrder
                (PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),
                        mOrderId, UrlUtil.getBizUrl(
                                UrlUtil.BizUrlPart.ALIPLAY_CHECK), 20);
    }

    @Override
    public void onAliPayError() {
        tv_commit.setClickable(true);
        tv_commit.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_color));
        hideLoadingNoBack();
        Toast.makeText(mContext, R.string.pay_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPayPalDoPay(PayPalPayment thingToBuy) {
        Intent intent = new Intent(mContext, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_PAYPAL_CONFIGURATION, PayHelper.config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);
        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Applies the coupon chosen in CouponActivity and reprices both labels. For example, a
        // "fee" of "250" shows 2 coins on radio_gold, because the integer division by 100 drops
        // the remainder.
        if (requestCode == 200 && resultCode == 200) {
            couponId = data.getStringExtra("couponid");
            coupon_price = data.getStringExtra("feestring");
            coupon_gold = data.getStringExtra("fee");
            tv_coupon.setText("" + data.getStringExtra("title"));
            tv_other_pay.setText(StringUtil.htmlString(mContext.getString(R.string.other_pay_method),
                    "" + coupon_price, "", "#00b8e4"));
            radio_gold.setText(StringUtil.htmlString(mContext.getString(R.string.g_pay_method),
                    Integer.parseInt(coupon_gold) / 100 + "金币", "", "#00b8e4"));
        } else if (requestCode == GOOGLE_IAB_MODEL_REQUEST_CODE
                && resultCode == GOOGLE_IAB_MODEL_REQUEST_CODE) {//google iab model result
            // A failed Google result with a type other than 0 to 3 shows no toast but still resets
            // the button.
            if (data != null) {
                boolean succeed = data.getBooleanExtra("google_result_key",
                        false);
                if (succeed) {
                    obtainPayOrder();
                } else {
                    int type = data.getIntExtra("google_failed_type", -1);
                    if (type == 2) {
                        Toast.makeText(getContext(), getContext().getString(R.string.pay_error_plesae_link_custom), Toast.LENGTH_SHORT).show();
                    } else if (type == 3) {
                        Toast.makeText(getContext(), R.string.google_order_verify_error, Toast.LENGTH_SHORT).show();
                    } else if (type == 0) {
                        Toast.makeText(getContext(), getString(R.string.pay_error), Toast.LENGTH_SHORT).show();
                    } else if (type == 1) {
                        Toast.makeText(getContext(), R.string.pay_canceled, Toast.LENGTH_SHORT).show();
                    }
                    resetStatus();
                }
            }
        } else {
            // Every other result, including PayPal's REQUEST_CODE_PAYMENT, is left for PayHelper
            // to handle.
            mPayHelper.onDataResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPayPalCancel() {
        tv_commit.setClickable(true);
        tv_commit.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_color));
        hideLoadingNoBack();
    }

    @Override
    public void onWeiXinPayStats(int errorCode) {
        // An error code of 0 counts as paid and triggers the WeChat order check; any other code
        // re-enables the button and shows a payment error.
        if (errorCode == 0) {
            mModel.checkOrder
                    (PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),
                            mOrderId, UrlUtil.getBizUrl(
                                    UrlUtil.BizUrlPart.WEIXIN_CHECK), 20);
        } else {
            tv_commit.setClickable(true);
            tv_commit.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_color));
            hideLoadingNoBack();
            Toast.makeText(mContext, R.string.pay_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the setNeedReceiver calls; it runs on fragment destruction, not on pause.
        mPayHelper.unregisterReceiver();
    }

    @Override
    public void SuccessData(Object data, int resultId) {
        switch (resultId) {
            // Reply to an Alipay, PayPal or WeChat order request. The value "free" in notorderid
            // means nothing is left to pay, so the order is checked straight away and no payment
            // screen is opened.
            case 19:
                if (data instanceof RpPayBean) {
                    RpPayBean orderInfo = (RpPayBean) data;
                    mOrderId = orderInfo.getOrderid();
                    if (orderInfo.getNotorderid().equals("free")) {
                        mModel.checkOrder
                                (PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),
                                        orderInfo.getOrderid(), UrlUtil.getBizUrl(
                                                UrlUtil.BizUrlPart.ALIPLAY_CHECK), 20);
                    } else {
                        checkOrder(orderInfo);
                        Toast.makeText(mContext, R.string.check_order_loading, Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            // Result of every order check; only status 1 counts as paid, and any other value logs
            // an analytics event and restores the button.
            case 20:
                if (data instanceof RpOrderCheck) {
                    RpOrderCheck rpOrderCheck = (RpOrderCheck) data;
                    if (rpOrderCheck.getOrderstatus() != 1) {
                        MobclickAgent.onEvent(mContext, "10_1_2");
                        Toast.makeText(mContext, R.string.pay_error, Toast.LENGTH_SHORT).show();
                        resetStatus();
                    } else {
                        obtainPayOrder();
                    }
                }
                break;
            case 22:
                if (data instanceof List) {
                    List<RpUserCoupon> userCoupons = (List<RpUserCoupon>) data;
                    tv_coupon.setText(String.format(mContext.getString(R.string.user_coupon),
                            "" + userCoupons.size()));
                }
                break;
            case 39:
                if (data instanceof UserInfoV2) {
                    UserInfoV2 infoV2 = (UserInfoV2) data;
                    tv_self_gold.setText(mContext.getString(R.string.v2_current_balance) +
                            " : " + infoV2.getCoin() + mContext.getString(R.string.v2_g_token));
                }
                break;
            // Reply to the coin order request. checkOrder then asks for the coin check, because
            // radio_gold is still checked.
            case 47:
                if (data instanceof RpPayBean) {
                    RpPayBean orderInfo = (RpPayBean) data;
                    mOrderId = orderInfo.getOrderid();
                    checkOrder(orderInfo);
                    Toast.makeText(mContext, R.string.check_order_loading, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sets result 115 on the host PayActivity, opens the audio player for the line with mode 0
     * when line_type is "1" and 1 otherwise, and then closes the host activity. The host must be a
     * PayActivity or the casts fail.
     */
    public void obtainPayOrder() {
        ((PayActivity) mContext).setResult(115);
        AudioPlayActivity.startAudioPlayActivity
                (mContext, payBean.getLineId(), null,
                        payBean.getLine_type().equals("1")
                                ? 0 :
                                1);
        ((PayActivity) mContext).finish();
        resetStatus();
    }

    /**
     * Locks the commit button grey and shows a loading view before handing off, so the user cannot
     * send a second order. Only coins trigger a server check here; the other options start the
     * payment SDK and wait for a PayHelper callback. Any exception shows a dialog that can open
     * the support page and then unlocks the button.
     */
    public void checkOrder(RpPayBean orderInfo) {
        showLoadingNoBack();
        tv_commit.setClickable(false);
        tv_commit.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_969696));
        try {
            if (radio_gold.isChecked()) {
                mModel.checkOrder
                        (PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),
                                orderInfo.getOrderid(), UrlUtil.getBizUrl(
                                        UrlUtil.BizUrlPart.COIN_CHECK), 20);
            } else if (radio_alipay.isChecked()) {

                mPayHelper.zfbPay(orderInfo.getNotorderid());

            } else if (radio_paypal.isChecked()) {

                mPayHelper.onBuyPressed(orderInfo.getNotorderid(), orderInfo.getOrderid());

            } else if (radio_weixin.isChecked()) {

                mPayHelper.weChatPay(orderInfo.getNotorderid());

            }
        } catch (Exception e) {
            // Exceptions from the payment hand-off are caught and shown in this dialog instead of
            // closing the screen.
            new MaterialDialog.Builder(mContext)
                    .content(R.string.pay_error_plesae_link_custom)
                    .positiveText(R.string.ensure)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            onOrderCheckError();
                            dialog.dismiss();
                        }
                    })
                    .negativeText(R.string.cancle).show();
            resetStatus();
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        // Only ids -1 and -2 are handled; errors under any other id are ignored here.
        switch (resultId) {
            case -1:
                if (error instanceof NormalFailed) {
                    NormalFailed<Call> normalFailed = error;
                    // An authentication failure clears the saved login, so the next commit or
                    // coupon tap opens the login screen.
                    if (normalFailed.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
                        PreferenceUtils.INSTANCE.saveUserInfo(null);
                        Toast.makeText(mContext, R.string.login_outoff_time, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, TextUtils.isEmpty(normalFailed.getErrorMsg())
                                ? mContext.getString(R.string.pay_error)
                                : normalFailed.getErrorMsg(), Toast.LENGTH_SHORT).show();

                    }
                }
                break;
            case -2:
                // The dialog lets the user open the support page; the button is unlocked whether
                // or not they accept.
                new MaterialDialog.Builder(mContext)
                        .content(R.string.pay_error_plesae_link_custom)
                        .positiveText(R.string.ensure)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                onOrderCheckError();
                                dialog.dismiss();
                            }
                        })
                        .negativeText(R.string.cancle).show();
                resetStatus();
                break;
        }
    }


    public void onOrderCheckError() {
        LinkCustomActivity.startActivity(mContext, null);
    }

    @Override
    public void onOrderComing(String result) {
        onJumpGoogleIAB(true, result);
    }

    public void onJumpGoogleIAB(boolean succeed, String data) {
        if (succeed) {
            // If the fragment is already detached, no screen is opened and the button is not
            // reset.
            if (getContext() != null) {
                Intent intent = new Intent(getContext(), GoogleIABActivity.class);
                //订单号
                intent.putExtra("google_order_key", data);
                startActivityForResult(intent, GOOGLE_IAB_MODEL_REQUEST_CODE);
            }
        } else {
            resetStatus();
        }
    }

    /**
     * Undoes what checkOrder does to the commit button and the loading view; it is called after
     * each failed or finished payment.
     */
    private void resetStatus() {
        hideLoadingNoBack();
        tv_commit.setClickable(true);
        tv_commit.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_color));
    }

    @Override
    public void onFailed() {
        onJumpGoogleIAB(false, null);
    }
}
