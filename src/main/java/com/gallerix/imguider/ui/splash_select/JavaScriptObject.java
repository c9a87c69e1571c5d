/*
 * Bridges calls from the splash city-picker web page into the app. Each exposed method parses the
 * city id, stores it on the shared location object, opens the main screen with that object under
 * "location", clears the saved selected-city info and finishes the host. The context must be a
 * SplashSelectActivity, or the final cast throws.
 */
package com.gallerix.imguider.ui.splash_select;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.BDLocationInfo;

public class JavaScriptObject {
    Context mContext;
    BDLocationInfo info;

    public JavaScriptObject(Context mContext, BDLocationInfo info) {
        this.mContext = mContext;
        this.info=info;
    }

    @JavascriptInterface
    public void selectCity(String cityID){
        // Integer.parseInt throws NumberFormatException on a null or non-numeric id, and then none
        // of the navigation steps run.
        info.setCityID(Integer.parseInt(cityID));
        Bundle bundle = new Bundle();
        bundle.putSerializable("location", info);
        MainActivity.startActivity(mContext,   bundle);
        PreferenceUtils.INSTANCE.saveSelectedCityInfo(null);
        ((SplashSelectActivity) (mContext)).finish();
    }

    /**
     * Does the same as selectCity, exposed to scripts under a second method name.
     */
    @JavascriptInterface
    public void postMessage(String cityID){
        info.setCityID(Integer.parseInt(cityID));
        Bundle bundle = new Bundle();
        bundle.putSerializable("location", info);
        MainActivity.startActivity(mContext,   bundle);
        PreferenceUtils.INSTANCE.saveSelectedCityInfo(null);
        ((SplashSelectActivity) (mContext)).finish();
    }

}
