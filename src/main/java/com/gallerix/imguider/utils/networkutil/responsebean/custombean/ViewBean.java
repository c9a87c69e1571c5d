package com.gallerix.imguider.utils.networkutil.responsebean.custombean;

/**
 * The scenic spot of a record set.
 */
public class ViewBean {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
