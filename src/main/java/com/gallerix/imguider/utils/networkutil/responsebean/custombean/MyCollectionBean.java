/*
 * Plain holder of one collected guide's id, name, picture, certificate and vip value, each a
 * string with a getter and setter and no checks.
 */
package com.gallerix.imguider.utils.networkutil.responsebean.custombean;

/**
 * A collected guide.
 */
public class MyCollectionBean {

    private String guideid;
    private String realname;
    private String headimg;
    /**
     * Text like the other fields; it is null until set and nothing here interprets it.
     */
    private String certificate;
    private String vip;

    public String getGuideid() {
        return guideid;
    }

    public void setGuideid(String guideid) {
        this.guideid = guideid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
