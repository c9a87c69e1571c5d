/* Stand-in for Google Play services (com.google.android.gms): plain in-memory maps, location and tasks that keep what the app gives them. Not the maker's code. */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/** An ApiException the user can fix through the resolution PendingIntent (may be null). */
public class ResolvableApiException extends ApiException {
    private final PendingIntent mResolution;

    public ResolvableApiException(int statusCode, PendingIntent resolution) {
        super(statusCode);
        mResolution = resolution;
    }

    public PendingIntent getResolution() {
        return mResolution;
    }

    /** Starts the resolution for a result; does nothing without a resolution. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (mResolution != null) {
            activity.startIntentSenderForResult(mResolution.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }
}
