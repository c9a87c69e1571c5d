/* Stand-in for Umeng push (com.umeng.message.PushAgent). No push service exists on this host:
 * - register() answers onSuccess with a device token made on this device (a random UUID, one per process);
 * - addExclusiveAlias() answers success;
 * - a tapped push message is handed in by the static test hook deliverClick(Context, UMessage), which passes it
 *   to the registered click handler's dealWithCustomAction.
 * Not the maker's code. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {

    private static PushAgent sInstance;

    private final String mDeviceToken = UUID.randomUUID().toString().replace("-", "");
    private UmengNotificationClickHandler mClickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onSuccess(mDeviceToken);
        }
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mClickHandler = handler;
    }

    public void addExclusiveAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        if (callback != null) {
            callback.onMessage(true, "");
        }
    }

    /** Test hook: the user taps a push notification carrying {@code msg}. Returns false if no handler is set. */
    public static boolean deliverClick(Context context, UMessage msg) {
        PushAgent agent;
        synchronized (PushAgent.class) {
            agent = sInstance;
        }
        if (agent == null || agent.mClickHandler == null) {
            return false;
        }
        agent.mClickHandler.dealWithCustomAction(context, msg);
        return true;
    }
}
