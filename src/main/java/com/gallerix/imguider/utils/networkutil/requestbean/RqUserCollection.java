/*
 * Request bean naming one favourite by type and id. Build it with both values at once, or empty
 * and then filled through the setters.
 */
package com.gallerix.imguider.utils.networkutil.requestbean;

public class RqUserCollection extends RequestBean {
    private String favourtype;
    private String favourid;

    public RqUserCollection(String favourtype, String favourid) {
        this.favourtype = favourtype;
        this.favourid = favourid;
    }

    /**
     * Leaves both fields null until the setters run.
     */
    public RqUserCollection() {
    }

    public String getFavourtype() {
        return favourtype;
    }

    public void setFavourtype(String favourtype) {
        this.favourtype = favourtype;
    }

    public String getFavourid() {
        return favourid;
    }

    public void setFavourid(String favourid) {
        this.favourid = favourid;
    }


}
