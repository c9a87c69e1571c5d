/*
 * Reads the versionName of the app's own package through the PackageManager of the context given
 * at construction, returning an empty string and printing the stack trace if the lookup throws.
 */
package com.gallerix.imguider.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersionUtils<C extends Application> {

    private Context mGlobalContext;

    public AppVersionUtils(C globalContext) {
        mGlobalContext = globalContext;
    }

    public String getCurrentVersion(Context globalContext) {
        try {
            PackageManager pm = mGlobalContext.getPackageManager();
            // Flag 0 asks for no optional package data; versionName is filled in regardless.
            PackageInfo packageInfo = pm.getPackageInfo(mGlobalContext.getPackageName(), 0);
            String version = packageInfo.versionName;
            return version;
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }
}
