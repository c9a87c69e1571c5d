/*
 * Carries the profile a third-party sign-in supplies in five string fields filled through setters;
 * nothing here checks that opentype is one of the named values or that openid is present.
 */
package com.gallerix.imguider.utils.networkutil.requestbean;

/**
 * Request body to sign in through a third-party account (opentype: facebook, qq, wechat, sina).
 */
public class RqOtherRegist extends RequestBean {

    private String openid;
    private String opentype;
    private String headimg;
    private String realname;
    /**
     * gender is a String, not an enum or number, so any text the caller sets is stored as given,
     * and unset fields stay null.
     */
    private String gender;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
