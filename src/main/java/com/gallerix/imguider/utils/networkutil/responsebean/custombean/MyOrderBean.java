/*
 * Plain holder of one order record: ids, line, subject, time, amount paid, type, status and score.
 * All are strings with a getter and setter, and none is converted or checked.
 */
package com.gallerix.imguider.utils.networkutil.responsebean.custombean;

/**
 * One order of a guide line. ordertime is epoch milliseconds as text; score is null until rated.
 */
public class MyOrderBean {

    private String orderid;
    private String ordernumber;
    private String lineid;
    private String subject;
    /**
     * Kept as text, so showing a date takes Long.parseLong and then a formatter; a null or
     * non-numeric value throws NumberFormatException there.
     */
    private String ordertime;
    /**
     * The paid amount stays text, so it keeps whatever form it was set in and needs parsing before
     * any arithmetic.
     */
    private String realpay;
    private String type;
    private String orderstatus;
    /**
     * A null check on getScore tells unrated orders apart; a rated value is text and needs parsing
     * before it can be compared as a number.
     */
    private String score;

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

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getRealpay() {
        return realpay;
    }

    public void setRealpay(String realpay) {
        this.realpay = realpay;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
