package com.gallerix.imguider.utils.networkutil.requestbean;

/**
 * Request body for an SMS check code; usage 0 registers or binds, 1 resets the password.
 */
public class RqCheckCode extends RequestBean {

    private String countrycode;
    private String cellphone;
    private int usage;

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public int getUsage() {
        return usage;
    }

    public void setUsage(int usage) {
        this.usage = usage;
    }
}
