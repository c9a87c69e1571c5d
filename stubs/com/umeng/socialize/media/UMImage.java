/* Stand-in for Umeng share (com.umeng.socialize.media.UMImage): an image to share, by URL or bitmap; the image
 * itself is not kept. Not the maker's code. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
