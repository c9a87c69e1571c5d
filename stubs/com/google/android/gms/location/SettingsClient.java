/* Stand-in for Google Play services (com.google.android.gms): plain in-memory maps, location and tasks that keep what the app gives them. Not the maker's code. */
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The device's location settings count as satisfied when Play services are available; otherwise
 * the check fails with an ApiException carrying the availability code (SERVICE_MISSING by
 * default, see GoogleApiAvailability).
 */
public class SettingsClient {
    private final Context mContext;

    SettingsClient(Context context) {
        mContext = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext);
        if (status == ConnectionResult.SUCCESS) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        return Tasks.forException(new ApiException(status));
    }
}
