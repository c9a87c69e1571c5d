/*
 * Downloads files over HTTP through Sender and OkHttpNormalRequest and writes the response body to
 * disk with progress reports. An instance sends its stored request description and saves the body
 * into a directory and file name held in fields, with a volatile flag that can abort the copy
 * mid-stream. The static helpers build a bodiless GET description from a URL and either send it
 * asynchronously with a FileDownloadCallback or synchronously, returning the raw Response. Every
 * asynchronous success path here ends in inStreamToFile, which copies the body in 2048-byte chunks
 * and reports onPrepare, onProgress and onFinish to a DownProgressCallback.
 */
package com.gallerix.imguider.utils.networkutil.realhttp;

import android.os.Environment;

import com.gallerix.imguider.utils.FileUtil;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.CallMethod;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ParamDescription;
import com.gallerix.imguider.utils.networkutil.okhttputil.OkHttpNormalRequest;
import com.gallerix.imguider.utils.networkutil.okhttputil.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

public class FileDownloader {
    public static final String TAG = LogUtils.makeLogTag(FileDownloader.class);
    private ParamDescription mParemDisc;
    private File mTargetFileDirectory;
    private String mFileName;

    /**
     * Volatile because a caller thread sets it while the copy loop reads it on the download
     * thread; only the stream wrapper in startDownloadWithCallback checks it.
     */
    private volatile boolean cancelled=false;

