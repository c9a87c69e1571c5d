/*
 * Receives the purchase outcome, with both the result and the error typed as Object.
 */
package com.gallerix.imguider.pay;

public interface IGPurchaseCallback {
    void onPurchaseSucceed(Object result);

    void onPurchaseFailed(Object error);
}
