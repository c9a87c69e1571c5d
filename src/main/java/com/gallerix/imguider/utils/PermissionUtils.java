package com.gallerix.imguider.utils;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Asks for one runtime permission and reads the answer out of onRequestPermissionsResult.
 */
public class PermissionUtils {

    /**
     * Requests permission from the activity; the answer comes back to its
     * onRequestPermissionsResult with requestId. finishActivity is the caller's note of whether a
     * refusal should close the screen: that decision is taken where the answer is read, so it is
     * not used here.
     */
    public static void requestPermission(AppCompatActivity activity, int requestId, String permission,
                                         boolean finishActivity) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestId);
    }

    /**
     * True when permission is among the answered permissions and was granted.
     */
    public static boolean isPermissionGranted(String[] grantPermissions, int[] grantResults, String permission) {
        for (int i = 0; i < grantPermissions.length && i < grantResults.length; i++) {
            if (permission.equals(grantPermissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }
}
