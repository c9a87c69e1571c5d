/* Stand-in for MagicWindow mLink (cn.magicwindow.Session): when an activity comes to the front, its launch
 * intent's data is handed to the mLink router (see MLinkAPI), so a launch through an mLink URI reaches the callback
 * registered for the link's key. Not the maker's code. */
package cn.magicwindow;

import android.app.Activity;
import android.app.Application;

public class Session {

    private Session() {
    }

    public static void setAutoSession(Application app) {
    }

    public static void onResume(Activity activity) {
        MLinkAPI.routeLaunch(activity);
    }

    public static void onPause(Activity activity) {
    }
}
