/* Stand-in for Baidu Location SDK (com.baidu.location): a location device that reports only what a test hands it. Not the maker's code. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A location client on a device that has no fix of its own. It reports a location only when a
 * test calls the static hook
 *
 *     LocationClient.deliver(BDLocation location)
 *
 * which posts to the main looper; there every client that is started at that moment hands the
 * location to each of its registered listeners. start() and stop() only record whether the client
 * is started; requestLocation() answers whether it is, and the options have no effect.
 */
public final class LocationClient {
    private static final List<LocationClient> sStartedClients = new ArrayList<>();

    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            sStartedClients.add(this);
        }
    }

    public void stop() {
        mStarted = false;
        sStartedClients.remove(this);
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** Asks for a fix now: 0 when the client is started, 1 when it is not. */
    public int requestLocation() {
        return mStarted ? 0 : 1;
    }

    /** Test hook: the device reports this fix to every started client (posted to the main looper). */
    public static void deliver(final BDLocation location) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (LocationClient client : new ArrayList<>(sStartedClients)) {
                    for (BDLocationListener listener : new ArrayList<>(client.mListeners)) {
                        // A listener may stop its client while the fix is being handed out.
                        if (client.mStarted && client.mListeners.contains(listener)) {
                            listener.onReceiveLocation(location);
                        }
                    }
                }
            }
        });
    }
}
