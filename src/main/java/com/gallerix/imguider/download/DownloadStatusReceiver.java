/*
 * Process-wide receiver for the local download status broadcasts that AudioDownloadRunnable sends,
 * turning each status code into one call on a single DownloadStatusCallback. Registration with
 * LocalBroadcastManager is reference counted. Several screens can therefore call registerReceiver
 * and unregisterReceiver in pairs, while the receiver is added and removed only once. The status
 * codes and extra keys here are shared by sender and receiver. LocalBroadcastManager delivers on
 * the main thread, so callbacks run there even though broadcasts come from pool threads.
 */
package com.gallerix.imguider.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.gallerix.imguider.audio.AudioInfo;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.utils.LogUtils;

public class DownloadStatusReceiver extends BroadcastReceiver {
    public static final String TAG = LogUtils.makeLogTag(DownloadStatusReceiver.class);

    public static final String ACTION_DOWNLOAD_STATUS_BROADCAST_RECEIVER = "com.gallerix.imguider.downloadstatus";

    /**
     * Extra holding one of the status codes below; an absent value reads as -1 and falls to the
     * default branch, doing nothing.
     */
    public static final String UPDATE_DOWNLOAD_STATUS = "update_download_status";

    /**
     * Extra holding an int percentage. For DOWNLOAD_PROGRESS_UPDATE it is the file's progress; for
     * DOWNLOAD_COMPLETE it is the route's progress, or -1.
     */
    public static final String PROGRESS_VALUE = "progress_value";

    public static final int DOWNLOAD_PROGRESS_UPDATE = 1001;

    public static final int DOWNLOAD_COMPLETE = 1002;

    public static final int DOWNLOAD_FAILED = 1003;

    public static final int DOWNLOAD_CANCELED = 1004;

    public static final int DOWNLOAD_PAUSED = 1005;

    public static final int DOWNLOAD_START = 1006;

    public static final int DOWLOAD_INTASK = 1007;

    public static final String AUDIOINFO_INTENT_KEY = "audioinfo_intent_key";

    /**
     * Number of outstanding registerReceiver calls; the receiver is attached when this goes from 0
     * to 1 and detached when it returns to 0.
     */
    private volatile int registerCount = 0;

    private static DownloadStatusReceiver mInstance;

    private DownloadStatusReceiver() {
    }

    public static synchronized DownloadStatusReceiver getInstance() {
        if (mInstance == null) {
            mInstance = new DownloadStatusReceiver();
        }

        return mInstance;
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DOWNLOAD_STATUS_BROADCAST_RECEIVER);
        if (registerCount == 0) {
            LocalBroadcastManager.getInstance(BaseApplication.getBaseApplication()).registerReceiver(mInstance, intentFilter);
        }
        registerCount++;
    }

    public void unregisterReceiver() {
        // Calls must pair with registerReceiver: the receiver is removed, and the callback
        // cleared, only when the count falls back to exactly zero.
        registerCount--;
        if (registerCount == 0) {
            LocalBroadcastManager.getInstance(BaseApplication.getBaseApplication()).unregisterReceiver(mInstance);
            LogUtils.loggerDebug(TAG,"取消监听，释放内存");
            mCallback = null;
        }
    }

    /**
     * Only one callback is held; a later setDownloadStatusCallback replaces the earlier one, and
     * the last unregister clears it.
     */
    private DownloadStatusCallback mCallback;

    public void setDownloadStatusCallback(DownloadStatusCallback downloadStatusCallback) {
        this.mCallback = downloadStatusCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ACTION_DOWNLOAD_STATUS_BROADCAST_RECEIVER)) {
            LogUtils.loggerDebug(TAG, "接收到消息了");
            int status = intent.getIntExtra(UPDATE_DOWNLOAD_STATUS, -1);
            Bundle bundle = intent.getExtras();

            AudioInfo audioInfo = (AudioInfo) intent.getParcelableExtra(AUDIOINFO_INTENT_KEY);
            // Broadcasts that arrive while no callback is set are dropped, not queued.
            if (mCallback == null) {
                return;
            }

            switch (status) {
                case DOWNLOAD_PROGRESS_UPDATE:
                    // A progress broadcast without a bundle is ignored, while a completion without
                    // one still fires, with a value of -1.
                    if (bundle != null) {
                        final int routeProgress = bundle.getInt(PROGRESS_VALUE);
                        mCallback.onDownloadProgressUpdate(audioInfo,routeProgress);
                        LogUtils.loggerDebug(TAG, "进度更新" + routeProgress);
                    }
                    break;
                case DOWNLOAD_COMPLETE:
                    int progress = -1;
                    if (bundle != null) {
                       progress = bundle.getInt(PROGRESS_VALUE);
                    }
                    mCallback.onDownloadComplete(audioInfo,progress);
                    LogUtils.loggerDebug(TAG, "下载完成");
                    break;
                case DOWNLOAD_FAILED:
                    mCallback.onDownloadFailure(audioInfo);
                    LogUtils.loggerDebug(TAG, "下载失败");
                    break;
                case DOWNLOAD_CANCELED:
                    mCallback.onDownloadCanceled(audioInfo);
                    LogUtils.loggerDebug(TAG, "下载被取消");
                    break;
                case DOWNLOAD_PAUSED:
                    mCallback.onDownloadPaused(audioInfo);
                    LogUtils.loggerDebug(TAG, "下载被暂停");
                    break;
                case DOWNLOAD_START:
                    mCallback.onDownloadStart(audioInfo);
                    LogUtils.loggerDebug(TAG, "开始下载");
                    break;
                default:
                    break;
            }
        }
    }

    public interface DownloadStatusCallback {
         void onDownloadProgressUpdate(AudioInfo audioInfo, int value);

         void onDownloadCanceled(AudioInfo audioInfo);

         void onDownloadComplete(AudioInfo audioInfo, int value);

         void onDownloadPaused(AudioInfo audioInfo);

         void onDownloadStart(AudioInfo audioInfo);

         void onDownloadFailure(AudioInfo audioInfo);
    }
}
