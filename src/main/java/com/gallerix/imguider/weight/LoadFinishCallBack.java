/*
 * Callback invoked with the loaded item once a load finishes.
 */
package com.gallerix.imguider.weight;

public interface LoadFinishCallBack {
    void loadFinish(Object loadItem);
}
