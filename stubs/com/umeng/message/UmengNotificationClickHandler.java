/* Stand-in for Umeng push (com.umeng.message.UmengNotificationClickHandler): the app subclasses it to act on a
 * tapped push message; PushAgent.deliverClick hands it the message. Not the maker's code. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /** Called for a tapped message that carries a custom action; the default does nothing. */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
