/*
 * Carries the four values of a phone-binding request as plain mutable fields, which callers fill
 * through the setters before handing the bean on; nothing here checks or combines them.
 */
package com.gallerix.imguider.utils.networkutil.requestbean;

/**
 * Request body to bind a new phone number.
 */
public class AuthenticationPhoneBean extends RequestBean {

    /**
     * All four fields start null and stay null until their setter runs, and each setter stores its
     * value unchanged.
     */
    private String cellphone;
    private String countrycode;
    private String encode;
    private String password;

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public String getEncode() {
        return encode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
