/* Stand-in for Google Play services (com.google.android.gms): plain in-memory maps, location and tasks that keep what the app gives them. Not the maker's code. */
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fused location provider of a device with no fix of its own. It reports a location only when
 * a test calls the static hook
 *
 *     FusedLocationProviderClient.deliver(Location location)
 *
 * which makes it the last known location (answered by getLastLocation, null before any delivery)
 * and posts a LocationResult to every LocationCallback registered through
 * requestLocationUpdates, on the looper it was registered with (the caller's looper, or the main
 * looper, when null was passed). Registrations are shared by all clients, like the system
 * service's.
 */
public class FusedLocationProviderClient {
    private static final Map<LocationCallback, Looper> sRegistrations = new LinkedHashMap<>();
    private static Location sLastLocation;

    FusedLocationProviderClient() {
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(sLastLocation);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        sRegistrations.put(callback, looper);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        sRegistrations.remove(callback);
        return Tasks.forResult(null);
    }

    /** Test hook: the device gets this fix. */
    public static void deliver(Location location) {
        sLastLocation = location;
        final List<Location> locations = new ArrayList<>();
        locations.add(location);
        for (final Map.Entry<LocationCallback, Looper> entry : new ArrayList<>(sRegistrations.entrySet())) {
            new Handler(entry.getValue()).post(new Runnable() {
                @Override
                public void run() {
                    // Skipped when the callback was removed after the fix was posted.
                    if (sRegistrations.containsKey(entry.getKey())) {
                        entry.getKey().onLocationResult(LocationResult.create(locations));
                    }
                }
            });
        }
    }
}
