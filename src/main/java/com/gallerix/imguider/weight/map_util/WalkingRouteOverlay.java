/*
 * Draws a walking route from the WalkingRouteLine passed to setData as one continuous polyline.
 * The line runs from the start location, through every way point of every step in order, to the
 * terminal location. Start and end markers use icons from the two overridable getters, which
 * return null here, so a plain instance draws only the line.
 */
package com.gallerix.imguider.weight.map_util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线：起点 → 各路段的途经点 → 终点连成一条折线，起点、终点各一个 marker（图标由子类给出，null 则不画）
 */
public class WalkingRouteOverlay extends OverlayManager {
    /** 路线颜色（主题色 theme_color） */
    private static final int LINE_COLOR = 0xFF0098C8;
    private static final int LINE_WIDTH = 10;

    private WalkingRouteLine mRouteLine;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine line) {
        mRouteLine = line;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (mRouteLine == null) {
            return options;
        }
        List<LatLng> points = new ArrayList<>();
        // The start node's location heads the list, so the line begins at the start node.
        if (mRouteLine.getStarting() != null) {
            addPoint(points, mRouteLine.getStarting().getLocation());
        }
        if (mRouteLine.getAllStep() != null) {
            for (WalkingRouteLine.WalkingStep step : mRouteLine.getAllStep()) {
                if (step.getWayPoints() != null) {
                    // Where one step ends on the point the next step begins with, addPoint drops
                    // the repeat.
                    for (LatLng point : step.getWayPoints()) {
                        addPoint(points, point);
                    }
                }
            }
        }
        if (mRouteLine.getTerminal() != null) {
            addPoint(points, mRouteLine.getTerminal().getLocation());
        }
        // A route whose points collapse to a single location draws no line, only the markers.
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points).color(LINE_COLOR).width(LINE_WIDTH));
        }
        addNodeMarker(options, mRouteLine.getStarting(), getStartMarker());
        addNodeMarker(options, mRouteLine.getTerminal(), getTerminalMarker());
        return options;
    }

    /**
     * 起点图标，null 表示不画起点
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /**
     * 终点图标，null 表示不画终点
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }
}
