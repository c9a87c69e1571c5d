/*
 * IntentService whose worker thread is named AudioIntentService; onHandleIntent receives each
 * started intent on that thread, one at a time.
 */
package com.gallerix.imguider.audio.audioservice;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

public class AudioIntentService extends IntentService {

    public AudioIntentService() {
        super("AudioIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }
}
