/* Stand-in for the PayPal SDK (com.paypal.android.sdk.payments.PayPalService): the background service the app
 * starts with its configuration. It only keeps the configuration it was started with (configuration), for a
 * test to read back. Not the maker's code. */
package com.paypal.android.sdk.payments;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PayPalService extends Service {
    public static final String EXTRA_PAYPAL_CONFIGURATION = "com.paypal.android.sdk.paypalConfiguration";

    /** The configuration of the last start. */
    public static volatile PayPalConfiguration configuration;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            PayPalConfiguration config = intent.getParcelableExtra(EXTRA_PAYPAL_CONFIGURATION);
            if (config != null) {
                configuration = config;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
