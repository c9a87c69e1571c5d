/* Stand-in for Google Play services (com.google.android.gms): plain in-memory maps, location and tasks that keep what the app gives them. Not the maker's code. */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int mStatusCode;

    public ApiException(int statusCode) {
        super(statusCode + ": ");
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
