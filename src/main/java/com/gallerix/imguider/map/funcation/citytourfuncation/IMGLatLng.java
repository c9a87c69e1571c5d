/*
 * Plain mutable latitude/longitude pair that lets the rest of the code move between the Baidu and
 * Google map SDKs. The instance methods build SDK LatLng values from the stored numbers, and the
 * static methods turn SDK values back, returning null for null input. No datum conversion happens
 * here; values are copied as they are.
 */
package com.gallerix.imguider.map.funcation.citytourfuncation;

import com.baidu.mapapi.model.LatLng;

public class IMGLatLng {

    private double lat;
    private double lng;

    public IMGLatLng(double latitude, double longitude) {
        this.lat = latitude;
        this.lng = longitude;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public String toString() {
        return "IMGLatLng{" +
                "lat=" + lat +
                ", lng=" + lng +
                '}';
    }

    /**
     * Builds a Baidu LatLng, the type imported in this file, from the same two numbers.
     */
    public LatLng convertToBDLatLng() {
        return new LatLng(lat, lng);
    }

    public com.google.android.gms.maps.model.LatLng convertToGoogleLatLng() {
        return new com.google.android.gms.maps.model.LatLng(lat, lng);
    }

    public static IMGLatLng convertBDLatLngToIMGLatLng(LatLng bdLatlng) {
        if (bdLatlng == null) {
            return null;
        }
        return new IMGLatLng(bdLatlng.latitude, bdLatlng.longitude);
    }

    public static IMGLatLng convertGoogleLatLngToIMGLatLng(com.google.android.gms.maps.model.LatLng googleLatLng) {
        if (googleLatLng == null) {
            return null;
        }
        return new IMGLatLng(googleLatLng.latitude, googleLatLng.longitude);
    }

}
