/* Stand-in for Umeng share (com.umeng.socialize.UMShareAPI). No platform app (WeChat, QQ, Weibo, ...) is installed
 * on this host, so isInstall answers false, and sign-in (doOauthVerify, getPlatformInfo) answers onCancel.
 * Not the maker's code. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onCancel(platform, ACTION_AUTHORIZE);
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onCancel(platform, ACTION_GET_PROFILE);
        }
    }

    /** Frees what a share or sign-in held on to; this stand-in holds nothing between calls. */
    public void release() {
    }
}
