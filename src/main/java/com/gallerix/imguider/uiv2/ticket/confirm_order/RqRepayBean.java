/*
 * Carries the two values needed to pay an existing order again, the channel type and the orderid,
 * both as Strings that stay null until set.
 */
package com.gallerix.imguider.uiv2.ticket.confirm_order;

import com.gallerix.imguider.utils.networkutil.requestbean.RequestBean;

/**
 * Request body to pay an existing order again.
 */
public class RqRepayBean extends RequestBean {

    private String type;
    private String orderid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
