/*
 * Holds the four values of a phone-and-password login, each set through its own setter and
 * returned unchanged by its getter.
 */
package com.gallerix.imguider.utils.networkutil.requestbean;

/**
 * Request body of a phone and password login.
 */
public class RqUserLogin extends RequestBean {

    /**
     * Every field is a nullable String with no default; deviceid sits alongside the credentials
     * but nothing here fills it in, so it stays null unless the caller sets it.
     */
    private String countrycode;
    private String username;
    private String password;
    private String deviceid;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
