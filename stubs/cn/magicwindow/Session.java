/* Stand-in for MagicWindow mLink (cn.magicwindow.Session): follows which activity is in front. When an activity
 * comes to the front, its launch intent's data is handed to the mLink router (see MLinkAPI), so a launch through
 * an mLink URI reaches the callback registered for the link's key. Not the maker's code. */
package cn.magicwindow;

import android.app.Activity;
import android.app.Application;

public class Session {

    /** The application given to setAutoSession. */
    public static volatile Application application;
    /** The activity between onResume and onPause, or null. */
    public static volatile Activity resumedActivity;

    private Session() {
    }

    public static void setAutoSession(Application app) {
        application = app;
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
        MLinkAPI.routeLaunch(activity);
    }

    public static void onPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }
}
