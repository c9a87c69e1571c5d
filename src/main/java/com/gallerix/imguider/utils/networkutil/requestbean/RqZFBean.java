package com.gallerix.imguider.utils.networkutil.requestbean;

/**
 * Request body of a payment order: what is bought (type, id), the pre-order number and the coupon.
 */
public class RqZFBean extends RequestBean {

    private String type;
    private String id;
    private String ordernumber;
    private String couponid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public String getCouponid() {
        return couponid;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }
}
