package com.gallerix.imguider.utils.frescoutils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Fetches pictures as Bitmaps through the Fresco pipeline.
 */
public class FrescoUtils {

    /**
     * Decodes the picture at url and hands it to the subscriber on the pipeline's thread (callers
     * post to the UI thread themselves). The bitmap is only valid inside onNewResultImpl.
     */
    public static void getAsyncBitmap(String url, DataSubscriber<CloseableReference<CloseableImage>> subscriber) {
        ImageRequest request = ImageRequest.fromUri(url);
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, null);
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
    }
}
