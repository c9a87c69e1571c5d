/*
 * Asks the package manager for the named package's info with no extra flags; any answer means
 * installed, NameNotFoundException means not.
 */
package com.gallerix.imguider.weight;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether another app is installed.
 */
public class PackageCheck {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
