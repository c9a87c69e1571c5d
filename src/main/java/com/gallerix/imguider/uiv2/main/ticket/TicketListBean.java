/*
 * Holds one row of the ticket order list; it only stores values, and every conversion, such as
 * formatting the time or the money, is left to the screen that shows it.
 */
package com.gallerix.imguider.uiv2.main.ticket;

/**
 * One ticket order of the user's list. ordertime is epoch milliseconds as text; amount is in cents.
 */
public class TicketListBean {

    /**
     * orderid and ordernumber are separate strings; neither is derived from the other here.
     */
    private String orderid;
    private String ordernumber;
    private String ordertime;
    /**
     * orderstatus and paytype are raw codes and default to 0 when never set, so 0 cannot be told
     * apart from a missing value.
     */
    private int orderstatus;
    private int paytype;
    private String picture;
    private String subject;
    private int size;
    private String currency;
    /**
     * To show the amount, divide by 100 and pair it with currency: 12345 becomes 123.45.
     */
    private int amount;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
