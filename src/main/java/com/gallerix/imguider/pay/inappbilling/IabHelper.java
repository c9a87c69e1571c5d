/*
 * Wraps the billing service's binder calls into a setup step and callback-based operations.
 * startSetup must succeed first: it stores the bound service in mService and sets mSetupDone, and
 * checkReady tests both before every operation. Inventory queries and consumes run on a lazily
 * created single-thread executor in call order, and come back through deliver. The purchase flow
 * is split in two: launchPurchaseFlow remembers the request code and listener, and
 * handleActivityResult matches them and verifies the signed data before building a Purchase.
 */
package com.gallerix.imguider.pay.inappbilling;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the Google Play in-app billing service (AIDL API version 3, one-time "inapp" items): binds it, lists
 * the owned purchases, launches the buy screen and reads its result, consumes purchases. Every purchase must carry
 * a valid Google Play signature for the public key given at construction (Security.verifyPurchase).
 * <p>
 * The async operations run one after another on a worker thread; their listeners are called on the UI thread of
 * the activity given at construction. After dispose() no listener is called any more.
 */
public class IabHelper {
    private static final String TAG = "IabHelper";

    /**
     * 0 is the only code any check here treats as success.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    /**
     * Reported when no billing service can be found, bound or used, since the service itself has
     * not answered.
     */
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    // codes of this helper's own failures
    private static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    /**
     * The helper's own failures share one int code space with the service's codes, so listeners
     * read both from the same IabResult.
     */
    private static final int IABHELPER_BAD_RESPONSE = -1002;
    private static final int IABHELPER_VERIFICATION_FAILED = -1003;
    private static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    private static final int IABHELPER_USER_CANCELLED = -1005;
    private static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    private static final int IABHELPER_MISSING_TOKEN = -1007;
    private static final int IABHELPER_NOT_READY = -1008;

    // the billing service's protocol
    private static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    /**
     * setPackage limits the bind action to this package, so only its service is resolved and
     * bound.
     */
    private static final String VENDING_PACKAGE = "com.android.vending";
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    /**
     * Present in a getPurchases reply when more owned items remain; it is passed back to fetch the
     * next page.
     */
    private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    /**
     * Application context, so the binding is not tied to the lifetime of the activity that built
     * the helper.
     */
    private final Context mContext;
    /**
     * Used only to reach a UI thread in deliver; the buy screen is started from the activity
     * passed to launchPurchaseFlow.
     */
    private final Activity mResultActivity;
    private final String mSignatureBase64;
    private boolean mDebugLog;

    /**
     * volatile because onServiceConnected writes these on the main thread while queries read them
     * on the executor thread.
     */
    private volatile boolean mSetupDone;
    /**
     * Set by dispose and never cleared; runAsync, deliver and onServiceConnected test it.
     */
    private volatile boolean mDisposed;
    private volatile IInAppBillingService mService;
    /**
     * Non-null only while a bind is outstanding; unbind uses it and then clears it.
     */
    private ServiceConnection mServiceConn;
    /**
     * Created on the first async call and shut down by dispose; both happen under this object's
     * lock.
     */
    private ExecutorService mExecutor;

