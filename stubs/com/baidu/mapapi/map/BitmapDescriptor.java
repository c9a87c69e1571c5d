/* Stand-in for Baidu Map SDK (com.baidu.mapapi): a plain in-memory map that keeps what the app puts on it. Not the maker's code. */
package com.baidu.mapapi.map;

/** An icon image. Nothing is drawn, so it carries no pixels: a plain value the app hands to markers. */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
