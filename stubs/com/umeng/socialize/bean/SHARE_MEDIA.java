/* Stand-in for Umeng share (com.umeng.socialize.bean.SHARE_MEDIA): the share/sign-in platforms the app names.
 * Not the maker's code. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, FACEBOOK, TWITTER
}
