/* Stand-in for Umeng share (com.umeng.socialize.media.UMWeb): a web page to share. Not the maker's code. */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    private final String mUrl;

    public UMWeb(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
