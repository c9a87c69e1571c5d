/*
 * Hands the DownloadService instance to bound clients; DownloadServiceBindToContext casts the
 * IBinder it receives to this type and calls getDownloadService.
 */
package com.gallerix.imguider.download;

import android.os.Binder;

import com.gallerix.imguider.utils.LogUtils;

public class DownloadBinder extends Binder {
    public static final String TAG = LogUtils.makeLogTag(DownloadBinder.class);

    public DownloadService mService;

    public DownloadBinder(final DownloadService mService) {
        LogUtils.loggerDebug(TAG, "binder create");
        this.mService = mService;
    }

    public DownloadService getDownloadService() {
        return mService;
    }

}
