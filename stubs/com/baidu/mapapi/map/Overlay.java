/* Stand-in for Baidu Map SDK (com.baidu.mapapi): a plain in-memory map that keeps what the app puts on it. Not the maker's code. */
package com.baidu.mapapi.map;

/** Something put on a BaiduMap; remove() takes it off the map it was added to. */
public class Overlay {
    BaiduMap mMap;

    Overlay() {
    }

    public void remove() {
        if (mMap != null) {
            mMap.removeOverlay(this);
            mMap = null;
        }
    }
}
