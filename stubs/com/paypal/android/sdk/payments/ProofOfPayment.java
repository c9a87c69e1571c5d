/* Stand-in for the PayPal SDK (com.paypal.android.sdk.payments.ProofOfPayment): the id of a completed payment.
 * Not the maker's code. */
package com.paypal.android.sdk.payments;

public class ProofOfPayment {
    private final String mPaymentId;

    public ProofOfPayment(String paymentId) {
        mPaymentId = paymentId;
    }

    public String getPaymentId() {
        return mPaymentId;
    }
}
