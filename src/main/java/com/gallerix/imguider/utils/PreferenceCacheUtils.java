/*
 * Keeps page data strings and a running save counter in a separate "spf_cache" preference file,
 * which is opened once through the application context on first use. Each successful
 * saveOpenPageData call also raises the counter stored under OPEN_PAGE_NUMBER by one, and
 * ClearData wipes the page data and the counter together.
 */
package com.gallerix.imguider.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallerix.imguider.base.BaseApplication;

public enum PreferenceCacheUtils {
    INSTANCE;

    private static final String CACHE_SPF_NAME = "spf_cache";
    public static final String OPEN_PAGE_NUMBER = "open_page_number";
    private SharedPreferences mPreference;

    private synchronized void getPreference() {
        if (mPreference == null) {
            mPreference = BaseApplication.getBaseApplication().getSharedPreferences(CACHE_SPF_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * A non-null info must be a String, or the cast throws ClassCastException; null is stored as
     * empty text. The counter only advances after the string commit succeeds, and the returned
     * flag reports the string write alone, not the counter write.
     */
    public synchronized boolean saveOpenPageData(String name, Object info) {
        if (info == null) info = "";
        String json = (String) info;
        getPreference();
        boolean succeed = mPreference.edit().putString(name, json).commit();
        if (succeed) {
            saveOpenPageDataNumber();
        }
        return succeed;
    }

    public synchronized boolean saveOpenPageDataNumber() {
        getPreference();
        int number = getOpenPageDataNumber() + 1;
        boolean succeed = mPreference.edit().putInt(OPEN_PAGE_NUMBER, number).commit();
        return succeed;
    }

    public String getOpenPageData( String key) {
        getPreference();
        String strInfo = mPreference.getString(key, "");
        return strInfo;
    }

    public int getOpenPageDataNumber() {
        getPreference();
        int number = mPreference.getInt(OPEN_PAGE_NUMBER, 0);
        return number;
    }

    public void ClearData() {
        getPreference();
        mPreference.edit().clear().commit();
    }

}
