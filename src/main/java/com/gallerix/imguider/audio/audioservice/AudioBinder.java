/*
 * Binder that AudioService.onBind returns to clients; getmService hands back the wrapped service
 * for direct calls.
 */
package com.gallerix.imguider.audio.audioservice;

import android.os.Binder;

public class AudioBinder extends Binder {

    private AudioService mService;

    public AudioBinder(AudioService service) {
        this.mService = service;
    }

    public AudioService getmService(){
        return mService;
    }
}
