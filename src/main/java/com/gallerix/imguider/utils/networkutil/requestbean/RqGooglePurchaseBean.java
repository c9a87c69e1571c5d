package com.gallerix.imguider.utils.networkutil.requestbean;

/**
 * Request body for a Google in-app order: what is bought (type, id) and the coupon, if any.
 */
public class RqGooglePurchaseBean extends RequestBean {

    private String type;
    private String id;
    private String couponid;

    public RqGooglePurchaseBean(String type, String id, String couponid) {
        this.type = type;
        this.id = id;
        this.couponid = couponid;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getCouponid() {
        return couponid;
    }
}