    /**
     * The one pending purchase flow. A second launch overwrites both fields, so only the latest
     * flow's result is matched.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /**
     * @param context          binds the billing service
     * @param resultActivity   the activity on whose UI thread async results are delivered
     * @param base64PublicKey  the app's Google Play licence key (Base64 X.509), to check purchase signatures
     */
    public IabHelper(Context context, Activity resultActivity, String base64PublicKey) {
        mContext = context.getApplicationContext();
        mResultActivity = resultActivity;
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Binds the billing service and checks that it supports in-app items. The listener learns the outcome on the
     * main thread; billing is unavailable when no service answers the bind action.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        Intent intent = new Intent(BIND_ACTION);
        intent.setPackage(VENDING_PACKAGE);
        // Resolving the action first makes a device without the service fail at once. In that
        // case, and when bindService refuses, the listener is called on the caller's thread before
        // startSetup returns.
        List<ResolveInfo> services = mContext.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            finishSetup(listener, new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
            return;
        }
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // A connection that arrives after dispose is ignored and the listener is never
                // called.
                if (mDisposed) {
                    return;
                }
                IInAppBillingService service = IInAppBillingService.Stub.asInterface(binder);
                if (service == null) {
                    unbind();
                    finishSetup(listener, new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                            "Billing service gave no usable interface."));
                    return;
                }
                int response;
                try {
                    // Any non-zero answer is reported as the setup result and the service is
                    // unbound, including a RemoteException, which is mapped to -1001.
                    response = service.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                } catch (RemoteException e) {
                    response = IABHELPER_REMOTE_EXCEPTION;
                }
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    unbind();
                    finishSetup(listener, new IabResult(response, "In-app billing v3 is not supported."));
                    return;
                }
                // mService is written before mSetupDone, so a thread that reads mSetupDone as true
                // also sees the service.
                mService = service;
                mSetupDone = true;
                finishSetup(listener, new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Until onServiceConnected runs again, checkReady reports every operation as not
                // ready.
                mService = null;
                mSetupDone = false;
            }
        };
        // A refused bind leaves nothing to unbind, so the connection is dropped here.
        if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            mServiceConn = null;
            finishSetup(listener, new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service could not be bound."));
        }
    }

    /**
     * Lists the owned purchases (all pages). The inventory is null when the result is a failure; a purchase whose
     * signature does not verify fails the whole query.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                final IabResult result = queryPurchases(inventory);
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the inventory may hold items added before the error, so it is
                        // handed out only on success.
                        listener.onQueryInventoryFinished(result, result.isSuccess() ? inventory : null);
                    }
                });
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                final IabResult result = consume(purchase);
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, result);
                    }
                });
            }
        });
    }

    /**
     * Opens Google Play's buy screen for {@code sku}. Its answer comes to {@code activity}'s onActivityResult with
     * {@code requestCode}, which must be passed to handleActivityResult; the listener then learns the outcome.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String developerPayload) {
        // Unlike query and consume, this runs on the caller's thread, and its failures call the
        // listener directly, not through deliver.
        IabResult notReady = checkReady();
        if (notReady != null) {
            listener.onIabPurchaseFinished(notReady, null);
            return;
        }
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku,
                    ITEM_TYPE_INAPP, developerPayload);
            int response = responseCodeOf(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item " + sku + "."), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            if (pendingIntent == null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "No buy intent for " + sku + "."),
                        null);
                return;
            }
            // Stored only once a buy intent exists, so a failure above leaves no flow for
            // handleActivityResult to match.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            logDebug("Launching buy intent for " + sku + ", request code " + requestCode);
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // The listener was already stored when sending failed, so it is cleared to keep a
            // stray result from being taken for this flow.
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED,
                    "Failed to send the buy intent."), null);
        } catch (RemoteException e) {
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
                    "Remote exception while starting the purchase flow."), null);
        }
    }

    /**
     * Reads the buy screen's answer. Returns false when the result is not for the purchase flow in progress (the
     * caller should handle it itself); otherwise the purchase listener has been told the outcome.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // mRequestCode is never reset, so the null listener is what marks that no flow is pending.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before the listener runs, so the listener can start a new flow, and a repeated
        // result for the same code then returns false.
        mPurchaseListener = null;
        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in the purchase result."),
                    null);
            return true;
        }
        // A result without a code gives -1002, which is reported as a failed purchase.
        int response = responseCodeOf(data.getExtras());
        // Only RESULT_OK together with code 0 counts as a purchase. For example, RESULT_OK with
        // code 7 is passed on as 7, and RESULT_CANCELED gives -1005 whatever the code.
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
            String signature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
            if (purchaseData == null || signature == null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE,
                        "Purchase data or signature missing."), null);
            } else if (!Security.verifyPurchase(mSignatureBase64, purchaseData, signature)) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED,
                        "Signature verification failed."), null);
            } else {
                try {
                    Purchase purchase = new Purchase(purchaseData);
                    logDebug("Purchase successful: " + purchase.getSku());
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
                } catch (JSONException e) {
                    listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE,
                            "Failed to parse the purchase data."), null);
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User cancelled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE,
                    "Unknown purchase response."), null);
        }
        return true;
    }

    /**
     * Unbinds the service and drops every pending listener; the helper cannot be used afterwards.
     */
    public void dispose() {
        // Set first, so results already queued on the UI thread or the executor are dropped once
        // they run.
        mDisposed = true;
        mSetupDone = false;
        mPurchaseListener = null;
        unbind();
        // Shares the lock with runAsync, so no task is submitted while the executor is being shut
        // down. A task already running may finish, but deliver drops its result.
        synchronized (this) {
            if (mExecutor != null) {
                mExecutor.shutdown();
                mExecutor = null;
            }
        }
    }

    private void unbind() {
        if (mServiceConn != null) {
            try {
                mContext.unbindService(mServiceConn);
            } catch (IllegalArgumentException e) {
                // was not bound any more
            }
            mServiceConn = null;
        }
        // Cleared even when no connection was held, so checkReady fails from now on.
        mService = null;
    }

    private void finishSetup(OnIabSetupFinishedListener listener, IabResult result) {
        logDebug("Setup finished: " + result);
        listener.onIabSetupFinished(result);
    }

    private IabResult queryPurchases(Inventory inventory) {
        IabResult notReady = checkReady();
        if (notReady != null) {
            return notReady;
        }
        // The first call passes a null token; the loop ends when a reply carries no token or an
        // empty one. Pages of 100 and 20 items give two calls and 120 purchases.
        String continueToken = null;
        do {
            Bundle owned;
            try {
                owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, continueToken);
            } catch (RemoteException e) {
                return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while querying owned items.");
            }
            int response = responseCodeOf(owned);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error querying owned items.");
            }
            ArrayList<String> dataList = owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatureList = owned.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
            // Data and signatures pair up by index, so differing lengths make the whole page
            // unusable.
            if (dataList == null || signatureList == null || dataList.size() != signatureList.size()) {
                return new IabResult(IABHELPER_BAD_RESPONSE, "Owned-items answer is incomplete.");
            }
            for (int i = 0; i < dataList.size(); i++) {
                // One bad signature fails the whole query; items already added are discarded
                // because the listener gets no inventory.
                if (!Security.verifyPurchase(mSignatureBase64, dataList.get(i), signatureList.get(i))) {
                    return new IabResult(IABHELPER_VERIFICATION_FAILED, "An owned item failed signature verification.");
                }
                try {
                    inventory.addPurchase(new Purchase(dataList.get(i)));
                } catch (JSONException e) {
                    return new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse an owned item.");
                }
            }
            continueToken = owned.getString(INAPP_CONTINUATION_TOKEN);
        } while (!TextUtils.isEmpty(continueToken));
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    }

    private IabResult consume(Purchase purchase) {
        IabResult notReady = checkReady();
        if (notReady != null) {
            return notReady;
        }
        // The token is what the service consumes, so without one no call is made.
        if (TextUtils.isEmpty(purchase.getToken())) {
            return new IabResult(IABHELPER_MISSING_TOKEN, "No purchase token for " + purchase.getSku() + ".");
        }
        try {
            // consumePurchase returns its code as an int, not in a Bundle.
            int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error consuming " + purchase.getSku() + ".");
            }
            return new IabResult(BILLING_RESPONSE_RESULT_OK, "Consumed " + purchase.getSku() + ".");
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming " + purchase.getSku() + ".");
        }
    }

    private IabResult checkReady() {
        // All three must hold. The service can disconnect after setup, so mService is checked
        // apart from mSetupDone.
        if (mDisposed || !mSetupDone || mService == null) {
            return new IabResult(IABHELPER_NOT_READY, "In-app billing is not set up.");
        }
        return null;
    }

    /** The service's response code in {@code bundle} (an Integer or a Long); a missing code is a bad response. */
    private static int responseCodeOf(Bundle bundle) {
        // Accepts an Integer or a Long. For example, a Long 7 gives 7, while a missing key or a
        // null bundle gives -1002.
        Object code = bundle == null ? null : bundle.get(RESPONSE_CODE);
        if (code instanceof Integer) {
            return (Integer) code;
        }
        if (code instanceof Long) {
            return ((Long) code).intValue();
        }
        return IABHELPER_BAD_RESPONSE;
    }

    /**
     * The single-thread executor runs tasks in submission order, so a consume queued after a query
     * sees the query's effects. After dispose, tasks are silently dropped.
     */
    private synchronized void runAsync(Runnable task) {
        if (mDisposed) {
            return;
        }
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
        mExecutor.execute(task);
    }

    private void deliver(final Runnable callback) {
        mResultActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mDisposed is read when the callback runs, not when it was queued, so dispose
                // also stops results already on their way.
                if (!mDisposed) {
                    callback.run();
                }
            }
        });
    }

    private void logDebug(String msg) {
        if (mDebugLog) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Setup results come synchronously from startSetup or from onServiceConnected on the main
     * thread; query and consume results come through deliver.
     */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    /**
     * Called synchronously from launchPurchaseFlow or handleActivityResult; the purchase is
     * non-null only for a verified success.
     */
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * The argument order is purchase first and result second, the reverse of the purchase
     * listener.
     */
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
