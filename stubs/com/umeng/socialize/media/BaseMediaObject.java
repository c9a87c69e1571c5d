/* Stand-in for Umeng share (com.umeng.socialize.media): what UMImage, UMWeb and UMusic share: a title, a
 * thumbnail and a description, kept so a test can read them back. Not the maker's code. */
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    private String mTitle;
    private UMImage mThumb;
    private String mDescription;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getTitle() {
        return mTitle;
    }

    public UMImage getThumbImage() {
        return mThumb;
    }

    public String getDescription() {
        return mDescription;
    }
}
