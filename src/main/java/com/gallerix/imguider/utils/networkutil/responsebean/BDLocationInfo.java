/*
 * Holds one located position and the city it falls in: latitude and longitude, an accuracy radius,
 * the city's coordinates and names, country names in several forms, and image, view and
 * guide-availability fields. It implements Serializable, so a whole instance can be passed or
 * stored as one object. The coordinates and the guide flag each have setters for both primitive
 * and boxed types, and boxed getters over primitive fields, so unboxing rules decide how null
 * behaves.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

import java.io.Serializable;

/**
 * Describe: 百度定位信息实体类
 */
public class BDLocationInfo implements Serializable{
   private int cityID;
   private String localCountry;
   private String localFCountry;
   private String localECountry;
   private String country;
   /**
    * Boxed Float, so unlike the other numbers it can stay null when no radius has been set.
    */
   private Float radius;
   /**
    * These capitalised fields sit behind getLatitude/getLongitude, which box the primitives and
    * therefore never return null.
    */
   private double Latitude;
   private double Longitude;

   /**
    * Separate from Latitude and Longitude; setting one pair never changes the other.
    */
   private double city_lat;
   private double city_lng;
   private String imgurl;
   private String viewID;
   private String cityName;
   private String continent;
   private boolean hasCityGuider;
   private String localImage;
   private String cityFName;
   private String cityEName;

    public String getLocalImage() {
        return localImage;
    }

    public void setLocalImage(String localImage) {
        this.localImage = localImage;
    }

    public String getCityFName() {
        return cityFName;
    }

    public void setCityFName(String cityFName) {
        this.cityFName = cityFName;
    }

    public String getCityEName() {
        return cityEName;
    }

    public void setCityEName(String cityEName) {
        this.cityEName = cityEName;
    }

    public String getLocalFCountry() {
        return localFCountry;
    }

    public void setLocalFCountry(String localFCountry) {
        this.localFCountry = localFCountry;
    }

    public String getLocalECountry() {
        return localECountry;
    }

    public void setLocalECountry(String localECountry) {
        this.localECountry = localECountry;
    }

    public String getLocalCountry() {
        return localCountry;
    }

    public void setLocalCountry(String localCountry) {
        this.localCountry = localCountry;
    }

    /**
     * isHasCityGuider and getHasCityGuider read the same primitive field, which defaults to false.
     */
    public boolean isHasCityGuider() {
        return hasCityGuider;
    }

    public void setHasCityGuider(boolean hasCityGuider) {
        this.hasCityGuider = hasCityGuider;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Primitive overload. A call with a boxed Double argument resolves to setLongitude(Double)
     * further down instead.
     */
    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getCity_lat() {
        return city_lat;
    }

    public void setCity_lat(double city_lat) {
        this.city_lat = city_lat;
    }

    public double getCity_lng() {
        return city_lng;
    }

    public void setCity_lng(double city_lng) {
        this.city_lng = city_lng;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public Boolean getHasCityGuider() {
        return hasCityGuider;
    }

    /**
     * Passing null here throws NullPointerException when the Boolean is unboxed into the primitive
     * field.
     */
    public void setHasCityGuider(Boolean hasCityGuider) {
        this.hasCityGuider = hasCityGuider;
    }

    public String getContinent() {
        return continent;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }

    public String getViewID() {
        return viewID;
    }

    public void setViewID(String viewID) {
        this.viewID = viewID;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public Float getRadius() {
        return radius;
    }

    public void setRadius(Float radius) {
        this.radius = radius;
    }

    /**
     * Boxes the primitive, so it returns 0.0, not null, before any setter runs.
     */
    public Double getLatitude() {
        return Latitude;
    }

    /**
     * Follows the same unboxing rule as setHasCityGuider(Boolean): a null argument throws
     * NullPointerException.
     */
    public void setLatitude(Double latitude) {
        Latitude = latitude;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double longitude) {
        Longitude = longitude;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Lists every field except localImage, cityFName and cityEName, so those three never appear in
     * this text.
     */
    @Override
    public String toString() {
        return "BDLocationInfo{" +
                "cityID=" + cityID +
                ", localCountry='" + localCountry + '\'' +
                ", localFCountry='" + localFCountry + '\'' +
                ", localECountry='" + localECountry + '\'' +
                ", country='" + country + '\'' +
                ", radius=" + radius +
                ", Latitude=" + Latitude +
                ", Longitude=" + Longitude +
                ", city_lat=" + city_lat +
                ", city_lng=" + city_lng +
                ", imgurl='" + imgurl + '\'' +
                ", viewID='" + viewID + '\'' +
                ", cityName='" + cityName + '\'' +
                ", continent='" + continent + '\'' +
                ", hasCityGuider=" + hasCityGuider +
                '}';
    }
}
