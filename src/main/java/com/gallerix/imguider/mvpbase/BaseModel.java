/*
 * Model contract with start and finish hooks, plus a callback that delivers a LineBean on success
 * or a bare failure.
 */
package com.gallerix.imguider.mvpbase;

import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineBean;

public interface BaseModel {
    void start();

    void finish();

    interface APNetCallback {
        void onSucceed(LineBean lineBean);

        void onFailed();
    }
}
