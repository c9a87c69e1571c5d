/*
 * Plain holder of a user's profile strings and four int counters, with one getter and setter per
 * field and no checks or derived values.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

/**
 * The user's profile and counters, as received from the v2 user info call.
 */
public class UserInfoV2 {

    /**
     * The string fields are null until set, and nothing here checks their format.
     */
    private String username;
    private String countrycode;
    private String realname;
    private String headimg;
    private String email;
    /**
     * The counters are primitive ints, so a missing value reads as 0 rather than null, and nothing
     * stops a negative value.
     */
    private int coin;
    private int messages;
    private int tickets;
    private int coupons;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getMessages() {
        return messages;
    }

    public void setMessages(int messages) {
        this.messages = messages;
    }

    public int getTickets() {
        return tickets;
    }

    public void setTickets(int tickets) {
        this.tickets = tickets;
    }

    public int getCoupons() {
        return coupons;
    }

    public void setCoupons(int coupons) {
        this.coupons = coupons;
    }
}
