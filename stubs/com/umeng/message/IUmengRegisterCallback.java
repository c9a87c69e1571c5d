/* Stand-in for Umeng push (com.umeng.message): the answer to PushAgent.register. Not the maker's code. */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorMessage);
}
