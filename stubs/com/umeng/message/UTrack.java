/* Stand-in for Umeng push (com.umeng.message.UTrack): only its callback type, used by PushAgent.addExclusiveAlias.
 * Not the maker's code. */
package com.umeng.message;

public class UTrack {

    private UTrack() {
    }

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
