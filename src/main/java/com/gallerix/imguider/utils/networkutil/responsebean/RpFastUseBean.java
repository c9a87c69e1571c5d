package com.gallerix.imguider.utils.networkutil.responsebean;

/**
 * Reply of a coupon's quick use: the line it opens.
 */
public class RpFastUseBean {

    private String lineid;

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }
}
