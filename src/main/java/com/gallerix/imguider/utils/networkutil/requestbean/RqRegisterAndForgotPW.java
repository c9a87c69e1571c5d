/*
 * One shape covers both registration and password reset: the four fields are the same, and no
 * field in the class marks which of the two an instance is for.
 */
package com.gallerix.imguider.utils.networkutil.requestbean;

/**
 * Request body to register or to reset the password with a check code.
 */
public class RqRegisterAndForgotPW extends RequestBean {

    /**
     * All four are null until set, and the setters store each value unchecked.
     */
    private String countrycode;
    private String username;
    private String encode;
    private String password;

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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
