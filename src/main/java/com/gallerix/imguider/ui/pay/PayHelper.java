/*
 * Wraps three payment SDKs behind one listener, onPayOk. Alipay runs PayTask on a new thread and
 * returns its result through mHandler. PayPal uses a PayPalService started at construction; the
 * owner must forward activity results to onDataResult. WeChat sends a PayReq through IWXAPI, and
 * its result comes back as a local broadcast with action WEIXIN_PAY, which
 * PayResultBroadcastReceiver reads. The constructor registers that receiver, so the owner should
 * call unregisterReceiver when finished; setNeedReceiver can mute it in the meantime.
 */
package com.gallerix.imguider.ui.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.paypal.android.sdk.payments.PayPalAuthorization;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.base.BaseApplication;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONObject;

public class PayHelper {
    /**
     * Action the receiver listens for. A WeChat result must be sent through LocalBroadcastManager
     * with this action and an int extra "errorCode" to reach onWeiXinPayStats.
     */
    public static String WEIXIN_PAY = "com.gallerix.imguider.payFragment";
    private onPayOk onPayOk;
    private PayResultBroadcastReceiver payResultBroadcastReceiver;
    /**
     * When false, WeChat broadcasts still arrive but are dropped without calling the listener.
     */
    private boolean isNeedReceiver = true;
    public void setNeedReceiver(boolean isNeedReceiver) {
        this.isNeedReceiver = isNeedReceiver;
    }

    //paypal
    private static final String CONFIG_ENVIRONMENT = "live";
    private static final String CONFIG_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";

    /**
     * Shared by every instance and passed to PayPalService in initPaypalOption.
     */
    public static PayPalConfiguration config = new PayPalConfiguration()
            .environment(CONFIG_ENVIRONMENT)
            .clientId(CONFIG_CLIENT_ID)
            .merchantName("Example Merchant");
    private Context context;
    /**
     * onDataResult compares requestCode with these three values; results with any other code are
     * ignored.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;
    private static final int REQUEST_CODE_FUTURE_PAYMENT = 2;
    private static final int REQUEST_CODE_PROFILE_SHARING = 3;

    //支付宝
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created without a Looper argument, so it binds to the thread that builds this PayHelper, and
     * handleMessage runs there. It only checks whether the result text contains "9000" and does
     * not look at msg.what.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj.toString().contains("9000")) {
                onPayOk.onAliPaySuccess();
            } else {
                onPayOk.onAliPayError();
            }
        }
    };
    //微信
    //微信：请在这儿替换掉你的id
    private static String WECHAT_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    /**
     * The receiver object must exist before registerReceiver runs, which is why it is created
     * first. After construction, WeChat is registered, the PayPal service is started, and
     * broadcasts are being received.
     */
    public PayHelper(Context context, onPayOk onPayOk) {
        this.context = context;
        this.onPayOk = onPayOk;
        payResultBroadcastReceiver = new PayResultBroadcastReceiver();
        initWeiXinOption();
        initPaypalOption();
        registerReceiver();
    }

    private void initWeiXinOption() {
        // The WeChat API object is created and registered with the same app id that weChatPay
        // later sends requests through.
        api = WXAPIFactory.createWXAPI(context, WECHAT_ID);
        api.registerApp(WECHAT_ID);
    }

