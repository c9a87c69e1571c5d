/* Stand-in for Umeng share (com.umeng.socialize.UMShareAPI). A platform counts as installed when its app's package
 * is on the device. Sign-in is a plain stand-in for the platforms' sign-in services: doOauthVerify and
 * getPlatformInfo answer onComplete with the device's one account on that platform (uid, name, iconurl, gender),
 * the same account each time. Not the maker's code. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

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
        try {
            activity.getPackageManager().getPackageInfo(packageOf(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_AUTHORIZE, account(platform));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onComplete(platform, ACTION_GET_PROFILE, account(platform));
    }

    /** Frees what a share or sign-in held on to; this stand-in holds nothing between calls. */
    public void release() {
    }

    private static Map<String, String> account(SHARE_MEDIA platform) {
        String name = platform.name().charAt(0) + platform.name().substring(1).toLowerCase();
        Map<String, String> data = new HashMap<>();
        data.put("uid", platform.name().toLowerCase() + "-1");
        data.put("name", name + " user");
        data.put("iconurl", "");
        data.put("gender", "");
        return data;
    }

    private static String packageOf(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case SINA:
                return "com.sina.weibo";
            case FACEBOOK:
                return "com.facebook.katana";
            default:
                return "com.twitter.android";
        }
    }
}
