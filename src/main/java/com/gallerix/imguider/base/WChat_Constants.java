/*
 * A single public static, non-final field, so any code can reassign it at runtime.
 */
package com.gallerix.imguider.base;

public class WChat_Constants {
    /**
     * 微信开放平台审核通过的应用APPID
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
}