    private void initPaypalOption() {
        // The configuration travels as an intent extra, so the service runs with this class's
        // static config.
        Intent intent = new Intent(context, PayPalService.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        context.startService(intent);
    }

    /**
     * The owning screen must call this with its activity-result arguments; this is the only way
     * PayPal outcomes reach onPayOk.
     */
    public void onDataResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // The payment id comes from the proof of payment. If the confirmation extra is
                // missing, no callback runs.
                PaymentConfirmation confirm =
                        data.getParcelableExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                if (confirm != null) {
                    onPayOk.onPayPalPayFinish(confirm.getProofOfPayment().getPaymentId());
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onPayOk.onPayPalCancel();
                Toast.makeText(context, R.string.cancle, Toast.LENGTH_SHORT).show();
            } else if (resultCode == com.paypal.android.sdk.payments.PaymentActivity.RESULT_EXTRAS_INVALID) {
                // Invalid extras are reported as a cancel, but with the pay_error toast instead of
                // the cancel toast.
                onPayOk.onPayPalCancel();
                Toast.makeText(context, R.string.pay_error, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_CODE_FUTURE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // In the future-payment and profile-sharing flows, success hands the authorization
                // to sendAuthorizationToServer and calls no onPayOk method.
                PayPalAuthorization auth =
                        data.getParcelableExtra("com.paypal.android.sdk.authorization");
                if (auth != null) {
                    String authorization_code = auth.getAuthorizationCode();
                    sendAuthorizationToServer(auth);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onPayOk.onPayPalCancel();
                Toast.makeText(context, R.string.cancle, Toast.LENGTH_SHORT).show();
            } else if (resultCode == com.paypal.android.sdk.payments.PaymentActivity.RESULT_EXTRAS_INVALID) {
                // Unlike the other two flows, invalid extras here produce no toast.
                onPayOk.onPayPalCancel();
            }
        } else if (requestCode == REQUEST_CODE_PROFILE_SHARING) {
            if (resultCode == Activity.RESULT_OK) {

                PayPalAuthorization auth =
                        data.getParcelableExtra("com.paypal.android.sdk.authorization");
                if (auth != null) {
                    String authorization_code = auth.getAuthorizationCode();
                    sendAuthorizationToServer(auth);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onPayOk.onPayPalCancel();
                Toast.makeText(context, R.string.cancle, Toast.LENGTH_SHORT).show();
            } else if (resultCode == com.paypal.android.sdk.payments.PaymentActivity.RESULT_EXTRAS_INVALID) {
                onPayOk.onPayPalCancel();
                Toast.makeText(context, R.string.pay_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so each call starts a new thread and sends the
     * result to mHandler. The context must be a BaseActivity, or the cast fails on that thread.
     */
    public void zfbPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((BaseActivity) context);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                String s = result.toString();
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                // The whole result map is flattened with toString, so mHandler checks this text,
                // not single map entries.
                msg.obj = s;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * notOrderId must be a JSON string with "amount", "currency" and "subject". For example,
     * {"amount":"9.99","currency":"USD","subject":"Pro"} becomes a 9.99 USD sale whose custom
     * field is orderId. Any parse or number error is caught here and no callback runs.
     */
    public void onBuyPressed(String notOrderId, String orderId) {
        try {
            JSONObject jsonObject = new JSONObject(notOrderId);
            PayPalPayment thingToBuy = getThingToBuy(jsonObject.getString("amount"), jsonObject.getString("currency"), jsonObject.getString("subject"), PayPalPayment.PAYMENT_INTENT_SALE, orderId);
            onPayOk.onPayPalDoPay(thingToBuy);
        } catch (Exception e) {
        }
    }

    private PayPalPayment getThingToBuy(String amount, String currency, String shortDescription, String paymentIntent, String orderid) {
        // The amount string is parsed as a BigDecimal, which keeps its exact decimal value, for
        // example 9.99.
        return new PayPalPayment(new BigDecimal(amount), currency, shortDescription, paymentIntent).custom(orderid);
    }

    /**
     * The server JSON keys map to PayReq fields; note that "pkg" becomes packageValue and
     * "paySign" becomes sign. Any missing key throws, and the listener then gets -1, the same
     * value the receiver uses when "errorCode" is absent.
     */
    public void weChatPay(String payObject) {
        try {
            JSONObject data = new JSONObject(payObject);
            PayReq req = new PayReq();
            req.appId = data.getString("appId");
            req.partnerId = data.getString("partnerId");
            req.prepayId = data.getString("prepayId");
            req.nonceStr = data.getString("nonceStr");
            req.timeStamp = data.getString("timeStamp");
            req.packageValue = data.getString("pkg");
            req.sign = data.getString("paySign");
            // sendReq only hands the request over; the outcome comes later through the WEIXIN_PAY
            // broadcast.
            api.sendReq(req);
            Toast.makeText(context, R.string.authorization_jump, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            onPayOk.onWeiXinPayStats(-1);
        }
    }

    private void sendAuthorizationToServer(PayPalAuthorization authorization) {
    }

    /**
     * Inner class, so it reaches isNeedReceiver and onPayOk of the PayHelper that created it.
     */
    public class PayResultBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isNeedReceiver) {
                int errorCode = intent.getIntExtra("errorCode", -1);
                onPayOk.onWeiXinPayStats(errorCode);
            }
        }
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WEIXIN_PAY);
        // Registered with the application context's LocalBroadcastManager, so it receives only
        // broadcasts sent from inside the app.
        LocalBroadcastManager.getInstance(BaseApplication.getBaseApplication()).registerReceiver(payResultBroadcastReceiver, intentFilter);
    }

    /**
     * Uses the same application-level manager as registerReceiver. Until this runs, the receiver
     * keeps this PayHelper and its listener reachable.
     */
    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(BaseApplication.getBaseApplication()).unregisterReceiver(payResultBroadcastReceiver);
    }

    /**
     * Each method is one outcome from a single SDK. onPayPalDoPay hands the built payment back so
     * the owner can start the PayPal screen itself.
     */
    public interface onPayOk {
        void onAliPaySuccess();

        void onAliPayError();

        void onPayPalCancel();

        void onPayPalPayFinish(String paymentId);

        void onWeiXinPayStats(int status);

        void onPayPalDoPay(PayPalPayment thingToBuy);
    }
}
