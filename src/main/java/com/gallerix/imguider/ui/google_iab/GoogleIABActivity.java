/*
 * Runs one Google Play in-app purchase for an order passed as JSON in the launching intent, and
 * hands the outcome back to the caller as a result intent. onCreate first re-reports orders saved
 * in preferences and then parses the order. A free order goes straight to the server report in
 * freeOrder; any other order initialises GooglePlaySdkManager and starts payment once setup
 * succeeds. Every outcome ends in setResult(boolean,int), which writes a success flag and a type
 * code and then finishes the activity. onActivityResult must forward to the manager so the billing
 * flow can complete, and onDestroy releases the manager.
 */
package com.gallerix.imguider.ui.google_iab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.pay.inappbilling.GooglePlaySdkManager;
import com.gallerix.imguider.pay.inappbilling.Order;
import com.gallerix.imguider.pay.inappbilling.PlayBilling;
import com.gallerix.imguider.pay.inappbilling.Purchase;
import com.gallerix.imguider.pay.inappbilling.WaitForSendOrders;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RpGoogleIABOrderBean;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleIABActivity extends BaseActivity {
    public static final String TAG = LogUtils.makeLogTag(GoogleIABActivity.class);
    /**
     * Intent extra that holds the order as a JSON string; getOrderIntent parses it into
     * RpGoogleIABOrderBean.
     */
    public static final String GOOGLE_ORDER_KEY = "google_order_key";
    /**
     * Result extras are a boolean success flag and an int type code: -1 on success; 0 for a
     * missing order, setup failure, parse failure or network failure; 2 when the server rejects a
     * free order; otherwise the type passed in by the billing callback.
     */
    public static final String GOOGLE_RESULT_KEY = "google_result_key";
    public static final String GOOGLE_FAILED_TYPE = "google_failed_type";


    private RpGoogleIABOrderBean mIABOrderBean;
    /**
     * The request code and the result code share one value, and setResult always returns the
     * result code, so the caller can match on it.
     */
    public static final int REQUEST_CODE_GOOGLE_IAB = 0x7E1;
    public static final int RESULT_CODE_GOOGLE_IAB  = 0x7E1;
    private Button mPayButton;
    private AVLoadingIndicatorView mLoadingView;

    @Override
    public boolean isNeedSharedPart() {
        return false;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_googleiab_layout);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void findViews() {
        mLoadingView = (AVLoadingIndicatorView) findViewById(R.id.loading_view);
        // The loading indicator starts as soon as the views are found and is never hidden in this
        // class; each outcome finishes the activity instead.
        mLoadingView.show();
        mPayButton =(Button)findViewById(R.id.btn_google_pay);
        mPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
    }

    @Override
    public void initData() {

    }
    /**
     * Reads GOOGLE_ORDER_KEY and parses it with fastjson. A missing intent, a missing extra or a
     * null parse result each end in setResult(false, 0). That finishes the activity but does not
     * stop onCreate, which is why onCreate checks for null afterwards.
     */
    private void getOrderIntent(){
        Intent intent = getIntent();
        if (intent == null){
            setResult(false,0);
        }else {
            String order = intent.getStringExtra(GOOGLE_ORDER_KEY);
            if (order == null){
                setResult(false,0);
            }else {
                mIABOrderBean = JSON.parseObject(order, RpGoogleIABOrderBean.class);
                if (mIABOrderBean == null){
                    setResult(false,0);
                }
            }
        }
    }
    /**
     * Reports a free order to the server with the user's token, the order id and the notorderid,
     * without going through Google Play. The report is sent only when getNotorderid() equals
     * "free".
     */
    private void freeOrder(){
        if (mIABOrderBean.getNotorderid().equals("free")){
            RealHttpInstance.sendGoogleIABReportAsync(
                    PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),mIABOrderBean.getOrderid(),mIABOrderBean.getNotorderid(),
                    new RealCallback() {
                        @Override
                        public void onSuccess(NormalResult<Call, Response> successResult) {
                            String result = successResult.getData();
                            LogUtils.loggerDebug("iab_tag", "free Order 验证成功：" + result);
                            try {
                                JSONObject object = new JSONObject(result);
                                // The response must be JSON with an integer orderstatus. A value
                                // of 1 succeeds with type -1, any other value fails with type 2,
                                // and unparsable JSON or a missing field fails with type 0.
                                int orderstatus = object.getInt("orderstatus");
                                if(orderstatus == 1){
                                    setResult(true,-1);
                                }else {
                                    setResult(false,2);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                setResult(false,0);
                            }
                        }

                        // A transport-level failure of the report also ends with type 0.
                        @Override
                        public void onFailure(NormalFailed<Call> failedResult) {
                            LogUtils.loggerDebug("iab_tag", "free Order 验证失败：" + failedResult.getErrorMsg());
                            setResult(false, 0);
                        }
                    });
        }
    }
    /**
     * Overloads Activity.setResult. It packs the flag and the type into a new intent, sets
     * RESULT_CODE_GOOGLE_IAB and calls finish, so every outcome path closes the activity here.
     */
    private void setResult(boolean isSucceed,int type){
        Intent intent = new Intent();
        intent.putExtra(GOOGLE_RESULT_KEY,isSucceed);
        intent.putExtra(GOOGLE_FAILED_TYPE,type);
        setResult(RESULT_CODE_GOOGLE_IAB,intent);
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved orders are reported before the new order is read, so they are sent even when this
        // launch fails to parse its own order.
        handlerPreviousOrder();

        getOrderIntent();
        // no usable order: the activity has already been finished with a failure result
        if (mIABOrderBean == null){
            return;
        }
        if (mIABOrderBean != null&&mIABOrderBean.getNotorderid().contains("free")){
            freeOrder();
        }else {
            GooglePlaySdkManager.setDebug(false);
            // init receives the order's key. pay is called only from onSetupSucceed, so payment
            // never starts before setup has completed.
            GooglePlaySdkManager.init(this, mIABOrderBean.getKey(),
                    new PlayBilling.OnGoogleIABSetupCallback() {
                        @Override
                        public void onSetupSucceed() {
                            LogUtils.loggerDebug("iab_tag", "IAB setup succeed");
                            GooglePlaySdkManager.pay(mIABOrderBean.getOrderid(),mIABOrderBean.getNotorderid());
                        }

                        @Override
                        public void onSetupFailed() {
                            LogUtils.loggerDebug("iab_tag", "IAB setup Failed");
                            setResult(false,0);
                        }

                        @Override
                        public void onPurchaseSucceed(Purchase purchase) {
                            setResult(true,-1);
                        }

                        @Override
                        public void onPurchaseFailed(Purchase purchase, int type) {
                            // Type 3 is the only failure that asks the user before finishing; any
                            // other type is returned at once.
                            if (type == 3) {
                                verifyAlert(purchase, type);
                            }else {
                                setResult(false, type);
                            }
                        }

                        @Override
                        public void onConsumeSucceed() {

                        }

                        @Override
                        public void onConsumeFailed() {

                        }
                    });
        }
    }

    /**
     * Shows a dialog that a touch outside cannot dismiss. Cancel returns a failure with the
     * original type. Confirm asks the manager to verify the purchase again and closes the dialog
     * without setting a result, so the activity stays open.
     */
    private void verifyAlert(final Purchase purchase,final int type){
        new MaterialDialog.Builder(this)
                .title(getString(R.string.tips))
                .content(R.string.order_verify_error)
                .negativeText(R.string.cancle)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        setResult(false, type);
                    }
                })
                .positiveText(R.string.ensure)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        GooglePlaySdkManager.notifyToVerifyOrder(purchase);
                        dialog.dismiss();
                    }
                })
                .canceledOnTouchOutside(false)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every path that ends the activity, including those where init never ran, such as
        // a parse failure or a free order.
        GooglePlaySdkManager.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that the billing manager receives the activity result of the purchase flow.
        GooglePlaySdkManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends each order saved in preferences to the server again, using the logged-in user's token.
     * Nothing is sent when there are no saved orders, no logged-in user or no token. The saved
     * list is not cleared here.
     */
    private void handlerPreviousOrder(){
        WaitForSendOrders wfso = PreferenceUtils.INSTANCE.getUserIabOrders();
        if (wfso != null){
            List<Order> orders = wfso.getmOrders();
            if (orders!= null && !orders.isEmpty() && PreferenceUtils.INSTANCE.getLoginUserInfo() != null){
                String token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
                if (token != null){
                    for (Order order : orders){
                        GooglePlaySdkManager.reportToServer(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),
                                order.getSku(),order.getPayLoad(),order.getReportData());
                    }
                }
            }
        }
    }
}
