package com.gallerix.imguider.pay.inappbilling;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app purchase as the billing service reports it (INAPP_PURCHASE_DATA, a JSON object with productId,
 * developerPayload and purchaseToken among others). Only purchases whose signature passed Security.verifyPurchase
 * are made into a Purchase.
 */
public class Purchase {
    private final String mOriginalJson;
    private final String mSku;
    private final String mDeveloperPayload;
    private final String mToken;

    /**
     * @throws JSONException when the purchase data is not a JSON object
     */
    public Purchase(String jsonPurchaseInfo) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mSku = o.optString("productId");
        mDeveloperPayload = o.optString("developerPayload");
        mToken = o.optString("purchaseToken");
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getToken() {
        return mToken;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    /**
     * The purchase JSON. Callers store toString() as the report data of a queued order and send it to the server
     * in the same place where the live report sends getOriginalJson(), so both are the same text.
     */
    @Override
    public String toString() {
        return mOriginalJson;
    }
}
