/* Stand-in for Google Play services (com.google.android.gms): plain in-memory maps, location and tasks that keep what the app gives them. Not the maker's code. */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

/**
 * An ApiException the user could fix through a resolution. Nothing here throws one (SettingsClient
 * fails with a plain ApiException); the type is there for the app's cast.
 */
public class ResolvableApiException extends ApiException {

    private ResolvableApiException(int statusCode) {
        super(statusCode);
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
