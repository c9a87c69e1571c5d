/*
 * Wraps Google Play in-app billing in a process-wide singleton that sets up billing, buys items,
 * consumes them and reports each purchase to the app server for checking. init must run first: it
 * creates mHelper, and once setup succeeds it queries the inventory into owns and calls
 * onSetupSucceed. purchase then either starts the Play purchase flow or, when the item is still
 * owned, consumes it and queues the order in preparedList. A finished purchase is saved through
 * GooglePlaySdkManager, sent to notifyServer, added to owns and consumed, and each finished
 * consume starts the first queued order. release disposes the helper, and every listener returns
 * early once mHelper is null.
 */
package com.gallerix.imguider.pay.inappbilling;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayBilling {
    private static final String TAG = PlayBilling.class.getSimpleName();
    /**
     * Error codes passed to onPurchaseFailed: ERROR_OTHERS for billing failures or a null
     * purchase, ERROR_NOT_PASSS_VERIFICATION when the server's orderstatus is not 1, and
     * ERROR_VERIFY when the server reply cannot be parsed or the request fails.
     */
    public static final int ERROR_OTHERS = 0;
    public static final int ERROR_CANCELED = 1;
    public static final int ERROR_NOT_PASSS_VERIFICATION = 2;
    public static final int ERROR_VERIFY = 3;
    /**
     * Given to launchPurchaseFlow as the request code, so the matching activity result must be
     * routed back through handleActivityResult.
     */
    private static final int REQUEST_CODE = 121;
    private Activity mContext;
    public static final String IAB_TAG = "iab_tag";
    private IabHelper mHelper;
    /**
     * Set to true only after setup succeeds, just before the inventory query starts.
     */
    private boolean available = false;
    private boolean logDebug;
    private OnGoogleIABSetupCallback mBizCallback;
    /**
     * Orders waiting until an owned copy of their sku has been consumed; the consume listener
     * takes them first in, first out.
     */
    private List<Order> preparedList = new ArrayList<>();
    /**
     * Stays null until the first successful inventory query, and isExist reports false for every
     * sku until then.
     */
    private Inventory owns = null;

    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

        @Override
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");
            // A null helper means release ran while the query was pending, so the result is
            // dropped.
            if (mHelper == null)
                return;

            if (result.isFailure()) {
                Log.d(TAG, "Failed to query inventory: " + result);

            } else {
                Log.d(TAG, "Query inventory was successful.");
                // A null inventory is replaced by an empty one, so a successful query always
                // leaves owns set and isExist usable.
                if (inventory != null)
                    owns = inventory;
                else
                    owns = new Inventory();

                // 初始化生成订单部分
                if (mBizCallback != null) {
                    mBizCallback.onSetupSucceed();
                }
            }
        }
    };

    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            if (mHelper == null) {
                mBizCallback.onPurchaseFailed(purchase, ERROR_OTHERS);
                return;
            }

            if (result.isFailure()) {
                Log.d(TAG, "Error purchasing: " + result.toString());
                mBizCallback.onPurchaseFailed(purchase, ERROR_OTHERS);
                return;
            } else {
                // The order is stored locally before the server check; notifyServer removes it by
                // sku only when the server answers.
                GooglePlaySdkManager.saveOrders(purchase.getSku(), purchase.getDeveloperPayload(), purchase.toString());
                notifyServer(purchase);
            }

            if (owns != null) {
                Log.d(TAG, "加入库存............");
                owns.addPurchase(purchase);
            }


            Log.d(TAG, "Purchase successful.");
            // Consuming straight away lets the same sku be bought again; the consume listener then
            // erases it from owns.
            mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        }
    };

    private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "onConsumeFinished...");
            if (mHelper == null)
                return;
            if (result.isSuccess()) {
                if (owns != null) {
                    Log.d(TAG, "onConsumeFinished erasePurchase...");
                    owns.erasePurchase(purchase.getSku());
                }
                Log.d(TAG, "Consume purchase=" + purchase.toString());
                // After a consume, the first queued order is retried. purchase returns true only
                // if it launched a new flow, and only then is the order dropped; otherwise it
                // stays queued for the next consume.
                if (preparedList != null && preparedList.size() > 0) {
                    Order order = preparedList.get(0);
                    if (purchase(order.getSku(), order.getPayLoad())) {
                        removeOrder(order);
                    }
                }
            } else {
                //消费失败
                LogUtils.loggerDebug(IAB_TAG, "响应的response code：" + result.getResponse());
                Log.d(TAG, "Error while consuming: " + result.toString());
            }

        }
    };

    /**
     * The private constructor leaves getInstance as the only way to reach the shared instance.
     */
    private PlayBilling() {
    }

    // 线程安全，不同步
    static class SingletonHolder {
        /**
         * The holder class is initialised on the first getInstance call, and class initialisation
         * in the JVM runs once, so creation needs no lock.
         */
        static PlayBilling instance = new PlayBilling();
    }

    public static PlayBilling getInstance() {
        return SingletonHolder.instance;
    }


    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isLogDebug() {
        return logDebug;
    }

    public OnGoogleIABSetupCallback getBizCallback() {
        return mBizCallback;
    }

    public void setBizCallback(OnGoogleIABSetupCallback mBizCallback) {
        this.mBizCallback = mBizCallback;
    }

    /**
     * Duplicates are judged by Order.equals through contains, so adding the same order twice keeps
     * one entry.
     */
    public void addOrder(Order order) {
        if (!preparedList.contains(order)) {
            preparedList.add(order);
        }
    }

    public void removeOrder(Order order) {
        if (preparedList.contains(order)) {
            preparedList.remove(order);
        }
    }



    public boolean isExist(String productId) {
        return owns != null ? owns.hasPurchase(productId) : false;
    }

    public void setLogDebug(boolean logDebug) {
        this.logDebug = logDebug;
        mHelper.enableDebugLogging(true);
    }


    /**
     * Nothing is set up when callback is null; the helper is created and setup starts only with a
     * callback. On a failed setup, onSetupFailed is called and no inventory query runs.
     */
    public void init(Activity context, String publicKey, OnGoogleIABSetupCallback callback) {
        // 1、初始化
        mContext = context;
        if (callback != null) {
            mBizCallback = callback;
            mHelper = new IabHelper(mContext, mContext, publicKey);
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    Log.d(TAG, "Setup finished.");

                    if (!result.isSuccess()) {
                        // Oh noes, there was a problem.
                        Log.d(TAG, "Problem setting up in-app billing: " + result.toString());
                        mBizCallback.onSetupFailed();
                        return;
                    }
                    if (mHelper == null) {
                        mBizCallback.onSetupFailed();
                        return;
                    }
                    Log.d(TAG, "Setup successful. Querying inventory.");
                    available = true;
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }
            });
        }
    }

    /**
     * 支付，如果库存中已有此订单，则先進行兑现，再进行下单
     * @param sku
     * @param payload
     * @return 如果立即進行下单，则返回true；否则返回false，该订单以放入待下单list中，等待兑现成功后再进行下单
     */
    public boolean purchase(final String sku, final String payload) {
        // Example: if owns holds the sku, its purchase is consumed, an Order is queued and false
        // is returned; the flow starts later from the consume listener. Otherwise the flow is
        // launched on the UI thread and true is returned.
        boolean flag = false;
        if (isExist(sku)) {
            flag = false;
            if (mHelper != null) {
                Purchase purchase = owns.getPurchase(sku);
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                addOrder(new Order(sku, payload, purchase.toString()));
            }
        } else {
            flag = true;
            if (mHelper != null) {

                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mHelper.launchPurchaseFlow(mContext, sku, REQUEST_CODE, mPurchaseFinishedListener, payload);
                    }
                });
            }
        }
        return flag;
    }

    /**
     * Must be called from the host activity's onActivityResult after init, because it reads
     * mHelper directly.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * 通知APP服务器对purchase进行验证
     * @param purchase
     */
    public void notifyServer(final Purchase purchase) {

        // Nothing is reported when no callback is set. The server gets the user's token, the
        // developer payload and the purchase's original JSON.
        if (mBizCallback != null) {
            if (purchase == null) {
                mBizCallback.onPurchaseFailed(purchase, ERROR_OTHERS);
            } else {
                //向服务器发送验证
                RealHttpInstance.sendGoogleIABReportAsync(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), purchase.getDeveloperPayload(), purchase.getOriginalJson(), new RealCallback() {
                    @Override
                    public void onSuccess(NormalResult<Call, Response> result) {
                        String res = result.getData();
                        // The locally saved order is removed as soon as the server answers,
                        // whatever the verification result.
                        GooglePlaySdkManager.removeOrder(purchase.getSku());
                        try {
                            JSONObject object = new JSONObject(res);
                            // Only an orderstatus of 1 counts as verified; any other value is
                            // reported as ERROR_NOT_PASSS_VERIFICATION, and a missing field or bad
                            // JSON as ERROR_VERIFY.
                            if (object.getInt("orderstatus") == 1) {
                                LogUtils.loggerDebug(IAB_TAG, "支付验证成功：" + result);
                                mBizCallback.onPurchaseSucceed(purchase);
                            } else {
                                mBizCallback.onPurchaseFailed(purchase, ERROR_NOT_PASSS_VERIFICATION);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mBizCallback.onPurchaseFailed(purchase, ERROR_VERIFY);
                        }
                    }

                    @Override
                    public void onFailure(NormalFailed<Call> error) {
                        mBizCallback.onPurchaseFailed(purchase, ERROR_VERIFY);
                        LogUtils.loggerDebug(IAB_TAG, "支付验证失败");
                    }
                });
            }
        }
    }

    /**
     * Callback and activity are cleared and the helper disposed; later listener callbacks see a
     * null mHelper and stop.
     */
    public void release() {
        if (mBizCallback != null) {
            mBizCallback = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }

    public interface OnGoogleIABSetupCallback {
        void onSetupSucceed();
        void onSetupFailed();
        void onPurchaseSucceed(Purchase purchase);

        /**
         * @param purchase 可能为空
         * @param errorCode ERROR_OTHERS、ERROR_NOT_PASSS_VERIFICATION、ERROR_VERIFY 这几种错误类型
         */
        void onPurchaseFailed(Purchase purchase, int errorCode);
        void onConsumeSucceed();
        void onConsumeFailed();
    }
}
