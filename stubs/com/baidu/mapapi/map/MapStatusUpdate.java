/* Stand-in for Baidu Map SDK (com.baidu.mapapi): a plain in-memory map that keeps what the app puts on it. Not the maker's code. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * A change of map status: either a (partial) MapStatus or a box to fit into the view. Bounds are
 * fitted on a Web-Mercator world 256 * 2^zoom units wide, one unit per dp of the view.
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

    MapStatus apply(MapStatus current, float widthDp, float heightDp) {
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
            double dx = (mBounds.northeast.longitude - mBounds.southwest.longitude) / 360.0;
            double dy = Math.abs(mercatorY(mBounds.northeast.latitude) - mercatorY(mBounds.southwest.latitude));
            double scale = Double.MAX_VALUE;
            if (dx > 0) {
                scale = Math.min(scale, widthDp / (256.0 * dx));
            }
            if (dy > 0) {
                scale = Math.min(scale, heightDp / (256.0 * dy));
            }
            zoom = scale == Double.MAX_VALUE ? MAX_ZOOM : (float) (Math.log(scale) / Math.log(2));
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        return new MapStatus(target, zoom);
    }

    /** Mercator y of a latitude as a fraction of the world height (0 at the equator). */
    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
