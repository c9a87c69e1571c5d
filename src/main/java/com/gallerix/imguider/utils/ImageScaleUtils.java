package com.gallerix.imguider.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.gallerix.imguider.weight.DensityUtils;

/**
 * Sizes image views (and the masks laid over them) from the window width, and loads pictures into
 * them at the size they are shown. Margins are in dp and are the total horizontal space taken from
 * the window width; a negative margin widens the result.
 */
public class ImageScaleUtils {

    /**
     * Width = window width minus marginDp, height = 9/16 of that width (the 16:9 banner shape used
     * across the app). A 1080 px window with margin 0 gives 1080 x 607.
     */
    public static void rectangleScale(View view, int marginDp) {
        int width = DensityUtils.windowWidth() - DensityUtils.dp2px(marginDp);
        setSize(view, width, width * 9 / 16);
    }

    /**
     * Width = window width minus marginDp, height = width / ratio (ratio is width over height, so
     * 4/3 on a 1080 px window gives 1080 x 810).
     */
    public static void arbitrarilyScale(View view, int marginDp, float ratio) {
        int width = DensityUtils.windowWidth() - DensityUtils.dp2px(marginDp);
        setSize(view, width, (int) (width / ratio));
    }

    /**
     * Sets the given pixel size as it is.
     */
    public static void arbitrarilyScaleV2(View view, int widthPx, int heightPx) {
        setSize(view, widthPx, heightPx);
    }

    /**
     * Square tile of a grid with the given number of columns sharing the window width minus
     * marginDp.
     */
    public static void gridSquareScale(View view, int marginDp, int columns) {
        int side = getGridSquareScaleWidth(marginDp, columns);
        setSize(view, side, side);
    }

    public static int getGridSquareScaleWidth(int marginDp, int columns) {
        return (DensityUtils.windowWidth() - DensityUtils.dp2px(marginDp)) / columns;
    }

    /**
     * Loads at the size the view's layout params give, or at full size when they are not exact.
     */
    public static void load(String url, SimpleDraweeView view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.width > 0 && params.height > 0) {
            load(url, view, params.width, params.height);
        } else if (TextUtils.isEmpty(url)) {
            view.setImageURI((Uri) null);
        } else {
            view.setImageURI(Uri.parse(url));
        }
    }

    /**
     * Decodes the picture down to about widthPx x heightPx. A null or empty url clears the view.
     */
    public static void load(String url, SimpleDraweeView view, int widthPx, int heightPx) {
        if (TextUtils.isEmpty(url)) {
            view.setImageURI((Uri) null);
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(Math.max(widthPx, 1), Math.max(heightPx, 1)))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    private static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
