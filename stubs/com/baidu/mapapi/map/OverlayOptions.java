/* Stand-in for Baidu Map SDK (com.baidu.mapapi): a plain in-memory map that keeps what the app puts on it. Not the maker's code. */
package com.baidu.mapapi.map;

/** Describes an overlay; BaiduMap.addOverlay turns it into the Overlay it keeps. */
public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
