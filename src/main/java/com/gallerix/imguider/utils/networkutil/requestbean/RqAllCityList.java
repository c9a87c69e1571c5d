package com.gallerix.imguider.utils.networkutil.requestbean;

/**
 * Request body of the all-cities list: the continent to list.
 */
public class RqAllCityList extends RequestBean {

    private String continent;

    public String getContinent() {
        return continent;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }
}
