/* Stand-in for Umeng share (com.umeng.socialize.PlatformConfig): takes each platform's app keys; with no share
 * service they are not used. Not the maker's code. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class PlatformConfig {

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setTwitter(String consumerKey, String consumerSecret) {
    }

    /** The keys of one platform, which the app fills in. */
    public static class CustomPlatform {
        public String appId;
        public String appkey;

        public CustomPlatform(SHARE_MEDIA platform) {
        }
    }
}
