/* Stand-in for Google Play services (com.google.android.gms): plain in-memory maps, location and tasks that keep what the app gives them. Not the maker's code. */
package com.google.android.gms.common;

/** The outcome handed to onConnectionFailed; the app reads only the status constants. */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;
    public static final int SERVICE_INVALID = 9;

    public ConnectionResult(int errorCode) {
    }
}
