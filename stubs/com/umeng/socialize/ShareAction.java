/* Stand-in for Umeng share (com.umeng.socialize.ShareAction). share() hands nothing to any platform: it records
 * the share (platform, media) in the static list SHARES and answers the callback with onStart, then
 * onResult. Not the maker's code. */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    /** Every share(), in order. Test code may read and clear it. */
    public static final List<Share> SHARES = Collections.synchronizedList(new ArrayList<Share>());

    private SHARE_MEDIA mPlatform;
    private BaseMediaObject mMedia;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia = media;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        SHARES.add(new Share(mPlatform, mMedia));
        if (mListener != null) {
            mListener.onStart(mPlatform);
            mListener.onResult(mPlatform);
        }
    }

    /** One recorded share. */
    public static class Share {
        public final SHARE_MEDIA platform;
        public final BaseMediaObject media;

        Share(SHARE_MEDIA platform, BaseMediaObject media) {
            this.platform = platform;
            this.media = media;
        }
    }
}
