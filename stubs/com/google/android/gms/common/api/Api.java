/* Stand-in for Google Play services (com.google.android.gms): plain in-memory maps, location and tasks that keep what the app gives them. Not the maker's code. */
package com.google.android.gms.common.api;

/** A Play services API that a GoogleApiClient is built with. */
public final class Api {

    public Api() {
    }
}
