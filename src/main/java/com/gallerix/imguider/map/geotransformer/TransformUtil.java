/*
 * Turns WGS-84 points into the coordinate system that the active map engine draws in. The GCJ-02
 * offset is applied only inside a rough China rectangle. convertWGSToBizGeo builds a WGSPointer to
 * add that offset, then returns the result for Google, or passes it through the Baidu SDK
 * converter for BD-09.
 */
package com.gallerix.imguider.map.geotransformer;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.map.funcation.citytourfuncation.IMGLatLng;
import com.gallerix.imguider.utils.GoogleUtils;

/**
 * 坐标转换：WGS-84 → GCJ-02 的偏移（克拉索夫斯基椭球），以及转为当前地图引擎所用的坐标系
 */
public class TransformUtil {
    /** 克拉索夫斯基椭球长半轴 */
    private static final double A = 6378245.0;
    /** 克拉索夫斯基椭球第一偏心率平方 */
    private static final double EE = 0.00669342162296594323;

    /**
     * 中国范围的粗略矩形，范围外的坐标不做偏移
     */
    public static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * 在 (lat, lng) 处 WGS-84 到 GCJ-02 的偏移量
     *
     * @return {纬度偏移, 经度偏移}，单位：度
     */
    public static double[] delta(double lat, double lng) {
        // Both series are evaluated at coordinates shifted to an origin of longitude 105, latitude
        // 35, with x the longitude part and y the latitude part.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // The series gives a distance in the unit of A. Dividing by the meridian radius of
        // curvature M = A(1-EE)/(1-EE·sin²φ)^1.5 and multiplying by 180/π turns it into degrees of
        // latitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        // East–west distances are divided by the parallel's radius N·cosφ with N =
        // A/√(1-EE·sin²φ), so the same distance gives a larger longitude offset further north.
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLng};
    }

    /**
     * WGS-84 → GCJ-02；中国境外原样返回；null 返回 null
     */
    public static IMGLatLng convertWGSToGCJ(IMGLatLng wgs) {
        if (wgs == null) {
            return null;
        }
        GCJPointer gcj = new WGSPointer(wgs.getLat(), wgs.getLng()).toGCJPointer();
        return new IMGLatLng(gcj.getLatitude(), gcj.getLongitude());
    }

    /**
     * WGS-84 → 当前地图引擎的坐标系：谷歌地图用 GCJ-02，百度地图用 BD-09
     * （先转为 GCJ-02，再由百度 SDK 从 COMMON 坐标转换）。
     * 中国境外原样返回；null 返回 null
     */
    public static IMGLatLng convertWGSToBizGeo(IMGLatLng wgs) {
        if (wgs == null) {
            return null;
        }
        // Checked here too, so that points abroad also skip the Baidu conversion, not only the GCJ
        // offset.
        if (outOfChina(wgs.getLat(), wgs.getLng())) {
            return new IMGLatLng(wgs.getLat(), wgs.getLng());
        }
        IMGLatLng gcj = convertWGSToGCJ(wgs);
        // A true flag returns the GCJ-02 point unchanged; otherwise the Baidu SDK converts it,
        // taking it as COMMON input.
        if (GoogleUtils.getCurrentUsedMapEngine(BaseApplication.getBaseApplication())) {
            return gcj;
        }
        LatLng bd = new CoordinateConverter()
                .from(CoordinateConverter.CoordType.COMMON)
                .coord(new LatLng(gcj.getLat(), gcj.getLng()))
                .convert();
        return new IMGLatLng(bd.latitude, bd.longitude);
    }

    /**
     * Fixed polynomial plus sine terms of the shifted coordinates; delta scales the sum into
     * degrees.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
