/* Stand-in for Baidu Location SDK (com.baidu.location): a location device that reports only what a test hands it. Not the maker's code. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