    public FileDownloader() {
    }
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
    /**
     * Sends mParemDisc as it stands, so its URL and method must already be set; the callback
     * receives the raw OkHttp outcome.
     */
    public void startDownLoad(FileDownloadCallback callback) {
        Sender<Response, FileDownloadCallback, OkHttpNormalRequest<FileDownloadCallback>> sender
                = new Sender<Response, FileDownloadCallback, OkHttpNormalRequest<FileDownloadCallback>>(
                new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        sender.doAsyncPost(mParemDisc,callback);
    }
    public void startDownloadWithCallback(final DownProgressCallback progressCallback){
        this.startDownLoad( new FileDownloadCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                Response response= result.getResponse();
                long totalLength = response.body().contentLength();
                // Wrapping the body lets a cancel take effect at the next chunk. inStreamToFile's
                // read(byte[]) reaches this override because FilterInputStream routes it through
                // read(b, 0, b.length). The thrown IOException is caught there, both streams are
                // closed and onFinish(false) is reported.
                InputStream is= new FilterInputStream(response.body().byteStream()) {
                    @Override
                    public int read(byte[] b, int off, int len) throws IOException {
                        if (cancelled) {
                            throw new IOException("download cancelled");
                        }
                        return super.read(b, off, len);
                    }
                };
                // The target path is built from the instance fields at the moment the response
                // arrives, not when the download starts.
                FileDownloader.inStreamToFile(totalLength,is,new File(mTargetFileDirectory,mFileName),progressCallback);

            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                // A request failure reports onFinish(false) with no onPrepare; a null progress
                // callback is allowed.
                if (progressCallback != null) {
                    progressCallback.onFinish(false);
                }
            }
        });

    }
    public static void downLoadRequest(String url,FileDownloadCallback callback){
        Sender<Response, FileDownloadCallback, OkHttpNormalRequest<FileDownloadCallback>> sender
                = new Sender<Response, FileDownloadCallback, OkHttpNormalRequest<FileDownloadCallback>>(
                new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        // The description carries GET and a null request bean and is handed unchanged to
        // doAsyncPost.
        ParamDescription<?> paramDescription = new ParamDescription<>();
        paramDescription.setmUrl(url);
        paramDescription.setmRequestBean(null);
        paramDescription.setMethod(CallMethod.GET);
        sender.doAsyncPost(paramDescription,callback);
    }
    public static Response syncDownLoadRequest(String url){
        Sender<Response, FileDownloadCallback, OkHttpNormalRequest<FileDownloadCallback>> sender
                = new Sender<Response, FileDownloadCallback, OkHttpNormalRequest<FileDownloadCallback>>(
                new OkHttpNormalRequest(OkHttpUtils.getInstance()));
        ParamDescription<?> paramDescription = new ParamDescription<>();
        paramDescription.setmUrl(url);
        paramDescription.setmRequestBean(null);
        paramDescription.setMethod(CallMethod.GET);
       // Blocks the calling thread until the response arrives; the caller owns the returned
       // Response and must close its body.
       return sender.doSyncGet(paramDescription);

    }

    public static void downFileWithProgressCallback(String url,final DownProgressCallback callback){
        // A null URL sends nothing and never calls the progress callback.
        if(url!=null){
            downLoadRequest( url,new FileDownloadCallback() {
                @Override
                public void onSuccess(NormalResult<Call, Response> result) {
                    Response response= result.getResponse();
                    long totalLength = response.body().contentLength();
                    InputStream is= response.body().byteStream();
                    // Every download through this helper writes the same fixed file name in a
                    // shared downloads subdirectory, whatever the URL.
                    File file=new File(FileUtil.getPublicStorageSharedDir(Environment.DIRECTORY_DOWNLOADS
                            ,"fortest"),"test.apk");
                    inStreamToFile(totalLength,is,file,callback);
                }

                @Override
                public void onFailure(NormalFailed<Call> error) {
                    if (callback != null) {
                        callback.onFinish(false);
                    }
                }
            });
        }
    }

    public static void downloadFile(){
        downLoadRequest("http://download.youyiche.com/ycjc_toc_youyiche_1.0.1.apk", new FileDownloadCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                Response response= result.getResponse();
                long totalLength = response.body().contentLength();
                InputStream is= response.body().byteStream();
                File file=new File(FileUtil.getPublicStorageSharedDir(Environment.DIRECTORY_DOWNLOADS
                        ,"fortest"),"test.apk");
                inStreamToFile(totalLength,is,file,new DownProgressCallback() {
                    @Override
                    public void onPrepare() {
                        LogUtils.loggerDebug("audio_service","文件下载开始");
                    }

                    @Override
                    public void onProgress(int progress) {
                        LogUtils.loggerDebug("audio_service","文件下载"+progress);

                    }

                    @Override
                    public void onFinish(boolean succeed) {
                        LogUtils.loggerDebug("audio_service","文件下载 结束");

                    }
                });
            }

            // A request failure here produces no log and no callback; only a completed response
            // reaches the progress logging above.
            @Override
            public void onFailure(NormalFailed<Call> error) {

            }
        });
    }
    /**
     * Copies is into target and returns whether the whole copy finished, passing the same result
     * to callback.onFinish. Both streams are closed in every case, including when the copy throws.
     * A null target makes createNewFile throw, which is caught and returned as false. An existing
     * file is kept by createNewFile and then truncated by FileOutputStream.
     */
    public static boolean inStreamToFile(long totalLength, InputStream is, File target, DownProgressCallback callback) {

        boolean succeed;
        FileOutputStream fos = null;
        // Holds the last percentage reported; starting at -1 lets the first computed value, even
        // 0, be reported.
        int progress = -1;
        if(target!=null) {
            LogUtils.loggerDebug(TAG,"文件总长度："+totalLength+"  "+"路径："+target.getAbsolutePath());
        }
        try {

            target.createNewFile();
            fos= new FileOutputStream(target);
            byte[] bytes = new byte[2048];
            int readLength;
            long currentLength = -1;
            // A totalLength below 1, such as OkHttp's -1 for an unknown length, skips onPrepare
            // and every onProgress call, but onFinish still fires.
            if (totalLength >= 1 && callback != null) {
                callback.onPrepare();
            }
            while ((readLength = is.read(bytes)) != -1) {
                fos.write(bytes, 0, readLength);
                currentLength += readLength;
                if (totalLength >= 1 && callback != null) {
                    // Example: totalLength 10000 and a first 2048-byte chunk give currentLength -1
                    // + 2048 = 2047 and p = 204700 / 10000 = 20, so onProgress(21) is sent.
                    // Reports happen only when the whole percentage rises, so there are at most
                    // about a hundred per copy. The product is computed in long, so large files do
                    // not overflow.
                    int p = (int) (currentLength * 100 / totalLength);
                    if (p > progress) {
                        progress = p;
                        callback.onProgress(progress + 1);
                    }
                }
            }
            fos.flush();
            succeed = true;
        } catch (Exception e) {
            succeed=false;
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                is.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // onFinish runs only after both streams are closed, so a listener can open target at once.
        if (callback != null) {
            callback.onFinish(succeed);
        }
        return succeed;
    }

    /**
     * Receives progress from inStreamToFile: onProgress gets the percentage plus one, and onFinish
     * is called once at the end of each copy or on a request failure.
     */
    public interface DownProgressCallback {
        void onPrepare();

        void onProgress(int progress);

        void onFinish(boolean succeed);
    }

}
