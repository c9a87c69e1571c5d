/*
 * Keeps track of the overlays a route drawing has placed on the map. Subclasses describe what to
 * draw in getOverlayOptions, and addToMap replaces any earlier overlays with those. mOverlayList
 * is what removeFromMap clears, what zoomToSpan fits the map to, and what onMarkerClick checks
 * against. The two static helpers build the polyline points and end markers that subclasses put
 * into their options.
 */
package com.gallerix.imguider.weight.map_util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组覆盖物的管理：addToMap 把 getOverlayOptions 描述的覆盖物加到地图上并记住它们，removeFromMap 全部移除，
 * zoomToSpan 让地图刚好显示全部覆盖物。作为点击监听时，只认领自己加上去的 marker
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected BaiduMap mBaiduMap;
    /**
     * Overlays returned by addOverlay during the last addToMap; this is the only record of what
     * this manager owns.
     */
    private final List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /**
     * 要加到地图上的覆盖物
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * 先移除之前加上的覆盖物，再加上当前的
     */
    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        // Clearing first means a second call to addToMap replaces the drawing instead of doubling
        // it.
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        // A null list from the subclass leaves the map with none of this manager's overlays.
        if (options != null) {
            for (OverlayOptions option : options) {
                mOverlayList.add(mBaiduMap.addOverlay(option));
            }
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    /**
     * 以全部覆盖物（marker 的位置、折线的各点）的外接矩形设置地图状态
     */
    public void zoomToSpan() {
        if (mBaiduMap == null || mOverlayList.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Overlay overlay : mOverlayList) {
            // Only markers and polylines widen the bounds; other overlay kinds are skipped.
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
            } else if (overlay instanceof Polyline) {
                for (LatLng point : ((Polyline) overlay).getPoints()) {
                    builder.include(point);
                }
            }
        }
        LatLngBounds bounds = builder.build();
        if (bounds != null) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
        }
    }

    /**
     * @return 是否是本管理器加上去的 marker（是则视为已处理）
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers placed by others are not claimed.
        return mOverlayList.contains(marker);
    }

    /**
     * 折线的点：与上一个点相同的点不重复加入
     */
    static void addPoint(List<LatLng> points, LatLng point) {
        if (point == null) {
            return;
        }
        if (!points.isEmpty()) {
            LatLng last = points.get(points.size() - 1);
            // Compares exact coordinates against the last point only, so A, A, B, A becomes A, B,
            // A.
            if (last.latitude == point.latitude && last.longitude == point.longitude) {
                return;
            }
        }
        points.add(point);
    }

    /**
     * 在路线节点处加一个图标为 icon 的 marker；节点无位置或没有图标时不加
     */
    static void addNodeMarker(List<OverlayOptions> options, RouteNode node, BitmapDescriptor icon) {
        if (node == null || node.getLocation() == null || icon == null) {
            return;
        }
        options.add(new MarkerOptions().position(node.getLocation()).icon(icon));
    }
}
