package com.gallerix.imguider.audio.audioservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.gallerix.imguider.utils.LogUtils;

/**
 * 服务与上下文进行绑定
 */
public class BinderToContext implements ServiceConnection {
    Context mContext;
    private  AudioServiceConnection mConnector;
    private boolean mBound ;
    public AudioService mService;

    public BinderToContext(Context context,AudioServiceConnection connectionParent){
        mContext = context;
        mConnector = connectionParent;
    }

    /**
     * Does nothing but log when there is no context or already bound. mBound turns true as soon
     * as bindService succeeds, so a second bind() before the connection arrives is skipped.
     */
    public void bind(){
        if(mContext != null && !mBound){
            Intent intent = new Intent(mContext,AudioService.class);
            intent.putExtra("service","audio service");
            mBound = mContext.bindService(intent,this,Context.BIND_AUTO_CREATE);
        }else {
            LogUtils.loggerDebug("==", " 无法绑定");
        }
    }

    public void unBind(){
        if(mContext != null && mBound){
            LogUtils.loggerDebug("audio_service","解除绑定");
            mContext.unbindService(this);
            mBound =false;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

        // The cast holds only when AudioService's onBind returns an AudioBinder in this same
        // process.
        AudioBinder binder = (AudioBinder) service;
        mService = binder.getmService();
        // Set before the connector callback runs, so an unBind() from inside that callback still
        // unbinds.
        mBound = true;
        if(mConnector != null){
            mConnector.onServiceConnected();
        }
        LogUtils.loggerDebug("audio_service","绑定服务");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if(mConnector != null){
            mConnector.onErrorDisconnection();
        }
        LogUtils.loggerDebug("audio_service","异常引起的服务解除绑定");
        mBound = false;
    }

    /**
     * Only drops references and does not unbind. Call unBind() first, since it needs mContext.
     */
    public void destroy() {
        if (mContext != null) {
            mContext = null;
        }
        if (mConnector != null) {
            mConnector = null;
        }
    }

    /**
     * 服务连接状态回调
     */
    public interface AudioServiceConnection{
        public void onServiceConnected();
        public void onErrorDisconnection();
    }
}
