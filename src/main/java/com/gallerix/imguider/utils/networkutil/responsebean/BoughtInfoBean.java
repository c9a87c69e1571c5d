/*
 * Mirrors a line's summary plus whether the user has bought it, using mutable fields and no logic;
 * unlike PayBean it is not Serializable, so it cannot be used where Java serialization is
 * required.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

/**
 * Bought state and summary of a line, as received from the bought-info call.
 */
public class BoughtInfoBean {

    private String lineid;
    private String linename;
    private String type;
    private String city;
    private String pictures;
    /**
     * price is held as a String, so any arithmetic or comparison needs parsing first, and a
     * non-numeric value only fails at that point.
     */
    private String playpath;
    private String price;
    private String paytype;
    /**
     * bought is a primitive boolean, so an unset value reads as false, the same as not bought.
     */
    private boolean bought;

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public String getLinename() {
        return linename;
    }

    public void setLinename(String linename) {
        this.linename = linename;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getPlaypath() {
        return playpath;
    }

    public void setPlaypath(String playpath) {
        this.playpath = playpath;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }
}
