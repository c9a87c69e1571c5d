/*
 * Binds a Context to DownloadService and relays connection events to a DownloadServiceConnection.
 * bind and unbind drive the platform binding, and isBound keeps unbind from calling unbindService
 * when nothing is bound. onServiceConnected unwraps the DownloadBinder so the listener receives
 * the service object itself.
 */
package com.gallerix.imguider.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.gallerix.imguider.utils.LogUtils;

public class DownloadServiceBindToContext implements ServiceConnection {
    public static final String TAG = LogUtils.makeLogTag(DownloadServiceBindToContext.class);

    private DownloadServiceConnection mConnector;
    private boolean isBound = false;
    private final Context mContext;

    public DownloadServiceBindToContext(Context context, DownloadServiceConnection downloadServiceConnection) {
        this.mContext = context;
        mConnector = downloadServiceConnection;
    }

    public void bind() {
        if (mContext != null ) {
            Intent bindIntent = new Intent(mContext, DownloadService.class);
            mContext.bindService(bindIntent, this, Context.BIND_AUTO_CREATE);
            // Set as soon as binding is requested, not when the connection arrives, so unbind also
            // works before onServiceConnected has run.
            isBound = true;
            LogUtils.loggerDebug(TAG, "bind service");
        }
    }

    public void unbind() {
        if (mContext != null && isBound) {
            mContext.unbindService(this);
            isBound = false;
            LogUtils.loggerDebug(TAG, "unbind service");
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds because DownloadService.onBind returns a DownloadBinder, and only while
        // the service runs in the same process.
        DownloadBinder binder = (DownloadBinder) service;
        isBound = true;

        if (mConnector != null) {
            mConnector.onServiceConnected(binder.getDownloadService());
        }
        LogUtils.loggerDebug(TAG, "service connected");

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The platform calls this when the service's process goes away; afterwards unbind skips
        // unbindService because isBound is false.
        isBound = false;

        if (mConnector != null) {
            mConnector.onServiceDisconnected();
        }

        LogUtils.loggerDebug(TAG, "error service disconnected");
    }


    public interface DownloadServiceConnection {
        public void onServiceConnected(DownloadService service);

        public void onServiceDisconnected();
    }
}
