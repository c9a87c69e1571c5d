/*
 * A mutable Serializable holder: every field has a getter and a setter, nothing is computed, and
 * the field names mix snake_case and camelCase as they stand.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

import java.io.Serializable;

/**
 * What the pay screen is opened with: the line, its price, the pre-order id and the gold it costs.
 */
public class PayBean implements Serializable {

    /**
     * type and line_type are separate fields, and nothing here keeps them in step.
     */
    private String type;
    private boolean bought;
    /**
     * price is a String while gold is an int, so the two amounts are never compared or converted
     * here, and any such check is left to the caller.
     */
    private String price;
    private String paytype;
    /**
     * With no serialVersionUID, the JVM computes one from these fields, so changing any field's
     * name or type makes earlier serialized copies unreadable.
     */
    private String header_url;
    private String line_name;
    private String lineId;
    private String line_type;
    private int gold;
    private String orderId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getHeader_url() {
        return header_url;
    }

    public void setHeader_url(String header_url) {
        this.header_url = header_url;
    }

    public String getLine_name() {
        return line_name;
    }

    public void setLine_name(String line_name) {
        this.line_name = line_name;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLine_type() {
        return line_type;
    }

    public void setLine_type(String line_type) {
        this.line_type = line_type;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
