/*
 * Purchase strategy built on an IInAppBillingService handed in at construction. Results go to a
 * settable callback, and string constants name the failure kinds.
 */
package com.gallerix.imguider.pay;

import com.android.vending.billing.IInAppBillingService;

public class GoogleInAppBillingPurchase implements IGPurchase {
    public static final String ERROR_UNKOWN = "error_unkown";
    public static final String ERROR_INVLID_PAYLOAD = "invalid_payload";
    public static final String ERROR_SERVICE_INVALID = "service invalid";
    public static final String ERROR_ID_NULL = "id is null";

    /**
     * Supplied by the caller; this class only stores it and never creates or replaces it.
     */
    private IInAppBillingService mBillingService;
    private IGPurchaseCallback mPurchaseCallback;

    public IGPurchaseCallback getPurchaseCallback() {
        return mPurchaseCallback;
    }

    public void setPurchaseCallback(IGPurchaseCallback purchaseCallback) {
        this.mPurchaseCallback = purchaseCallback;
    }

    public GoogleInAppBillingPurchase(IInAppBillingService billingService) {
        this.mBillingService = billingService;
    }

    @Override
    public void purchase(String id, Object others) {

    }
}
