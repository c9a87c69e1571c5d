package com.gallerix.imguider.audio.lockscreeen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main thread, shared by the lock screen's timers.
 */
public class HandlerUtil extends Handler {

    private static HandlerUtil instance;

    private HandlerUtil() {
        super(Looper.getMainLooper());
    }

    /**
     * context is not kept, so the handler holds no activity.
     */
    public static synchronized HandlerUtil getInstance(Context context) {
        if (instance == null) {
            instance = new HandlerUtil();
        }
        return instance;
    }
}
