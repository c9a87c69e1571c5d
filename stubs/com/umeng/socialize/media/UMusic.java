/* Stand-in for Umeng share (com.umeng.socialize.media.UMusic): a piece of music to share, with the page it
 * links to; the URLs are not kept. Not the maker's code. */
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {

    public UMusic(String musicUrl) {
    }

    public void setmTargetUrl(String targetUrl) {
    }
}
