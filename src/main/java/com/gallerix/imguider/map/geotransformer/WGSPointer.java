/*
 * A raw GPS point that can add TransformUtil's location-dependent offset to become a GCJ-02 point,
 * and is left unchanged outside the China rectangle.
 */
package com.gallerix.imguider.map.geotransformer;

/**
 * WGS-84 坐标系（GPS 原始坐标）
 */
public class WGSPointer extends GeoPointer {

    public WGSPointer(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * 转为 GCJ-02（火星坐标）。中国境外不加偏移，原样返回
     */
    public GCJPointer toGCJPointer() {
        if (TransformUtil.outOfChina(latitude, longitude)) {
            return new GCJPointer(latitude, longitude);
        }
        double[] deltas = TransformUtil.delta(latitude, longitude);
        return new GCJPointer(latitude + deltas[0], longitude + deltas[1]);
    }
}
