/* Stand-in for Baidu Map SDK (com.baidu.mapapi): a plain in-memory map that keeps what the app puts on it. Not the maker's code. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * A change of map status: either a (partial) MapStatus or a box to centre on. A box moves the
 * centre to the box's centre and keeps the zoom. The zoom stays within the SDK's levels 4 to 21.
 */
public final class MapStatusUpdate {
    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;

    private final MapStatus mStatus;
    private final LatLngBounds mBounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        mStatus = status;
        mBounds = bounds;
    }

    MapStatus apply(MapStatus current) {
        LatLng target = current.target;
        float zoom = current.zoom;
        if (mStatus != null) {
            if (mStatus.target != null) {
                target = mStatus.target;
            }
            if (!Float.isNaN(mStatus.zoom)) {
                zoom = mStatus.zoom;
            }
        } else if (mBounds != null) {
            target = mBounds.getCenter();
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        return new MapStatus(target, zoom);
    }
}
