/*
 * Wraps the binding to the audio service. attach creates a BinderToContext with the given callback
 * and binds, initAudioService copies the bound service once that callback reports a connection,
 * and detach unbinds and destroys the binder. play forwards an index to the service's playOrPause,
 * so initAudioService must have run first.
 */
package com.gallerix.imguider.uiv2.album_details;

import android.content.Context;

import com.gallerix.imguider.audio.audioservice.AudioService;
import com.gallerix.imguider.audio.audioservice.BinderToContext;

public class PlayPresenter {

    /*------------ binder service---------*/
    BinderToContext mBinder;
    private BinderToContext.AudioServiceConnection mConnector;
    Context mContext;

    protected AudioService mAudioService;
    public AudioService getAudioService() {
        return mAudioService;
    }
    public void initAudioService(){
        // Reads the binder's service field, which holds the service only after the connection
        // callback has fired.
        this.mAudioService = mBinder.mService;
    }

    public PlayPresenter (Context context , BinderToContext.AudioServiceConnection connector) {
        this.mContext = context;
        this.mConnector = connector;
    }

    public void attach(){
        mBinder = new BinderToContext(mContext,mConnector);
        mBinder.bind();
    }
    public void detach(){
        if(mBinder!=null){
            mBinder.unBind();
            mBinder.destroy();
        }
    }

    public void play(int pos){
        mAudioService.playOrPause(pos);
    }


}
