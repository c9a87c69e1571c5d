/*
 * Subclasses set latitude and longitude, in degrees, directly in their constructors; the getters
 * only read them.
 */
package com.gallerix.imguider.map.geotransformer;

/**
 * 经纬度坐标点（度），由具体的坐标系子类（WGS、GCJ）继承
 */
public abstract class GeoPointer {
    protected double latitude;
    protected double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
