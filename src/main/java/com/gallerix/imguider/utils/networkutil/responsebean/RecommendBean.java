package com.gallerix.imguider.utils.networkutil.responsebean;

import java.io.Serializable;

/**
 * A travel guide article opened in the web detail screen: its title, picture and url.
 */
public class RecommendBean implements Serializable {

    private String viewname;
    private String picture;
    private String url;

    public String getViewname() {
        return viewname;
    }

    public void setViewname(String viewname) {
        this.viewname = viewname;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
