/* Stand-in for Umeng share (com.umeng.socialize.PlatformConfig): keeps each platform's app keys in CONFIGS so a
 * test can read them back. Not the maker's code. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

    public static final Map<SHARE_MEDIA, CustomPlatform> CONFIGS =
            Collections.synchronizedMap(new EnumMap<SHARE_MEDIA, CustomPlatform>(SHARE_MEDIA.class));

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        set(SHARE_MEDIA.WEIXIN, appId, appSecret);
    }

    public static void setQQZone(String appId, String appKey) {
        set(SHARE_MEDIA.QQ, appId, appKey);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        set(SHARE_MEDIA.SINA, appKey, appSecret).redirectUrl = redirectUrl;
    }

    public static void setTwitter(String consumerKey, String consumerSecret) {
        set(SHARE_MEDIA.TWITTER, consumerKey, consumerSecret);
    }

    private static CustomPlatform set(SHARE_MEDIA platform, String appId, String appkey) {
        CustomPlatform p = new CustomPlatform(platform);
        p.appId = appId;
        p.appkey = appkey;
        return p;
    }

    /** The keys of one platform; creating one registers it in CONFIGS. */
    public static class CustomPlatform {
        public final SHARE_MEDIA platform;
        public String appId;
        public String appkey;
        public String redirectUrl;

        public CustomPlatform(SHARE_MEDIA platform) {
            this.platform = platform;
            CONFIGS.put(platform, this);
        }
    }
}
