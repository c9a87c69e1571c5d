/*
 * Holds two id strings, orderid and notorderid, each stored and returned unchanged and null until
 * set.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

public class RpPayBean {

    private String notorderid;
    private String orderid;

    public String getNotorderid() {
        return notorderid;
    }

    public void setNotorderid(String notorderid) {
        this.notorderid = notorderid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
