/*
 * Groups map points that lie near each other on screen and shows one marker per group. Both
 * addItem and the end of a zoom change run cluster. cluster projects every point to screen
 * distance at the current zoom, groups the points greedily, removes every marker it placed before,
 * and adds new ones. A group of one uses the point's own icon; a larger group sits at its first
 * point with a drawn count bubble. Zoom changes only reach this class once it is set as the map's
 * status change listener.
 */
package com.gallerix.imguider.weight.map_util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 点聚合：在当前缩放级别下，屏幕上相距不超过 MAX_DISTANCE_DP 的点合为一组。
 * 单独的点用它自己的图标显示在它的位置上；多个点的组显示在组内第一个点的位置，图标为带数量的圆。
 * 加点时、以及地图缩放级别改变（状态变化结束）时重新聚合。
 * 距离按 Web 墨卡托投影计算：缩放级别 z 下整个世界宽 256 * 2^z dp
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener {
    private static final int MAX_DISTANCE_DP = 100;
    private static final int CLUSTER_ICON_DP = 40;
    /** 聚合图标颜色（主题色 theme_color） */
    private static final int CLUSTER_COLOR = 0xFF0098C8;

    private final Context mContext;
    private final BaiduMap mBaiduMap;
    private final List<T> mItems = new ArrayList<>();
    private final List<Marker> mMarkers = new ArrayList<>();
    /**
     * Zoom of the last clustering. NaN compares unequal to every zoom, so the first finished
     * status change always clusters.
     */
    private float mClusteredZoom = Float.NaN;

    public ClusterManager(Context context, BaiduMap baiduMap) {
        mContext = context;
        mBaiduMap = baiduMap;
    }

    public void addItem(T item) {
        if (item == null || item.getPosition() == null) {
            return;
        }
        mItems.add(item);
        // Every add rebuilds all markers, so adding n points runs n full clusterings.
        cluster();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // A pan keeps the zoom and therefore keeps the current groups; only a zoom change
        // regroups.
        if (status != null && status.zoom != mClusteredZoom) {
            cluster();
        }
    }

    private void cluster() {
        float zoom = mBaiduMap.getMapStatus().zoom;
        mClusteredZoom = zoom;
        // World width in dp at this zoom. For example, zoom 10 gives 262144, so 0.1 degrees of
        // longitude is about 72.8 dp, within MAX_DISTANCE_DP.
        double worldSize = 256 * Math.pow(2, zoom);
        int count = mItems.size();
        double[] xs = new double[count];
        double[] ys = new double[count];
        for (int i = 0; i < count; i++) {
            LatLng position = mItems.get(i).getPosition();
            xs[i] = (position.longitude / 360.0 + 0.5) * worldSize;
            // y grows southward: the north edge is 0 and the south edge is worldSize.
            ys[i] = (0.5 - mercatorY(position.latitude)) * worldSize;
        }

        List<List<T>> clusters = new ArrayList<>();
        boolean[] clustered = new boolean[count];
        for (int i = 0; i < count; i++) {
            if (clustered[i]) {
                continue;
            }
            clustered[i] = true;
            List<T> cluster = new ArrayList<>();
            cluster.add(mItems.get(i));
            // Groups greedily in list order. Each ungrouped point takes every later ungrouped
            // point within range of itself, not of the whole group. Points at 0, 80 and 160 dp on
            // a line give two groups, {0, 80} and {160}, even though the last point is 80 dp from
            // the middle one.
            for (int j = i + 1; j < count; j++) {
                if (!clustered[j] && Math.hypot(xs[j] - xs[i], ys[j] - ys[i]) <= MAX_DISTANCE_DP) {
                    clustered[j] = true;
                    cluster.add(mItems.get(j));
                }
            }
            clusters.add(cluster);
        }

        // Markers from the previous run are removed first, so each point belongs to exactly one
        // current marker.
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
        for (List<T> cluster : clusters) {
            T first = cluster.get(0);
            BitmapDescriptor icon = cluster.size() == 1
                    ? first.getBitmapDescriptor() : createClusterIcon(cluster.size());
            mMarkers.add((Marker) mBaiduMap.addOverlay(new MarkerOptions()
                    .position(first.getPosition()).icon(icon)));
        }
    }

    /** 纬度在墨卡托投影中的 y（占世界高度的比例，赤道为 0） */
    private static double mercatorY(double latitude) {
        // Latitude is clamped to the Web Mercator limit, which keeps the result between -0.5 and
        // 0.5.
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private BitmapDescriptor createClusterIcon(int size) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // Icon side in pixels, at least 1. For example, density 3 gives a 120 px icon with 48 px
        // text.
        int px = Math.max(1, (int) (CLUSTER_ICON_DP * density));
        Bitmap bitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        circle.setColor(CLUSTER_COLOR);
        canvas.drawCircle(px / 2f, px / 2f, px / 2f, circle);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextSize(px * 0.4f);
        text.setTextAlign(Paint.Align.CENTER);
        // The baseline is shifted by half of ascent plus descent so the digits are centred
        // vertically in the circle.
        canvas.drawText(String.valueOf(size), px / 2f, px / 2f - (text.descent() + text.ascent()) / 2, text);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
