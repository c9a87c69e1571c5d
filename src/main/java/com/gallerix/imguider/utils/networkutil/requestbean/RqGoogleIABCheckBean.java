/*
 * Request bean carrying two order identifiers, orderid and notorderid. The only constructor
 * requires both, and the setters can replace them later.
 */
package com.gallerix.imguider.utils.networkutil.requestbean;

public class RqGoogleIABCheckBean extends RequestBean {
    private String orderid;
    private String notorderid;

    public RqGoogleIABCheckBean(String orderid, String notorderid) {
        this.orderid = orderid;
        this.notorderid = notorderid;
    }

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

    /**
     * Wraps each value in single quotes, so a null prints as the text orderid='null'.
     */
    @Override
    public String toString() {
        return "RqGoogleIABCheckBean{" +
                "orderid='" + orderid + '\'' +
                ", notorderid='" + notorderid + '\'' +
                '}';
    }
}
