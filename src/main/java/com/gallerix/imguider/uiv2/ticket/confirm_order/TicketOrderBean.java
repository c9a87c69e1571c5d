package com.gallerix.imguider.uiv2.ticket.confirm_order;

/**
 * Reply of a new ticket order: its id.
 */
public class TicketOrderBean {

    private String orderid;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
