/* Stand-in for Umeng share (com.umeng.socialize.media.UMusic): a piece of music to share, with the page it
 * links to. Not the maker's code. */
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    private final String mMusicUrl;
    private String mTargetUrl;

    public UMusic(String musicUrl) {
        mMusicUrl = musicUrl;
    }

    public void setmTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    public String getUrl() {
        return mMusicUrl;
    }

    public String getmTargetUrl() {
        return mTargetUrl;
    }
}
