/* Stand-in for Umeng share (com.umeng.socialize.media): what UMImage, UMWeb and UMusic share. The title is kept so
 * a test can read it back; the thumbnail and description are accepted and not kept. Not the maker's code. */
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    private String mTitle;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }

    public String getTitle() {
        return mTitle;
    }
}
