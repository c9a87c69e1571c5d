package com.gallerix.imguider.uiv2.main.destination.bean;

/**
 * One button of the destination toolbar: its tag, title and icon resource.
 */
public class DestinationToolbarBean {

    private String tag;
    private String title;
    private int picture;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPicture() {
        return picture;
    }

    public void setPicture(int picture) {
        this.picture = picture;
    }
}
