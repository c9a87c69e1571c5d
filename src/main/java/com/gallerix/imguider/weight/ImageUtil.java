/*
 * Adapts Universal Image Loader's loading listener to one of two caller callbacks. The plain one
 * receives just the bitmap; the other also gets back an object supplied at construction. Each
 * constructor sets only its own callback, and the failure and completion events are routed to
 * whichever is set. Start and cancel events are ignored.
 */
package com.gallerix.imguider.weight;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/***
 * 处理图片加载完毕之后做的事情：
 * 将加载结果转交给调用者提供的回调
 */


    public class ImageUtil implements ImageLoadingListener{
        private onImageHandlerFinish imageHandlerFinish;
        private onImageLoadFinish onImageLoadFinish;
        /**
         * Caller's tag, passed back with each onImageLoadFinish result so one callback can serve
         * several loads.
         */
        private Object data;
        //操作完毕后通知调用处
        public interface onImageHandlerFinish{
            //让调用者去处理取得的图片
            void imageHandlerComplete(Bitmap loadedImage);
            //通知调用者加载失败
            void imageHandlerFailed();
        }

        public interface onImageLoadFinish{
            //让调用者去处理取得的图片
            void imageHandlerComplete(Bitmap loadedImage,Object data);
            //通知调用者加载失败
            void imageHandlerFailed(Object data);
        }

        public ImageUtil(onImageHandlerFinish imageHandlerFinish){
            this.imageHandlerFinish = imageHandlerFinish;
        }

        public ImageUtil(onImageLoadFinish onImageLoadFinish, Object data){
            this.onImageLoadFinish = onImageLoadFinish;
            this.data = data;
        }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        // The plain callback wins when set, the data callback is used otherwise, and with neither
        // set the event is dropped.
        if(imageHandlerFinish!=null)
            imageHandlerFinish.imageHandlerFailed();
        else if(onImageLoadFinish!=null)
            onImageLoadFinish.imageHandlerFailed(data);


    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        if(imageHandlerFinish!=null)
            imageHandlerFinish.imageHandlerComplete(loadedImage);
        else if(onImageLoadFinish!=null)
            onImageLoadFinish.imageHandlerComplete(loadedImage,data);


    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
