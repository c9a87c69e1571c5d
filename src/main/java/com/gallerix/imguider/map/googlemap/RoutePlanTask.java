/*
 * Fetches a Google route plan off the UI thread and hands the parsed result to a callback on the
 * UI thread. doInBackground sends its first string argument to
 * RealHttpInstance.getGoogleRoutePlanResult and parses the body only for a 200 response. A null
 * response, another status code or a read failure yields null. onPostExecute then passes that
 * parser, possibly null, to whichever callback is set at that moment.
 */
package com.gallerix.imguider.map.googlemap;

import android.os.AsyncTask;

import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;

import java.io.IOException;

import okhttp3.Response;

public class RoutePlanTask extends AsyncTask<String, Void, DirectionResultJSONParser> {
    private OnDirectionsResultCallback mDirectionResultCallback;

    public RoutePlanTask(OnDirectionsResultCallback directionResultCallback) {
        mDirectionResultCallback = directionResultCallback;
    }

    public OnDirectionsResultCallback getDirectionResultCallback() {
        return mDirectionResultCallback;
    }

    /**
     * The callback can be swapped or cleared while the request runs, because onPostExecute reads
     * the field only at delivery.
     */
    public void setDirectionResultCallback(OnDirectionsResultCallback directionResultCallback) {
        mDirectionResultCallback = directionResultCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected DirectionResultJSONParser doInBackground(String... routeStr) {
        DirectionResultJSONParser parser = null;
        // Only routeStr[0] is used; any further arguments are ignored.
        if (routeStr != null) {
            Response response = RealHttpInstance.getGoogleRoutePlanResult(routeStr[0]);
            if (response != null) {
                if (response.code() == 200) {
                    try {
                        String result = response.body().string();
                        LogUtils.loggerDebug("http_img", response.code() + "线路请求结果：" + result);
                        parser = new DirectionResultJSONParser(result);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The body of a non-200 response is read only for logging. The response is
                    // closed in finally even when that read fails.
                    try {
                        LogUtils.loggerDebug("http_img", response.code() + "线路请求结果异常：" + response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        response.close();
                    }
                }
            }
        }
        return parser;
    }

    @Override
    protected void onPostExecute(DirectionResultJSONParser direction) {
        if (mDirectionResultCallback != null) {
            mDirectionResultCallback.onDirectionResult(direction);
        }
    }

    public interface OnDirectionsResultCallback {
        void onDirectionResult(DirectionResultJSONParser result);
    }
}
