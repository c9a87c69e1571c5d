/*
 * Static facade over one PlayBilling instance and a locally persisted queue of orders awaiting a
 * server report. init must run first; it stores PlayBilling.getInstance() and initializes it. pay,
 * release and onActivityResult forward only while that instance exists and reports available.
 * saveOrders stores an order in PreferenceUtils unless its SKU is already queued. reportToServer
 * posts the report on a new thread, and its first 200 response calls removeOrder for that SKU.
 */
package com.gallerix.imguider.pay.inappbilling;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK管理类，对SDK 接口的封装
 */

public class GooglePlaySdkManager {

    private static final String TAG = GooglePlaySdkManager.class.getSimpleName();
    private static boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        GooglePlaySdkManager.debug = debug;
    }

    /**
     * Null until init runs. pay, release, onActivityResult and notifyToVerifyOrder check for null
     * before using it.
     */
    private static PlayBilling mPlayBilling;

    public static boolean isAvailable() {
        return mPlayBilling.isAvailable();
    }

    /**
     * Each call fetches PlayBilling.getInstance() and initializes it with the activity, public key
     * and setup callback. The setup outcome arrives only through that callback.
     */
    public static void init(Activity activity, String publicKey, PlayBilling.OnGoogleIABSetupCallback callback) {

        mPlayBilling = PlayBilling.getInstance();
        if (isDebug()) {

        }

        mPlayBilling.init(activity, publicKey, callback);


    }

    /**
     * Returns false without trying a purchase when init has not run or billing is unavailable.
     * Note the order: the payload comes first here, but sku comes first for PlayBilling.purchase.
     */
    public static boolean pay(String developPayLoad, String sku) {

        if (mPlayBilling != null && mPlayBilling.isAvailable()) {
            return mPlayBilling.purchase(sku, developPayLoad);
        }
        return false;
    }

    public static void release() {

        if (mPlayBilling != null && mPlayBilling.isAvailable()) {
            mPlayBilling.release();
        }

    }

    /**
     * Results forwarded here reach PlayBilling only while it exists and is available; otherwise
     * they are dropped.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (mPlayBilling != null && mPlayBilling.isAvailable()) {
            mPlayBilling.handleActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Checks only for null, not availability, before asking PlayBilling to notify the server.
     */
    public static void notifyToVerifyOrder(Purchase purchase) {

        if (mPlayBilling != null) {
            mPlayBilling.notifyServer(purchase);
        }

    }

    /**
     * Logs at info level under TAG whatever the debug flag is.
     */
    public static void log(String text) {
        Log.i(TAG, text);
    }

    /**
     * Returns at once; the caller gets no outcome, and success shows only as the order leaving the
     * stored queue.
     */
    public static void reportToServer(String token, final String sku, final String developPayLoad, final String reportData) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // count caps the report at five attempts. A null response or any non-200 code uses
                // one attempt and retries at once; done stops the loop on the first 200.
                int count = 5;
                boolean done = false;
                while (!done && count > 0) {
                    Response response = RealHttpInstance.sendGoogleIABReportSync(token, developPayLoad, reportData);
                    count--;
                    if (response == null) {
                        LogUtils.loggerDebug("", "购买完成，通知服务器，失败");
                        continue;
                    } else {
                        if (response.code() == 200) {
                            // The order is removed before the body is read, so a failed read or
                            // bad JSON neither restores it nor triggers another attempt.
                            removeOrder(sku);

                            done = true;

                            try {
                                String result = response.body().string();
                                JSONObject ro = new JSONObject(result);
                                // getInt throws JSONException when orderstatus is missing or not
                                // numeric. The exception is caught below and only printed.
                                int orderStatus = ro.getInt("orderstatus");
                                if (orderStatus == 1) {

                                }
                                LogUtils.loggerDebug("iab_tag", "反馈结果 report result:" + result);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            LogUtils.loggerDebug("", "购买完成，通知服务器，失败");
                            continue;
                        }
                    }
                }
                try {
                    Thread.sleep(10 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Reads the stored queue, creating the container and list when absent, and appends the order
     * unless one with the same SKU exists. It then writes the whole queue back. Example: with
     * stored [A], saving A with a new payload leaves [A] with its old payload and reportData,
     * while saving B gives [A, B].
     */
    public static void saveOrders(String sku, String payLoad, String reportData) {
        Order o = new Order();
        o.setPayLoad(payLoad);
        o.setSku(sku);
        o.setReportData(reportData);

        WaitForSendOrders orders = PreferenceUtils.INSTANCE.getUserIabOrders();
        if (orders == null) {
            orders = new WaitForSendOrders();
        }
        if (orders.getmOrders() == null) {
            orders.setmOrders(new ArrayList<Order>());
        }
        // An empty list needs no duplicate scan.
        if (orders.getmOrders().isEmpty()) {
            orders.getmOrders().add(o);
        } else {
            boolean isExisted = false;
            for (Order order : orders.getmOrders()) {
                // Each stored order's SKU must be non-null, since equals is called on it.
                if (order.getSku().equals(o.getSku())) {
                    isExisted = true;
                }
            }
            if (!isExisted) {
                orders.getmOrders().add(o);
            }
        }
        PreferenceUtils.INSTANCE.saveUserIabOrders(orders);
    }


    /**
     * Deletes every stored order whose SKU equals sku, not only the first match.
     */
    public static void removeOrder(String sku) {
        WaitForSendOrders wfsOrders = PreferenceUtils.INSTANCE.getUserIabOrders();
        if (wfsOrders != null) {
            List<Order> orders = wfsOrders.getmOrders();
            if (orders != null) {

                LogUtils.loggerDebug("iab_tag", "删除前的尺寸：" + orders.size());

                // Iterator.remove drops entries during traversal without a
                // ConcurrentModificationException.
                Iterator it = orders.iterator();
                while (it.hasNext()) {
                    Order order = (Order) it.next();
                    if (order.getSku().equals(sku)) {
                        it.remove();
                    }
                }

                LogUtils.loggerDebug("iab_tag", "删除之后的尺寸：" + orders.size());

                // The remaining list is saved even when empty, so removed orders do not come back
                WaitForSendOrders wfs = PreferenceUtils.INSTANCE.getUserIabOrders();
                // The queue is read again, or created if absent, and its list is set to the
                // filtered list before saving.
                if (wfs == null) {
                    wfs = new WaitForSendOrders();
                }
                wfs.setmOrders(orders);

                PreferenceUtils.INSTANCE.saveUserIabOrders(wfs);

            }
        }
    }
}
