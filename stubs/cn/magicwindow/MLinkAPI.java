/* Stand-in for MagicWindow mLink (cn.magicwindow.MLinkAPI), the deep-link router. No attribution server exists on
 * this host. How links reach the app here:
 * - An mLink URI is a hierarchical URI whose query parameter KEY_PARAMETER ("mlink") names the registered key,
 *   e.g. tourguide://open?mlink=detail&lineid=12. Its callback gets the URI's query parameters as the Map.
 * - Launch: when an activity comes to the front (Session.onResume), the data URI of its launch intent is routed
 *   (each intent once).
 * - Deferred (a link opened before the app was installed): there is none here, so deferredRouter() does nothing.
 * - A link whose key has no callback yet waits, and is routed as soon as register() gives that key a callback.
 * Not the maker's code. */
package cn.magicwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.magicwindow.mlink.MLinkCallback;

import java.util.HashMap;
import java.util.Map;

public class MLinkAPI {

    /** The query parameter of an mLink URI that names the link's key. */
    public static final String KEY_PARAMETER = "mlink";

    private static MLinkAPI sInstance;

    private final Context mContext;
    private final Map<String, MLinkCallback> mCallbacks = new HashMap<>();
    private Uri mPending;
    private Intent mLastRoutedIntent;

    private MLinkAPI(Context context) {
        mContext = context;
    }

    static synchronized MLinkAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new MLinkAPI(context);
        }
        return sInstance;
    }

    static void routeLaunch(Activity activity) {
        MLinkAPI api;
        synchronized (MLinkAPI.class) {
            api = sInstance;
        }
        Intent intent = activity.getIntent();
        if (api == null || intent == null || intent == api.mLastRoutedIntent) {
            return;
        }
        api.mLastRoutedIntent = intent;
        if (intent.getData() != null) {
            api.route(intent.getData(), activity);
        }
    }

    public void register(String key, MLinkCallback callback) {
        mCallbacks.put(key, callback);
        if (mPending != null && key.equals(keyOf(mPending))) {
            Uri uri = mPending;
            mPending = null;
            route(uri, mContext);
        }
    }

    /** In the SDK this adds routes that open activities annotated with @MLinkRouter. This stand-in routes links
     *  only to callbacks given to register(), so it adds nothing. */
    public void registerWithAnnotation(Context context) {
    }

    /** In the SDK this routes a link the user opened before installing; no such link exists here. */
    public void deferredRouter() {
    }

    /** In the SDK this picks up a link passed on by the Tencent app store; there is no such store here. */
    public void checkYYB() {
    }

    private void route(Uri uri, Context context) {
        String key = keyOf(uri);
        if (key == null) {
            return;
        }
        MLinkCallback callback = mCallbacks.get(key);
        if (callback == null) {
            mPending = uri;
            return;
        }
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        callback.execute(params, uri, context);
    }

    private static String keyOf(Uri uri) {
        return uri.isHierarchical() ? uri.getQueryParameter(KEY_PARAMETER) : null;
    }
}
