/*
 * Carries one currency record as plain fields with getters and setters and no logic; implementing
 * Serializable lets a whole instance travel as a Serializable extra or be written with Java
 * serialization.
 */
package com.gallerix.imguider.uiv2.forex;

import java.io.Serializable;

/**
 * One currency of the exchange-rate list: code, names per language, sign, flag picture and rate.
 * frequent is 1 for the currencies shown by default.
 */
public class ForexBean implements Serializable {

    /**
     * Fields never set keep Java defaults: null for the Strings, 0 for id and frequent, 0.0 for
     * rate.
     */
    private int id;
    private String code;
    private String cname;
    private String ename;
    private String fname;
    private String target;
    private String sign;
    private String pictures;
    /**
     * A double, so values and any sums or products of them carry binary floating-point rounding.
     */
    private double rate;
    /**
     * Kept as an int, not a boolean; only the value 1 is given a meaning in the class comment.
     */
    private int frequent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getFrequent() {
        return frequent;
    }

    public void setFrequent(int frequent) {
        this.frequent = frequent;
    }
}
