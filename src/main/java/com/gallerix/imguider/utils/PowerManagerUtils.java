/*
 * Fetches the system PowerManager through the application instance held by BaseApplication.
 */
package com.gallerix.imguider.utils;

import android.os.PowerManager;

import com.gallerix.imguider.base.BaseApplication;

public class PowerManagerUtils {

    public static void preventCPUoff() {
        PowerManager pm = (PowerManager) BaseApplication.getBaseApplication().getSystemService(BaseApplication.getBaseApplication().POWER_SERVICE);
    }
}
