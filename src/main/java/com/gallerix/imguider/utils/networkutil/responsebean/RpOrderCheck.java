/*
 * Stores one order record as plain fields with paired getters and setters, with no checks or
 * conversion. The amount fields are ints and the two time fields are longs, so any numeric value
 * that was never set reads as 0. viewid is typed Object, so callers must test its runtime type
 * before casting. The class is Serializable, and serializing it succeeds only if whatever object
 * viewid holds is serializable too.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

import java.io.Serializable;

public class RpOrderCheck implements Serializable {

    /**
     * amount, cost and realpay are three separate ints; nothing here computes one from the others.
     */
    private int amount;
    private int cost;
    private String couponid;
    private String guideid;
    private String id;
    private String orderno;
    private int orderstatus;
    /**
     * ordertime and paytime are longs; narrowing them to int can overflow, so keep them as long
     * when passing them on.
     */
    private long ordertime;
    private long paytime;
    private int paytype;
    private int realpay;
    private String recordsetid;
    private String subject;
    private String touristid;
    /**
     * viewid accepts any object, including null; TicketlistBean keeps a field of the same name as
     * a String.
     */
    private Object viewid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecordsetid() {
        return recordsetid;
    }

    public void setRecordsetid(String recordsetid) {
        this.recordsetid = recordsetid;
    }

    public String getTouristid() {
        return touristid;
    }

    public void setTouristid(String touristid) {
        this.touristid = touristid;
    }

    public Object getViewid() {
        return viewid;
    }

    public void setViewid(Object viewid) {
        this.viewid = viewid;
    }

    public String getGuideid() {
        return guideid;
    }

    public void setGuideid(String guideid) {
        this.guideid = guideid;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public int getRealpay() {
        return realpay;
    }

    public void setRealpay(int realpay) {
        this.realpay = realpay;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public long getPaytime() {
        return paytime;
    }

    public void setPaytime(long paytime) {
        this.paytime = paytime;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getCouponid() {
        return couponid;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }

    public long getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(long ordertime) {
        this.ordertime = ordertime;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
