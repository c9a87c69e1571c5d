package com.gallerix.imguider.utils.networkutil.requestbean;

/**
 * Request body of the city views: the device location.
 */
public class RqMainCityInfo extends RequestBean {

    private double lat;
    private double lng;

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
}
