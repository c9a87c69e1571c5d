package com.gallerix.imguider.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.TextUtils;

import com.gallerix.imguider.weight.getLocalImageUtil;

/**
 * Helpers for pictures taken with the camera or picked from the gallery: uri to file path, and
 * small thumbnails decoded from a file.
 */
public class ImageUtils {

    /**
     * The intent's data uri, as it is.
     */
    public static Uri getUri(Context context, Intent intent) {
        return intent.getData();
    }

    /**
     * The file path behind a file:// or content:// uri, or null when it can't be found.
     */
    public static String getFilePathByFileUri(Context context, Uri uri) {
        return getLocalImageUtil.getPath(context, uri);
    }

    /**
     * Decodes the file scaled down by a power of two so it is not much larger than the request,
     * then center-crops it to exactly width x height. Returns null for a missing or unreadable
     * file.
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        if (TextUtils.isEmpty(imagePath) || width <= 0 || height <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * Screen width in pixels.
     */
    public static int getWidth(Context context) {
        return ScreenTools.instance().getScreenWidth();
    }
}
