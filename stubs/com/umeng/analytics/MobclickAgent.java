/* Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): nothing is sent anywhere, so every call does
 * nothing. Not the maker's code. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    private MobclickAgent() {
    }

    /* Events, page and session tracking, duration tracking, debug mode and scenario type only tune what the
     * analytics service would upload; with no service they have nothing to do. */

    public static void onEvent(Context context, String eventId) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void openActivityDurationTrack(boolean enable) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }
}
