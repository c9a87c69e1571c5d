/*
 * Bound service whose only work beyond logging is to hand out a DownloadBinder that points at
 * itself; the other lifecycle overrides log and defer to Service's defaults.
 */
package com.gallerix.imguider.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.gallerix.imguider.utils.LogUtils;

public class DownloadService extends Service {
    public static final String TAG = LogUtils.makeLogTag(DownloadService.class);

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.loggerDebug(TAG, "service created");
    }

    //binder 用于绑定

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.loggerDebug(TAG, " onBind ");
        // A new binder is built on each onBind call; clients reach the service object only through
        // it.
        DownloadBinder binder = new DownloadBinder(this);
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.loggerDebug(TAG, "onStartCommand ");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.loggerDebug(TAG, "onUnbind ");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        LogUtils.loggerDebug(TAG, "onDestroy");
        super.onDestroy();
    }
}
