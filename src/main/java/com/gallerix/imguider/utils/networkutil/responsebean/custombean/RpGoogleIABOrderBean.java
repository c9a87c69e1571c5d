package com.gallerix.imguider.utils.networkutil.responsebean.custombean;

/**
 * Reply of a Google in-app order: order ids and the key to start billing with.
 */
public class RpGoogleIABOrderBean {

    private String orderid;
    private String notorderid;
    private String key;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getNotorderid() {
        return notorderid;
    }

    public void setNotorderid(String notorderid) {
        this.notorderid = notorderid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
