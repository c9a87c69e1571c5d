package com.gallerix.imguider.ui.playaudio.citytour;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.weight.banner.Banner;

/**
 * Banner pages as Fresco SimpleDraweeViews, center-cropped, loading the image url given over a
 * dark placeholder, so the white titles on them stay readable.
 */
public class CustomBannerImageLoader implements Banner.ImageLoader {

    @Override
    public ImageView createImageView(Context context) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        view.getHierarchy().setPlaceholderImage(R.color.color_gray_5a5a5a);
        return view;
    }

    /**
     * path is the url (any object is taken by its text); null clears the page.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ((SimpleDraweeView) imageView).setImageURI(path == null ? null : Uri.parse(path.toString()));
    }
}
