/* Stand-in for Google Play services (com.google.android.gms): plain in-memory maps, location and tasks that keep what the app gives them. Not the maker's code. */
package com.google.android.gms.common;

import android.content.Context;

/**
 * Play services are absent on this host: isGooglePlayServicesAvailable answers SERVICE_MISSING
 * until a test calls the static hook setPlayServicesStatus(ConnectionResult.SUCCESS) (or another
 * code).
 */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    private static int sStatus = ConnectionResult.SERVICE_MISSING;

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Test hook: the status every later availability check answers. */
    public static void setPlayServicesStatus(int status) {
        sStatus = status;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return sStatus;
    }

    /** Missing, outdated, disabled or invalid Play services can be fixed by the user. */
    public boolean isUserResolvableError(int errorCode) {
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
            case ConnectionResult.SERVICE_DISABLED:
            case ConnectionResult.SERVICE_INVALID:
                return true;
            default:
                return false;
        }
    }
}
