/* Stand-in for Baidu Map SDK (com.baidu.mapapi): a plain in-memory map that keeps what the app puts on it. Not the maker's code. */
package com.baidu.mapapi.map;

/** The map's gesture settings: accepted, with no effect. */
public final class UiSettings {

    UiSettings() {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
