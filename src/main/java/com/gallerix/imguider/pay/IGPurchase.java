/*
 * Single-method purchase contract that takes a product ID and an opaque developer payload.
 */
package com.gallerix.imguider.pay;

/*
    GooglePlay支付策略接口
 */
public interface IGPurchase {
    void purchase(String id, Object developerPayload);
}
