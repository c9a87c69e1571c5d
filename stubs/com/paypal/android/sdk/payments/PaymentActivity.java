/* Stand-in for the PayPal SDK (com.paypal.android.sdk.payments.PaymentActivity), the PayPal checkout screen. No
 * payment can be made on this host: it answers at once and finishes.
 * - Without a payment or configuration extra it answers RESULT_EXTRAS_INVALID.
 * - Otherwise it records the payment (lastPayment) and answers RESULT_CANCELED, unless test code has set the
 *   test hook nextResult: then it answers RESULT_OK with that confirmation (under EXTRA_RESULT_CONFIRMATION) and
 *   clears nextResult, so each paid answer is used once.
 * Not the maker's code. */
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payment";
    public static final String EXTRA_PAYPAL_CONFIGURATION = "com.paypal.android.sdk.paypalConfiguration";
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";
    public static final int RESULT_EXTRAS_INVALID = 2;

    /** Test hook: the confirmation of the next payment; null (the default) means the user cancels. */
    public static volatile PaymentConfirmation nextResult;
    /** The payment the last checkout was asked for. */
    public static volatile PayPalPayment lastPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        PayPalPayment payment = intent == null ? null : (PayPalPayment) intent.getParcelableExtra(EXTRA_PAYMENT);
        PayPalConfiguration config = intent == null ? null
                : (PayPalConfiguration) intent.getParcelableExtra(EXTRA_PAYPAL_CONFIGURATION);
        if (payment == null || config == null) {
            setResult(RESULT_EXTRAS_INVALID);
        } else {
            lastPayment = payment;
            PaymentConfirmation confirmation = nextResult;
            nextResult = null;
            if (confirmation == null) {
                setResult(RESULT_CANCELED);
            } else {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_CONFIRMATION, confirmation));
            }
        }
        finish();
    }
}
