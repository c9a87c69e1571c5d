package com.gallerix.imguider.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests several runtime permissions at once and reports the outcome to one listener. When all
 * are already granted (or the system has no runtime permissions) the listener hears
 * onPermissionGranted at once; otherwise the system dialog is shown and the host must forward its
 * onRequestPermissionsResult to {@link #onRequestPermissionsResult}.
 */
public class XPermissionUtils {

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * The listener of the request in progress. Static, so screens clear it when they go away.
     */
    public static OnPermissionListener mOnPermissionListener;
    private static int mRequestCode = -1;

    /**
     * context must be an Activity when something still has to be asked.
     */
    public static void requestPermissions(Context context, int requestCode, String[] permissions,
                                          OnPermissionListener listener) {
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        mOnPermissionListener = listener;
        mRequestCode = requestCode;
        ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[missing.size()]), requestCode);
    }

    /**
     * Granted only when every asked permission was granted. Answers for another request code, or
     * with no listener waiting, are ignored.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mOnPermissionListener == null || requestCode != mRequestCode) {
            return;
        }
        OnPermissionListener listener = mOnPermissionListener;
        mOnPermissionListener = null;
        mRequestCode = -1;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }
}
