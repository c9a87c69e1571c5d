/* Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): nothing is sent anywhere; the event ids the
 * app reports are kept in the static list EVENTS so a test can read them back. Not the maker's code. */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

    /** Every event id given to onEvent, in order. Test code may read and clear it. */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public enum EScenarioType {
        E_UM_NORMAL
    }

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }

    /* Page and session tracking, duration tracking, debug mode and scenario type only tune what the
     * analytics service would upload; with no service they have nothing to do. */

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
