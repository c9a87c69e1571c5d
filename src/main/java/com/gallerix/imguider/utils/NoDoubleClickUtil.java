/*
 * Reports whether a call comes within 500 ms of the previous one, using a single process-wide
 * timestamp shared by all callers.
 */
package com.gallerix.imguider.utils;

public class NoDoubleClickUtil {
    private static long lastClickTime;

    public static void initLastClickTime() {
        NoDoubleClickUtil.lastClickTime = 0;
    }

    private static final int SPACE_TIME = 500;

    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClickDouble;
        if ((currentTime - lastClickTime) > SPACE_TIME) {
            isClickDouble = false;
        } else {
            isClickDouble = true;
        }
        // The timestamp is stored on every call, so taps at 1000 and 1400 ms report the second as
        // double, and a steady run of taps under 500 ms apart stays flagged.
        lastClickTime = currentTime;
        return isClickDouble;
    }
}
